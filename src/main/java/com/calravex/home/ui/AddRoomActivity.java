/*
 * Shows nine preset room types in a three-column grid, tracks one selected cell, and posts a new
 * room for the family whose uid is stored in MMKV under "FamilyUid". The first eight cells submit
 * on the confirm button with roomTypeId equal to the cell position plus one and the localized
 * name. The ninth (position 8) opens a name dialog that submits with type 9 itself. A response
 * code of 200 closes the screen.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.AddHouseBean;
import com.calravex.home.http.api.RoomAddApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRoomActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView list;
    /**
     * Filled only by initData; entry i gets the constructor id i+1, matching the roomTypeId that
     * confirm sends for that cell.
     */
    private List<AddHouseBean> datas = new ArrayList<>();
    private BaseQuickAdapter<AddHouseBean, QuickViewHolder> adapter;
    /**
     * -1 means nothing chosen; otherwise the adapter position of the highlighted cell, 0 to 8.
     */
    private int select = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addroom);
        initStatus();
        // initView must run before initData, since initView creates the adapter that initData
        // fills.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // Clearing first keeps the list at exactly nine entries if this runs again; the adapter
        // receives the same nine entries through addAll.
        datas.clear();
        datas.add(new AddHouseBean(1,getString(R.string.keting)));
        datas.add(new AddHouseBean(2,getString(R.string.woshi)));
        datas.add(new AddHouseBean(3,getString(R.string.chufang)));
        datas.add(new AddHouseBean(4,getString(R.string.weishengjian)));
        datas.add(new AddHouseBean(5,getString(R.string.yangtai)));
        datas.add(new AddHouseBean(6,getString(R.string.canting)));
        datas.add(new AddHouseBean(7,getString(R.string.shufang)));
        datas.add(new AddHouseBean(8,getString(R.string.yulejian)));
        datas.add(new AddHouseBean(9,getString(R.string.zidingyi)));
        adapter.addAll(datas);
        adapter.notifyDataSetChanged();

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        list = findViewById(R.id.list);
        initRecycler();
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("点击了确定");
                // With nothing selected (-1) the confirm tap does nothing.
                if (select == 8){
                    showInputDialog();
                }else if (select>=0){
                    // Example: selecting the fourth cell (select = 3) sends roomTypeId 4 with its
                    // localized name. For the custom cell the name dialog is shown again.
                    addRoom(select+1,datas.get(select).getName());
                }
            }
        });
    }

    private void initRecycler() {
        // Three columns over nine entries give a 3×3 grid.
        QuickGridLayoutManager layoutManager = new QuickGridLayoutManager(this, 3);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 26, true, 0));
        adapter = new BaseQuickAdapter<AddHouseBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, AddHouseBean item) {
                ImageView icon = holder.getView(R.id.icon);
                // Values 1 to 9 map to their room drawables and 0 to the default one; any other
                // value leaves whatever image a recycled holder last showed.
                switch (item.getIcon()){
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
                    case 9:
                        icon.setImageResource(R.drawable.fangjian_icon_zhidingyi);
                        break;
                    default:
                        break;
                }
                TextView name = holder.getView(R.id.name);
                name.setText(item.getName());
                CardView kuang = holder.getView(R.id.kuang);
                ImageView choise = holder.getView(R.id.choise);
                // Each bind compares its own position with select, so a full refresh after a tap
                // clears the old highlight and draws the new one.
                if (select == holder.getAbsoluteAdapterPosition()){
                    kuang.setCardBackgroundColor(Color.parseColor("#496BEB"));
                    choise.setVisibility(View.VISIBLE);
                }else{
                    kuang.setCardBackgroundColor(Color.TRANSPARENT);
                    choise.setVisibility(View.GONE);
                }

                // The listener is set again on every bind and reads the position at click time, so
                // it stays correct after the holder is reused.
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 8 is the custom cell, whose dialog submits by itself. It is
                        // still marked as selected, so a later confirm shows the name dialog
                        // again.
                        if (holder.getAbsoluteAdapterPosition() == 8){
                            showInputDialog();
                        }
                        // Recorded even for the custom cell, so the highlight moves there while
                        // its dialog is open.
                        select = holder.getAbsoluteAdapterPosition();
                        adapter.notifyDataSetChanged();
                        Logger.d("select ---> "+select);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_addroom,parent);
            }
        };
        list.setAdapter(adapter);

    }

    private void showInputDialog(){
        InputInfo info = new InputInfo();
        // Custom names are capped at 10 characters, and the dialog always opens empty.
        info.setMAX_LENGTH(10);
        InputDialog inputDialog = new InputDialog(getString(R.string.zidingyi), getString(R.string.add_room_name)
                , getString(R.string.sure), getString(R.string.cancel), "")
                .setCancelable(false)
                .setInputInfo(info);
        inputDialog.setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
            @Override
            public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                Logger.d(inputStr.trim());
                // Blank input sends nothing and the screen stays open.
                if (!TextUtils.isEmpty(inputStr.trim())){
                    // Type 9 is the custom room type, the same id the ninth preset entry carries.
                    addRoom(9,inputStr.trim());
                }
                return false;
            }
        }).show();

    }

    private void addRoom(int type, String name){
        // The family uid is read on each submit, so it reflects whichever family was last stored
        // under that key.
        String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
        // Body keys are familyUid, roomName and roomTypeId; for example the custom name "Gym"
        // gives roomTypeId 9 and roomName "Gym".
        HashMap<String,Object> bean = new HashMap<>();
        bean.put("familyUid",familyUid);
        bean.put("roomName",name);
        bean.put("roomTypeId",type);
        String json = GsonFactory.getSingletonGson().toJson(bean);
        EasyHttp.post(this).api(new RoomAddApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // Only code 200 closes the screen; other codes keep it open with the
                        // selection unchanged.
                        if (result.getCode() == 200){
                            Logger.d("添加成功 --->");
                            finish();
                        }
                    }
                });

    }

}
