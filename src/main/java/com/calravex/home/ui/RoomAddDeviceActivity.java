/*
 * Lets the user tick devices from the list that UnbindRoomDeviceListApi returns and move them into
 * the room whose uid arrives in the Intent. onCreate loads that list once. Tapping a row's check
 * image flips that bean's checked flag, and setTitleNumber then rebuilds deviceIds from all
 * checked beans, shows the count in the toolbar title and enables submit only when at least one
 * device is chosen. Submit posts roomUid with deviceIds and finishes the screen on a 200 code.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.MoveDevicesToRoomApi;
import com.calravex.home.http.api.UnbindRoomDeviceListApi;
import com.calravex.home.http.model.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间添加设备
 */
public class RoomAddDeviceActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recycler;
    private TextView submit;
    private List<UnbindRoomDeviceListApi.UnbindRoomDeviceListBean> datas = new ArrayList<>();
    private BaseQuickAdapter<UnbindRoomDeviceListApi.UnbindRoomDeviceListBean, QuickViewHolder> adapter;
    private String roomUid = "";
    /**
     * Derived from the checked flags in datas and rebuilt from scratch by setTitleNumber. It is
     * only current after that method runs, and submit sends it as it stands.
     */
    private List<String> deviceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomadddevice);
        initStatus();
        // initView must run first, because setTitleNumber, called from initData, writes to toolbar
        // and submit.
        initView();
        roomUid = getIntent().getStringExtra("roomUid");
        initData();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.list);
        submit = findViewById(R.id.submit);
        initRecycler();
    }

    private void initData() {
        // Runs while datas is still empty, so the title starts at a count of 0 and submit starts
        // disabled.
        setTitleNumber();
        // The request carries no room filter. The list is fetched only here and is not reloaded on
        // resume.
        EasyHttp.get(this).api(new UnbindRoomDeviceListApi()).request(new HttpCallbackProxy<HttpData<List<UnbindRoomDeviceListApi.UnbindRoomDeviceListBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<UnbindRoomDeviceListApi.UnbindRoomDeviceListBean>> data) {
                Logger.d("家庭列表获取成功 --->");
                datas.clear();
                datas.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomUid", roomUid);
        // Gson writes the list as a JSON array, for example
        // {"roomUid":"r1","deviceIds":["a","b"]}, with key order following the HashMap.
        params.put("deviceIds", deviceIds);
        String s = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this).api(new MoveDevicesToRoomApi()).body(new JsonRequestBody(s)).request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData data) {
                // On any other code the screen stays open with the selection intact.
                if (data.getCode() == 200) {
                    Logger.d("添加成功 --->");
                    finish();
                }
            }
        });
    }

    private void initRecycler() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<UnbindRoomDeviceListApi.UnbindRoomDeviceListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, UnbindRoomDeviceListApi.UnbindRoomDeviceListBean item) {
                holder.setText(R.id.name, item.getDeviceName());
                ImageView icon = holder.getView(R.id.icon);
                if (item.getDeviceType() == 1) {
                    // 网关、路由器
                    if ("0".equals(item.getPid())) {
                        icon.setImageResource(R.drawable.wangguan_img);
                    } else {
                        // 路由器
                        if (item.getType() == 1) {
                            // 一路开关
                            icon.setImageResource(R.drawable.duanluqi_img_n1p);
                        } else if (item.getType() == 2) {
                            icon.setImageResource(R.drawable.duanluqi_img_n2p);
                        } else if (item.getType() == 3) {
                            icon.setImageResource(R.drawable.duanluqi_img_n3p);
                        } else if (item.getType() == 4) {
                            icon.setImageResource(R.drawable.duanluqi_img_n4p);
                        }
                    }
                } else if (item.getDeviceType() == 2) {
                    // 摄像头
                    icon.setImageResource(R.drawable.shexiangtou_img);
                } else if (item.getDeviceType() == 3) {
                    // 烟雾报警器
                    icon.setImageResource(R.drawable.baojinqi_img);
                } else if (item.getDeviceType() == 4) {
                    // 灯开关
                    icon.setImageResource(R.drawable.kaiguan_img);
                } else if (item.getDeviceType() == 5) {
                    icon.setImageResource(R.drawable.chazhuo_img);
                    // 插座
                } else if (item.getDeviceType() == 6) {
                    // 燃气报警器
                    icon.setImageResource(R.drawable.gasalarm);
                }
                ImageView check = holder.getView(R.id.check);
                if (item.isChecked()) {
                    check.setImageResource(R.drawable.form_yixuan);
                } else {
                    check.setImageResource(R.drawable.form_weixuan);
                }
                // Flips this bean's flag, recounts, then rebinds all rows so every check image
                // matches its flag.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isChecked()) {
                            item.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }
                        setTitleNumber();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_room_adddevice, parent);
            }
        }).setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_nodata);
        recycler.setAdapter(adapter);
    }

    /**
     * Example: with three rows where the first and third are checked, deviceIds holds their two
     * ids. The title becomes the already_chosen string formatted with 2, and submit is enabled in
     * rgb_496beb. Unchecking both drops the count to 0, disables submit and switches its text to
     * rgb_cccccc.
     */
    private void setTitleNumber() {
        deviceIds.clear();
        for (UnbindRoomDeviceListApi.UnbindRoomDeviceListBean device : datas) {
            if (device.isChecked()) {
                deviceIds.add(device.getDeviceId());
            }
        }
        toolbar.setTitle(String.format(getString(R.string.already_chosen), deviceIds.size()));
        if (deviceIds.size() > 0) {
            submit.setEnabled(true);
            submit.setTextColor(ContextCompat.getColor(this, R.color.rgb_496beb));
        } else {
            submit.setEnabled(false);
            submit.setTextColor(ContextCompat.getColor(this, R.color.rgb_cccccc));
        }
    }
}
