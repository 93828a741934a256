/*
 * Shows the live status of one smoke detector, identified by the deviceId passed in the starting
 * Intent along with its name, mac and SIM number. Each resume and each pull-to-refresh requests
 * the device details and fills in the name, mac, temperature, quantity, battery level and an
 * online/offline marker. The same response also rebuilds nine fault tiles shown in a five-column
 * grid. The toolbar's settings item opens SmokeMenuActivity for a result. If that screen returns
 * code 101 with "unbinding", this activity passes code 101 and "success" on to its own caller and
 * closes. The activity stays registered on the default EventBus from onCreate to onDestroy, so
 * rename events can update the title while it exists.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.ErrorBean;
import com.calravex.home.event.NameEvent;
import com.calravex.home.http.api.SmokeDetailApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmokeActivity extends BaseActivity {

    /**
     * These defaults are overwritten in onCreate by the Intent extras, and getStringExtra gives
     * null for any extra the caller did not supply.
     */
    private String deviceId = "";
    private String deviceName = "";
    private String mac = "";
    private String simNo = "";
    private Toolbar toolbar;
    private TextView name;
    private TextView deviceTemp;
    private TextView deviceMac;
    private TextView smokequantity;
    private TextView batterycapacity;
    private TextView online;
    private CardView point;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView error;
    private BaseQuickAdapter<ErrorBean, QuickViewHolder> errorAdapter;
    /**
     * Backing list for errorAdapter; each successful fetch refills it with exactly nine entries.
     */
    private ArrayList<ErrorBean> errorDatas = new ArrayList<>();
    /**
     * Registered in initView during onCreate, which is early enough in the lifecycle for
     * registerForActivityResult to be allowed.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smoke_alarm);
        // Registering here pairs with the unregister in onDestroy, so no event reaches the
        // activity after it is destroyed.
        EventBus.getDefault().register(this);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        mac = getIntent().getStringExtra("mac");
        simNo = getIntent().getStringExtra("simNo");
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also picks up changes made in SmokeMenuActivity once the user
        // comes back.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // A rename in SmokeMenuActivity updates the title and the name passed to the menu next time.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NameEvent event) {
        deviceName = event.name;
        toolbar.setTitle(deviceName);
    }

    private void initData() {
        EasyHttp.get(this).api(new SmokeDetailApi().setDeviceId(deviceId)).request(new HttpCallbackProxy<HttpData<SmokeDetailApi.SmokeDetailBean>>(this){

            @Override
            public void onHttpSuccess(HttpData<SmokeDetailApi.SmokeDetailBean> result) {
                Logger.d("请求成功 --->");
                // Only code 200 updates the screen; any other code leaves the values from the
                // previous fetch on display.
                if(result.getCode() == 200) {
                    name.setText(result.getData().getDeviceName());
                    deviceMac.setText(result.getData().getMac());
                    // The unit is appended as text, so a temperature of 25 is shown as "25°C"; the
                    // battery level below works the same way, with 80 shown as "80%".
                    deviceTemp.setText(result.getData().getTemp() + "°C");
                    smokequantity.setText(result.getData().getQuantity());
                    batterycapacity.setText(result.getData().getElectricity() + "%");
                    // Any status other than exactly "OFFLINE", including null, takes the online
                    // branch.
                    if ("OFFLINE".equals(result.getData().getOnOffStatus())) {
                        online.setText(R.string.offline);
                        online.setTextColor(ContextCompat.getColor(SmokeActivity.this,R.color.rgb_ecebeb));
                        point.setCardBackgroundColor(ContextCompat.getColor(SmokeActivity.this,R.color.rgb_ecebeb));
                    } else {
                        online.setText(R.string.online);
                        online.setTextColor(ContextCompat.getColor(SmokeActivity.this,R.color.rgb_00A592));
                        point.setCardBackgroundColor(ContextCompat.getColor(SmokeActivity.this,R.color.rgb_00A592));
                    }
                    // Clearing first keeps the list at nine tiles, always in the order fault1 to
                    // fault9, no matter how many times the screen refreshes.
                    errorDatas.clear();
                    // Each fault field must be a decimal integer string for parseInt; the parsed
                    // value becomes the tile's info code, which picks its colour in
                    // onBindViewHolder.
                    errorDatas.add(new ErrorBean(R.drawable.icon_adahuo_dis,getString(R.string.fire_alarm), Integer.parseInt(result.getData().getFault1())));
                    errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_qianya,getString(R.string.fault_mzqy), Integer.parseInt(result.getData().getFault2())));
                    errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_qianya,getString(R.string.fault_tcqqy), Integer.parseInt(result.getData().getFault3())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_blangyong_nor,getString(R.string.fault_jtd), Integer.parseInt(result.getData().getFault4())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_branqixielou_nor,getString(R.string.fault_wr), Integer.parseInt(result.getData().getFault5())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_achuanganqiguzhang_dis,getString(R.string.fault_nbtx), Integer.parseInt(result.getData().getFault6())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_aduanlu_dis,getString(R.string.fault_cgqgd), Integer.parseInt(result.getData().getFault7())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_aloudian_dis,getString(R.string.fault_cgq), Integer.parseInt(result.getData().getFault8())));
                    errorDatas.add(new ErrorBean(R.drawable.icon_bquexiang_nor, getString(R.string.fault_ds), Integer.parseInt(result.getData().getFault9())));

                    errorAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        deviceTemp = findViewById(R.id.device_temp);
        deviceMac = findViewById(R.id.device_mac);
        smokequantity = findViewById(R.id.smokequantity);
        batterycapacity = findViewById(R.id.batterycapacity);
        online = findViewById(R.id.online);
        point = findViewById(R.id.point);
        refreshLayout = findViewById(R.id.refreshLayout);
        error = findViewById(R.id.error);
        initRefresh();
        initError();
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only result code 101 is acted on; any other code from the menu screen leaves this
            // activity open.
            if (result.getResultCode() == 101) {
                String data = result.getData().getStringExtra("data");
                // On "unbinding" the device no longer belongs to the user, so this screen reports
                // code 101 with "success" to whoever started it and closes.
                if ("unbinding".equals(data)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "success");
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    private void initError() {
        // Five columns, so the nine fault tiles fill one full row and four cells of a second row.
        QuickGridLayoutManager manager = new QuickGridLayoutManager(this, 5);
        error.setLayoutManager(manager);
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        errorAdapter = new BaseQuickAdapter<ErrorBean, QuickViewHolder>(errorDatas) {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_error, viewGroup);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, ErrorBean errorBean) {
                TextView errorName = holder.getView(R.id.item_error_name);
                ImageView errorIcon = holder.getView(R.id.item_error_icon);
                errorIcon.setImageResource(errorBean.getIcon());
                errorName.setText(errorBean.getName());
                // Info codes 0, 1 and 2 each apply one colour to both the icon tint and the label;
                // any other value sets neither in this bind.
                switch (errorBean.getInfo()) {
                    case 0:
                        errorIcon.setColorFilter(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_999999));
                        errorName.setTextColor(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_999999));
                        break;
                    case 1:
                        errorIcon.setColorFilter(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_ff9920));
                        errorName.setTextColor(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_ff9920));
                        break;
                    case 2:
                        errorIcon.setColorFilter(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_d83e39));
                        errorName.setTextColor(ContextCompat.getColor(SmokeActivity.this, R.color.rgb_d83e39));
                        break;
                }

            }

        };

        error.setAdapter(errorAdapter);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // As on the room list, the header closes after a fixed 1000 ms, independent of
                // when the request completes.
                refreshLayout.finishRefresh(1000);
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

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the settings item opens the menu screen; clicks on other menu items do
                // nothing here.
                if (item.getItemId() == R.id.set) {
                    Intent smokemenu = new Intent(SmokeActivity.this, SmokeMenuActivity.class);
                    smokemenu.putExtra("deviceId", deviceId);
                    // deviceName is read when the item is clicked, so it reflects any rename that
                    // arrived through onMessageEvent.
                    smokemenu.putExtra("deviceName", deviceName);
                    smokemenu.putExtra("simNo", simNo);
                    // The mac is sent under the key "macNo", not "mac".
                    smokemenu.putExtra("macNo", mac);
                    // Launching through the launcher rather than startActivity routes the menu
                    // screen's result into the callback registered in initView.
                    intentActivityResultLauncher.launch(smokemenu);
                }
                return false;
            }
        });
    }

}
