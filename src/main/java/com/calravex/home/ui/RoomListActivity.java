/*
 * Shows the rooms of the family whose uid is stored in MMKV under "FamilyUid" as a two-column grid
 * of cards, and opens a room screen when a card is tapped. onCreate builds the views and listeners
 * once. The room list is fetched in onResume and again on each pull-to-refresh, so coming back
 * from AddRoomActivity or RoomActivity reloads it. Each fetch replaces the contents of datas, the
 * same list instance the adapter was built on, and then tells the adapter to redraw.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.RoomListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends BaseActivity {

    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private BaseQuickAdapter<RoomListApi.RoomListBean, QuickViewHolder> adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled, never reassigned, so
     * the adapter created in initRecycler keeps seeing every update.
     */
    private List<RoomListApi.RoomListBean> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomlist);
        // Order matters: initView assigns toolbar and the other fields that setListener
        // dereferences, so setListener must run after it.
        initStatus();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate makes every return to this screen, for example
        // after adding a room, load a fresh list.
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        // refreshLayout must be assigned before initRefresh configures it; the same holds for list
        // before initRecycler.
        initRefresh();
        list = findViewById(R.id.list);
        // The adapter is created here during onCreate, so it already exists when the first request
        // from onResume calls notifyDataSetChanged on it.
        initRecycler();
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this,R.color.rgb_496beb)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        // Rebound animation length in milliseconds.
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // The refresh header is closed after a fixed 1000 ms, whether or not the request
                // started above has answered by then.
                refreshLayout.finishRefresh(1000);
            }
        });
    }


    private void initData() {
        // decodeString returns null when the key was never stored; the value goes into the request
        // unchanged.
        String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
        Logger.d("familyUid ---> " +familyUid);
        EasyHttp.get(this).api(new RoomListApi().setFamilyUid(familyUid)).request(new HttpCallbackProxy<HttpData<List<RoomListApi.RoomListBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<RoomListApi.RoomListBean>> result) {
                Logger.d("请求成功 --->");
                // Clearing before addAll makes the result replace the old rooms rather than append
                // to them, so repeated refreshes never duplicate cards.
                datas.clear();
                datas.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecycler() {
        // Two columns; the spacing decoration below is given the same span count of 2 so its
        // offsets line up with the grid.
        QuickGridLayoutManager manager = new QuickGridLayoutManager(this, 2);
        list.setLayoutManager(manager);
        list.addItemDecoration(new GridSpacingItemDecoration(2, 26, true, 0));
        (adapter = new BaseQuickAdapter<RoomListApi.RoomListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int i, RoomListApi.RoomListBean item) {
                ImageView imageView = holder.getView(R.id.icon);
                // Room types 0 to 8 each pick their own icon; any other value, such as 9 or -1,
                // falls through to the default icon.
                switch (item.getRoomTypeId()){
                    case 0:
                        imageView.setImageResource(R.drawable.fangjian_icon_moren);
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.fangjian_icon_keting);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.fangjian_icon_woshi);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.fangjian_icon_chufang);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.fangjian_icon_weishenjian);
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.fangjian_icon_yangtai);
                        break;
                    case 6:
                        imageView.setImageResource(R.drawable.fangjian_icon_chanting);
                        break;
                    case 7:
                        imageView.setImageResource(R.drawable.fangjian_icon_shufang);
                        break;
                    case 8:
                        imageView.setImageResource(R.drawable.fangjian_icon_yulejian);
                        break;
                    default:
                        imageView.setImageResource(R.drawable.fangjian_icon_zhidingyi);
                        break;

                }

                TextView name = holder.getView(R.id.name);
                name.setText(item.getRoomName());

                TextView number = holder.getView(R.id.number);
                // The house_number format string is filled with the room's device count.
                number.setText(String.format(getString(R.string.house_number), item.getDeviceNum()));

                // The listener is set again on every bind so that, after a view is recycled, the
                // click uses the item now shown rather than an earlier one.
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RoomListActivity.this, RoomActivity.class);
                        // The room's uid and name travel to RoomActivity under the keys "roomUid"
                        // and "roomName".
                        intent.putExtra("roomUid", item.getRoomUid());
                        intent.putExtra("roomName", item.getRoomName());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                // Every card inflates item_house; the view type i is ignored.
                return new QuickViewHolder(R.layout.item_house, viewGroup);
            }
        }).setStateViewEnable(true);
        // item_null is registered as the adapter's state view.
        adapter.setStateViewLayout(this, R.layout.item_null);
        list.setAdapter(adapter);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // AddRoomActivity is started without expecting a result; a new room shows up through the
        // reload in onResume.
        findViewById(R.id.house_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoomListActivity.this, AddRoomActivity.class);
                startActivity(intent);
            }
        });
    }
}
