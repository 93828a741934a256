/*
 * Shows the user's devices with a per-device bind toggle, and binds or unbinds each one on the
 * server when its toggle is tapped. initRecycler builds an adapter over the shared datas list.
 * onResume calls initData, which refills that list from GetBindingDeviceListApi. Tapping a row's
 * select icon runs control, which posts AddDevPowerApi or DeleteDevPowerApi depending on the
 * item's current bindStatus. On a 200 reply the local item is updated in place and the adapter is
 * told to redraw, without reloading the list.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.calravex.home.http.api.AddDevPowerApi;
import com.calravex.home.http.api.DeleteDevPowerApi;
import com.calravex.home.http.api.GetBindingDeviceListApi;
import com.calravex.home.http.model.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingPowerActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recycler;
    private BaseQuickAdapter<GetBindingDeviceListApi.GetBindingDeviceListBean, QuickViewHolder> adapter;
    /**
     * Single list instance handed to the adapter in initRecycler; initData mutates it in place
     * rather than replacing it, so the adapter keeps reading the same object.
     */
    private List<GetBindingDeviceListApi.GetBindingDeviceListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_power);
        initStatus();
        initView();
        setListener();
    }

    /**
     * Loading here rather than in onCreate means the list is fetched on first start and fetched
     * again each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has built the adapter, so the success callback always finds adapter
        // non-null.
        initData();
    }

    /**
     * Fetches the full device list and replaces the current contents, then redraws every row.
     */
    private void initData() {
        EasyHttp.get(this)
                .api(new GetBindingDeviceListApi())
                .request(new HttpCallbackProxy<HttpData<List<GetBindingDeviceListApi.GetBindingDeviceListBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetBindingDeviceListApi.GetBindingDeviceListBean>> result) {
                        Logger.d("请求成功 --->");
                        // Clearing first makes a repeat onResume replace the rows instead of
                        // appending a second copy of every device.
                        datas.clear();
                        datas.addAll(result.getData());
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
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.list);
        initRecycler();
    }

    /**
     * Builds a vertical list whose adapter draws each device's name, a type icon and a bind-state
     * icon, with a placeholder layout when there are no devices.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);

        (adapter = new BaseQuickAdapter<GetBindingDeviceListApi.GetBindingDeviceListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetBindingDeviceListApi.GetBindingDeviceListBean item) {
                holder.setText(R.id.name, item.getDeviceName());
                ImageView icon = holder.getView(R.id.icon);
                // The icon comes from deviceType, and for deviceType 1 also from getType. For
                // example, deviceType 1 with type 3 gets duanluqi_img_n3p, and deviceType 5 gets
                // chazhuo_img. Values outside these branches skip setImageResource entirely.
                if (item.getDeviceType() == 1) {
                    if (item.getType() == 1) {
                        icon.setImageResource(R.drawable.duanluqi_img_n1p);
                    } else if (item.getType() == 2) {
                        icon.setImageResource(R.drawable.duanluqi_img_n2p);
                    } else if (item.getType() == 3) {
                        icon.setImageResource(R.drawable.duanluqi_img_n3p);
                    } else if (item.getType() == 4) {
                        icon.setImageResource(R.drawable.duanluqi_img_n4p);
                    }
                } else if (item.getDeviceType() == 2) {
                    icon.setImageResource(R.drawable.shexiangtou_img);
                } else if (item.getDeviceType() == 3) {
                    icon.setImageResource(R.drawable.baojinqi_img);
                } else if (item.getDeviceType() == 4) {
                    icon.setImageResource(R.drawable.kaiguan_img);
                } else if (item.getDeviceType() == 5) {
                    icon.setImageResource(R.drawable.chazhuo_img);
                } else if (item.getDeviceType() == 6) {
                    icon.setImageResource(R.drawable.gasalarm);
                }

                ImageView selectIcon = holder.getView(R.id.selectIcon);
                // Only bindStatus 0 shows form_weixuan; any other value, not just 1, shows
                // form_quanxuan.
                if (item.getBindStatus() == 0) {
                    selectIcon.setImageResource(R.drawable.form_weixuan);
                } else {
                    selectIcon.setImageResource(R.drawable.form_quanxuan);
                }
                // The listener is replaced on every bind, so a recycled holder always acts on the
                // item it currently shows.
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        control(item);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_binding_power, parent);
            }
        }).setStateViewEnable(true);
        adapter.setStateViewLayout(this,R.layout.item_nodata);
        recycler.setAdapter(adapter);
    }

    /**
     * Toggles the item: the decision uses the same bindStatus rule as the select icon, so a tap
     * always requests the opposite of what is shown.
     */
    private void control(GetBindingDeviceListApi.GetBindingDeviceListBean item) {
        if (item.getBindStatus() == 0) { // 未绑定，设置绑定
            setBinding(item);
        } else {  // 已绑定，设置解绑
            setUnbinding(item);
        }
    }

    /**
     * Sends {"deviceId": id} as JSON. Only a reply code of 200 marks the item bound (1) locally;
     * any other code leaves the row unchanged.
     */
    private void setBinding(GetBindingDeviceListApi.GetBindingDeviceListBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", item.getDeviceId());
        String data = GsonFactory.getSingletonGson().toJson(params);

        EasyHttp.post(this)
                .api(new AddDevPowerApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            item.setBindStatus(1);
                            // Redraws all rows so the tapped row's select icon switches to the
                            // bound drawable.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Mirror of setBinding against DeleteDevPowerApi; only a 200 reply sets bindStatus to 0.
     */
    private void setUnbinding(GetBindingDeviceListApi.GetBindingDeviceListBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", item.getDeviceId());
        String data = GsonFactory.getSingletonGson().toJson(params);

        EasyHttp.post(this)
                .api(new DeleteDevPowerApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            item.setBindStatus(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
