/*
 * Shows the current family's rooms as a two-column grid and reloads them from the server whenever
 * the fragment is resumed, shown again or pulled to refresh. initView builds the refresh header
 * and the adapter before setListener wires the add button, so the adapter exists before any load
 * can finish. Each load reads the family id saved under the "FamilyUid" key in the default MMKV
 * store, clears the shared datas list, refills it from the response and redraws the grid. Tapping
 * a cell opens the room screen with that room's id and name, and the add button opens the
 * room-creation screen.
 */
package com.calravex.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.RoomListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.ui.AddRoomActivity;
import com.calravex.home.ui.RoomActivity;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RoomFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private BaseQuickAdapter<RoomListApi.RoomListBean, QuickViewHolder> adapter;
    /**
     * Backing list handed to the adapter's constructor in initRecycler; initData refills it in
     * place instead of assigning a new list, so the adapter keeps the same object it was built
     * with.
     */
    private List<RoomListApi.RoomListBean> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        // initView must run before setListener and before any data load, because initData's
        // success callback dereferences adapter, which initRecycler creates.
        initView(view);
        setListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the fragment is attached to its activity; the request is tied to this
        // fragment through EasyHttp.get(this).
        if (isAdded()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when a hide/show transaction makes the fragment visible again, so rooms added on
        // another screen appear even without a resume.
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        // A missing key gives null here, and that null is passed unchanged into the request.
        String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
        Logger.d("familyUid ---> " + familyUid);
        EasyHttp.get(this).api(new RoomListApi().setFamilyUid(familyUid)).request(new HttpCallbackProxy<HttpData<List<RoomListApi.RoomListBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<RoomListApi.RoomListBean>> result) {
                Logger.d("请求成功 --->");
                // Clearing before addAll makes repeated loads replace the rows instead of
                // appending duplicates; a failed request never reaches this callback, so the old
                // rows stay.
                datas.clear();
                datas.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setListener(View view) {
        view.findViewById(R.id.house_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddRoomActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRefresh();

        list = view.findViewById(R.id.list);
        initRecycler();
    }

    private void initRefresh() {
        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        //设置主题颜色
        materialHeader.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.rgb_496beb));
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner is closed after a fixed 1000 ms delay, whether or not the request
                // has returned or failed by then.
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initRecycler() {
        QuickGridLayoutManager gridLayoutManager = new QuickGridLayoutManager(getActivity(), 2);
        list.setLayoutManager(gridLayoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(2, 26, true, 0));
        (adapter = new BaseQuickAdapter<RoomListApi.RoomListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, RoomListApi.RoomListBean item) {
                ImageView icon = holder.getView(R.id.icon);
                // Room type ids 0 to 8 each select their own drawable; any other id, such as 9 or
                // -1, falls to the default branch.
                switch (item.getRoomTypeId()) {
                    case 0:
                        icon.setImageResource(R.drawable.fangjian_icon_moren);
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.fangjian_icon_keting);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.fangjian_icon_woshi);
                        break;
                    case 3:
                        icon.setImageResource(R.drawable.fangjian_icon_chufang);
                        break;
                    case 4:
                        icon.setImageResource(R.drawable.fangjian_icon_weishenjian);
                        break;
                    case 5:
                        icon.setImageResource(R.drawable.fangjian_icon_yangtai);
                        break;
                    case 6:
                        icon.setImageResource(R.drawable.fangjian_icon_chanting);
                        break;
                    case 7:
                        icon.setImageResource(R.drawable.fangjian_icon_shufang);
                        break;
                    case 8:
                        icon.setImageResource(R.drawable.fangjian_icon_yulejian);
                        break;
                    default:
                        icon.setImageResource(R.drawable.fangjian_icon_zhidingyi);
                        break;
                }
                TextView name = holder.getView(R.id.name);
                name.setText(item.getRoomName());
                TextView number = holder.getView(R.id.number);
                // house_number is a format string whose placeholder receives the room's device
                // count, for example 3.
                number.setText(String.format(getString(R.string.house_number), item.getDeviceNum()));
                // The listener is set again on every bind, so a recycled cell always opens the
                // room it currently shows, using the item captured in this bind.
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RoomActivity.class);
                        intent.putExtra("roomUid", item.getRoomUid());
                        intent.putExtra("roomName", item.getRoomName());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_house, viewGroup);
            }
        }).setStateViewEnable(true);
        // The state view was enabled on the adapter when it was built, so this layout replaces the
        // grid while the list is empty.
        adapter.setStateViewLayout(getActivity(), R.layout.item_null);
        list.setAdapter(adapter);
    }
}
