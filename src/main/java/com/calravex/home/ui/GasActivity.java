/*
 * Shows one gas detector's details, fetched from the server by device id, and lets the user turn
 * its switch off, send two button commands in a row, and open a settings screen. onCreate reads
 * the device id, name, mac and SIM number from the launching intent, binds views and wires
 * listeners. onResume, pull-to-refresh and a successful switch command all call initData, which
 * fills the text fields, the switch button and a six-item fault grid from the response. The switch
 * ImageView's tag carries a Boolean that initData sets and the click listener reads. The activity
 * stays registered on EventBus from onCreate until onDestroy, so name changes reach the toolbar.
 */
package com.calravex.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.ErrorBean;
import com.calravex.home.event.NameEvent;
import com.calravex.home.http.api.GasDetailApi;
import com.calravex.home.http.api.GasSetBtnApi;
import com.calravex.home.http.api.SwitchControlApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView name;
    private TextView jiancejiezhi;
    private TextView deviceMac;
    private TextView ranqijiancezhuangtai;
    private TextView qitirongdu;
    private TextView batterycapacity;
    private TextView online;
    private CardView point;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView error;
    private RelativeLayout controlLayout;
    private CardView error_layout;
    private ImageView switchControl;
    private BaseQuickAdapter<ErrorBean, QuickViewHolder> errorAdapter;

    /**
     * The adapter is built on this list in initError, and initData refills it in place and then
     * calls notifyDataSetChanged on that adapter.
     */
    private ArrayList<ErrorBean> errorDatas = new ArrayList<>();

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * launching intent lacks the extra.
     */
    private String deviceId = "";
    private String deviceName = "";
    private String mac = "";
    /**
     * Replaced by the SIM number in each successful detail response, so the settings screen is
     * launched with the latest server value, not the intent extra.
     */
    private String simNo = "";

    /**
     * Registered in initView during onCreate, because the Activity Result API requires
     * registration before the activity is started.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_alarm);
        // Registering here and unregistering in onDestroy keeps name events arriving while this
        // screen is paused or stopped behind the settings screen.
        EventBus.getDefault().register(this);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // The extras are read here, before onResume runs the first initData, which sends deviceId.
        this.deviceId = getIntent().getStringExtra("deviceId");
        this.deviceName = getIntent().getStringExtra("deviceName");
        this.mac = getIntent().getStringExtra("mac");
        this.simNo = getIntent().getStringExtra("simNo");
        initView();
        setListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means a return from the settings screen, when it does not
        // finish this activity, shows any changes made there.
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

    /**
     * Sends a GET for deviceId and applies the response only when its code is 200; any other code
     * leaves every view unchanged. Each nullable numeric field is checked first, so a null gas
     * value, battery value, medium or sensor state keeps the text already on screen. Example:
     * gasValue 12 is shown as "12%".
     */
    private void initData() {
        EasyHttp.get(GasActivity.this)
                .api(new GasDetailApi().setDeviceId(this.deviceId))
                .request(new HttpCallbackProxy<HttpData<GasDetailApi.GasDetailBean>>(GasActivity.this) {
                    @SuppressLint({"SetTextI18n", "ResourceType"})
                    @Override
                    public void onHttpSuccess(HttpData<GasDetailApi.GasDetailBean> data) {
                        Logger.d("请求成功 --->");
                        try {
                            if (data.getCode() == 200) {
                                //名称
                                name.setText(data.getData().getDeviceName());
                                deviceMac.setText(data.getData().getMac());

                                //气体浓度
                                if (data.getData().getGasValue() != null) {
                                    qitirongdu.setText(data.getData().getGasValue() + "%");
                                }

                                //电量
                                if (data.getData().getBatteryValue() != null) {
                                    batterycapacity.setText(data.getData().getBatteryValue() + "%");
                                }

                                //获取设备sim号码
                                simNo = data.getData().getSimNo();

                                // Codes 0 to 4 each pick one string; any other code, for example
                                // 7, shows R.string.weizhi.
                                if (data.getData().getMedium() != null) {
                                    int jiancejiezhiCode = data.getData().getMedium();
                                    switch (jiancejiezhiCode) {
                                        case 0:
                                            jiancejiezhi.setText(getString(R.string.tianranqi));
                                            break;
                                        case 1:
                                            jiancejiezhi.setText(getString(R.string.yehuashiyouqi));
                                            break;
                                        case 2:
                                            jiancejiezhi.setText(getString(R.string.meicengqi));
                                            break;
                                        case 3:
                                            jiancejiezhi.setText(getString(R.string.yiyanghuatan));
                                            break;
                                        case 4:
                                            jiancejiezhi.setText(getString(R.string.liuhuaqing));
                                            break;
                                        default:
                                            jiancejiezhi.setText(getString(R.string.weizhi));
                                            break;
                                    }
                                }

                                //燃气浓度状态(0正常，1低浓度，2高浓度)
                                if (data.getData().getGasSensorState() != null) {
                                    int gassensorstateCode = data.getData().getGasSensorState();
                                    switch (gassensorstateCode) {
                                        case 0:
                                            ranqijiancezhuangtai.setText(getString(R.string.normal));
                                            ranqijiancezhuangtai.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_999999));
                                            break;
                                        case 1:
                                            ranqijiancezhuangtai.setText(getString(R.string.dinongdu));
                                            ranqijiancezhuangtai.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_ff9920));
                                            break;
                                        case 2:
                                            ranqijiancezhuangtai.setText(getString(R.string.gaonongdu));
                                            ranqijiancezhuangtai.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_d83e39));
                                            break;
                                        default:
                                            ranqijiancezhuangtai.setText(getString(R.string.weizhi));
                                            break;
                                    }
                                }

                                //在线状态和开关状态
                                if ("ONLINE".equals(data.getData().getOnOffStatus()) && data.getData().getSwitchState() != null && data.getData().getSwitchState() < 3) {
                                    controlLayout.setVisibility(View.VISIBLE);
                                    if (1 == data.getData().getSwitchState()) {
                                        switchControl.setTag(false);
                                        switchControl.setImageResource(R.drawable.form_guan);
                                    } else {
                                        switchControl.setTag(true);
                                        switchControl.setImageResource(R.drawable.form_kai);
                                    }
                                } else {
                                    controlLayout.setVisibility(View.GONE);
                                }

                                // Only the exact string OFFLINE selects the offline look; null,
                                // ONLINE or any other value shows online text with the rgb_00A592
                                // colour.
                                if ("OFFLINE".equals(data.getData().getOnOffStatus())) {
                                    online.setText(R.string.offline);
                                    online.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_ecebeb));
                                    point.setCardBackgroundColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_ecebeb));
                                } else {
                                    online.setText(R.string.online);
                                    online.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_00A592));
                                    point.setCardBackgroundColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_00A592));
                                }
                                //故障状态，0正常，1故障，2报警
                                ArrayList<ErrorBean> newDatas = new ArrayList<>();
                                // Integer.parseInt throws on null or non-numeric fault values. The
                                // catch then skips the copy into errorDatas, so the grid keeps its
                                // old rows.
                                newDatas.add(new ErrorBean(R.drawable.icon_bloudian_nor, getString(R.string.chuanganqi), Integer.parseInt(data.getData().getFault1())));
                                newDatas.add(new ErrorBean(R.drawable.icon_bqianya_nor, getString(R.string.dianchidianyadi), Integer.parseInt(data.getData().getFault2())));
                                newDatas.add(new ErrorBean(R.drawable.icon_bchaowen_nor, getString(R.string.yure), Integer.parseInt(data.getData().getFault3())));
                                newDatas.add(new ErrorBean(R.drawable.icon_blangyong_nor, getString(R.string.zijian), Integer.parseInt(data.getData().getFault4())));
                                newDatas.add(new ErrorBean(R.drawable.icon_bdahuo_nor, getString(R.string.shixiao), Integer.parseInt(data.getData().getFault5())));
                                newDatas.add(new ErrorBean(R.drawable.icon_bduanlu_nor, getString(R.string.gasalarm2), Integer.parseInt(data.getData().getFault6())));
                                errorDatas.clear();
                                errorDatas.addAll(newDatas);
                                if (errorDatas.size() > 0) {
                                    error_layout.setVisibility(View.VISIBLE);
                                } else {
                                    error_layout.setVisibility(View.GONE);
                                }
                                errorAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            // Any exception in the block, such as a null getData(), is only
                            // printed, and views set before the throw keep their new values.
                            e.printStackTrace();
                        }

                    }

                });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        jiancejiezhi = findViewById(R.id.jiancejiezhi);
        deviceMac = findViewById(R.id.device_mac);
        ranqijiancezhuangtai = findViewById(R.id.ranqijiancezhuangtai);
        qitirongdu = findViewById(R.id.qitirongdu);
        batterycapacity = findViewById(R.id.batterycapacity);
        online = findViewById(R.id.online);
        point = findViewById(R.id.point);
        refreshLayout = findViewById(R.id.refreshLayout);
        error = findViewById(R.id.error);
        controlLayout = findViewById(R.id.control_layout);
        error_layout = findViewById(R.id.error_layout);
        switchControl = findViewById(R.id.switch_control);
        initRefresh();
        initError();
        // Only result code 101 with data "unbinding" is acted on: this activity passes 101 with
        // "success" to its own caller and closes. Any other result is ignored, and onResume
        // refetches the details.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (resultCode == 101) {
                String type = result.getData().getStringExtra("data");
                if ("unbinding".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "success");
                    setResult(101, intent);
                    finish();
                }
            }
        });
        switchControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Boolean stored in initData: true matches the form_kai image, so a
                // click sends the off command, while false only shows a toast and no command is
                // sent.
                boolean isChecked = (boolean) switchControl.getTag();
                if (isChecked) {
                    closeSwitch();
                } else {
                    Toaster.show(R.string.open_gas_refuse);
                }
            }
        });
    }

    /**
     * Posts a JSON body with deviceId and switchState "1", the same value that initData reads back
     * as the off state (tag false).
     */
    private void closeSwitch() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceId", deviceId);
        hashMap.put("switchState", "1");
        String jsonData = GsonFactory.getSingletonGson().toJson(hashMap);
        EasyHttp.post(GasActivity.this)
                .api(new SwitchControlApi())
                .body(new JsonRequestBody(jsonData))
                .request(new HttpCallbackProxy<HttpData>(GasActivity.this) {

                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            // On success, initData runs one second later on the main looper, so
                            // the switch image is redrawn from the state the server then reports;
                            // a failed post leaves the screen as it was.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            }, 1000);
                        }
                    }

                });
    }

    private void initError() {
        // Five columns with six fault items give two rows, five cells and then one.
        error.setLayoutManager(new QuickGridLayoutManager(this, 5));
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        errorAdapter = new BaseQuickAdapter<ErrorBean, QuickViewHolder>(errorDatas) {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_error, parent);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ErrorBean errorBean) {
                TextView view = (TextView) holder.getView(R.id.item_error_name);
                ImageView icon = (ImageView) holder.getView(R.id.item_error_icon);
                icon.setImageResource(errorBean.getIcon());
                view.setText(errorBean.getName());
                // An info value outside 0 to 2 leaves whatever tint and text colour this recycled
                // view had from an earlier bind.
                int info = errorBean.getInfo();
                // 状态：0正常显示灰色,1故障显示橙色,2报警显示红色
                switch (info) {
                    case 0:
                        icon.setColorFilter(ContextCompat.getColor(GasActivity.this, R.color.rgb_999999));
                        view.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_999999));
                        break;
                    case 1:
                        icon.setColorFilter(ContextCompat.getColor(GasActivity.this, R.color.rgb_ff9920));
                        view.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_ff9920));
                        break;
                    case 2:
                        icon.setColorFilter(ContextCompat.getColor(GasActivity.this, R.color.rgb_d83e39));
                        view.setTextColor(ContextCompat.getColor(GasActivity.this, R.color.rgb_d83e39));
                        break;
                    default:
                        break;
                }
            }
        };
        error.setAdapter(errorAdapter);
    }

    private void initRefresh() {
        // The refresh header spinner uses the rgb_496beb colour; over-scroll drag and bounce let
        // the list be pulled beyond its edges, settling back over 300 ms.
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 获取设备信息
                initData();
                // The header closes after one second whether or not the request has finished; the
                // views update whenever the response arrives.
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
        // Only the item with id R.id.set is handled; the listener returns false for every item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.set) {
                    // deviceName and simNo are read when the item is clicked, so a renamed device
                    // or a newer SIM number from initData is what gets sent.
                    Intent intent = new Intent(GasActivity.this, SmokeMenuActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("simNo", simNo);
                    // The mac from the intent is sent under the key macNo, not under the key mac
                    // that onCreate reads.
                    intent.putExtra("macNo", mac);
                    intentActivityResultLauncher.launch(intent);
                }
                return false;
            }
        });
        // One click starts a two-step chain: setXiaoYin, then setZiJian one second after the first
        // succeeds.
        findViewById(R.id.xiaoyin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setXiaoYin();
            }
        });
    }

    /**
     * Posts button "2" for deviceId; only a 200 response schedules setZiJian one second later, so
     * if the first command fails, the second is never sent.
     */
    private void setXiaoYin() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceId", deviceId);
        hashMap.put("button", "2");
        String jsonData = GsonFactory.getSingletonGson().toJson(hashMap);
        EasyHttp.post(GasActivity.this)
                .api(new GasSetBtnApi())
                .body(new JsonRequestBody(jsonData))
                .request(new HttpCallbackProxy<HttpData>(GasActivity.this) {

                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200) {
                            Logger.d("消音成功 --->");
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setZiJian();
                                }
                            }, 1000);
                        }
                    }

                });
    }

    /**
     * Posts button "1" for deviceId; the success toast joins R.string.xiaoyin and R.string.succeed
     * and appears only after this second command returns 200.
     */
    private void setZiJian() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceId", deviceId);
        hashMap.put("button", "1");
        String jsonData = GsonFactory.getSingletonGson().toJson(hashMap);
        EasyHttp.post(GasActivity.this)
                .api(new GasSetBtnApi())
                .body(new JsonRequestBody(jsonData))
                .request(new HttpCallbackProxy<HttpData>(GasActivity.this) {

                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200) {
                            Logger.d("消音成功 --->");
                            Toaster.show(getString(R.string.xiaoyin) + getString(R.string.succeed));
                        }
                    }

                });
    }
}
