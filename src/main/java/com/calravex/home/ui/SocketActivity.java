/*
 * Displays live readings for a socket device named by Intent extras and lets the user toggle its
 * switch. initData fetches the detail with a GET on every onResume and on each pull-to-refresh.
 * The reply fills the text views, caches the detail object for the data and timing screens, and
 * sets switchState and the kaiguan icon. When the status is not "ONLINE", the cards are greyed and
 * the toggle is disabled. Toggling goes through a confirmation dialog and a POST; the stored state
 * and icon change only after a 200 reply. EventBus delivers renames, and an unbind result from the
 * settings screen makes this screen finish too.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.event.SwitchNameEvent;
import com.calravex.home.http.api.SocketDetailApi;
import com.calravex.home.http.api.SwitchControlApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.TempHumView2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能插座
 */
public class SocketActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView room;
    private TextView current;
    private TextView currentV;
    private TextView rating;
    private TextView max;
    private TextView today;
    private TextView month;
    private ImageView kaiguan;
    private TextView gonglv;
    private SmartRefreshLayout refreshLayout;
    private TempHumView2 tv;
    private CardView name_layout;
    private CardView mid_layout;
    private CardView timing_layout;
    private TextView today_title;
    private TextView month_title;

    /**
     * Defaults are replaced in initView by the Intent extras "deviceId", "deviceName", "roomName",
     * "type" and "mac"; getStringExtra yields null for any that are missing.
     */
    private String deviceId = "";
    private String deviceName = "";
    private String roomName = "";
    private String macNo = "";
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket);
        // EventBus holds registered subscribers, so the matching unregister in onDestroy is needed
        // to stop SwitchNameEvent reaching a destroyed screen.
        EventBus.getDefault().register(this);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        room = findViewById(R.id.room);
        current = findViewById(R.id.current);
        currentV = findViewById(R.id.currentV);
        rating = findViewById(R.id.rating);
        max = findViewById(R.id.max);
        today = findViewById(R.id.today);
        month = findViewById(R.id.month);
        kaiguan = findViewById(R.id.kaiguan);
        gonglv = findViewById(R.id.gonglv);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv = findViewById(R.id.tv);
        room = findViewById(R.id.room);
        name_layout = findViewById(R.id.name_layout);
        mid_layout = findViewById(R.id.error_layout);
        mid_layout = findViewById(R.id.mid_layout);
        today_title = findViewById(R.id.today_title);
        month_title = findViewById(R.id.month_title);
        // The refresh listener only fires on a user pull, so it can be installed before deviceId
        // is read below.
        initRefresh();
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        roomName = getIntent().getStringExtra("roomName");
        type = getIntent().getIntExtra("type", 0);
        macNo = getIntent().getStringExtra("mac");
        toolbar.setTitle(deviceName);

        // The room label is hidden when roomName is null or empty rather than showing a blank
        // line.
        if (TextUtils.isEmpty(roomName)) {
            room.setVisibility(View.GONE);
        } else {
            room.setVisibility(View.VISIBLE);
            room.setText(roomName);
        }
        // Registration happens during onCreate, as the Activity Result API requires it before the
        // activity is started; the launcher is later used by the "set" menu item.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {


                    // Only the exact pair of result code 101 and the data extra "unbinding" closes
                    // this screen, forwarding 101 with "success" to its own caller so it can react
                    // to the removed device.
                    if (result.getResultCode() == 101 && "unbinding".equals(result.getData().getStringExtra("data"))) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "success");
                        setResult(101, intent);
                        finish();
                    }
                });
    }

    /**
     * Pull-to-refresh reissues the detail request and hides the spinner after a fixed 1000 ms,
     * whether or not the reply has arrived.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);//刷新高度回弹过渡时间
        refreshLayout.setEnableOverScrollDrag(true);//惯性滑动时开启越界拖动效果。
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Asks to move to the opposite of the last known state, for example 0 leads to
        // showAlter(1). The dialog shows first and nothing changes until the server replies.
        kaiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchState == 0) {
                    showAlter(1);
                } else {
                    showAlter(0);
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Settings opens through the result launcher so an unbind there can be seen. The
                // data screen opens only once a detail reply has been cached, and receives it as
                // JSON with deviceType "5".
                if (menuItem.getItemId() == R.id.set) {
                    Intent intent = new Intent(SocketActivity.this, SocketMenuActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("mac", macNo);
                    intentActivityResultLauncher.launch(intent);
                } else if (menuItem.getItemId() == R.id.data) {
                    if (socketDetailBean != null) {
                        Intent intent = new Intent(SocketActivity.this, DatasSocketActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("deviceType", "5");
                        intent.putExtra("socketDetailBean", GsonFactory.getSingletonGson().toJson(socketDetailBean));
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        // Passes the cached detail serialized as "deviceList". Before the first successful load,
        // socketDetailBean is still null.
        findViewById(R.id.timing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SocketActivity.this, TimingActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("deviceType", "5");
                intent.putExtra("deviceList", GsonFactory.getSingletonGson().toJson(socketDetailBean));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 名称修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNameEvent event) {
        String name = event.name;
        deviceName = name;
        toolbar.setTitle(name);
    }

    //控制
    private int switchState = 0;//0关  1开

    /**
     * The parameter is the requested target state and shadows the field. It picks the "off" or
     * "on" message and formats deviceName into it.
     */
    private void showAlter(int switchState) {
        String info = "";
        if (switchState == 0) {
            info = String.format(getString(R.string.switch_off_info2), deviceName);
        } else {
            info = String.format(getString(R.string.switch_on_info2), deviceName);
        }

        new MessageDialog(getString(R.string.fenhezha),
                        info,
                        getString(R.string.sure),
                        getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        //请求
                        setSwitch(switchState);
                        return false;
                    }
                })
                .show();
    }

    /**
     * Posts a body such as {"deviceId":"abc","switchState":1} to SwitchControlApi; the parameter
     * stays the requested state, not the current one.
     */
    private void setSwitch(int switchState) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("switchState", switchState);

        Gson gson = GsonFactory.getSingletonGson();
        String data = gson.toJson(map);
        EasyHttp.post(this)
                .api(new SwitchControlApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            if (switchState == 0) {
                                // The field is reached through SocketActivity.this because the
                                // captured parameter has the same name.
                                SocketActivity.this.switchState = 0;
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off_big);
                            } else {
                                SocketActivity.this.switchState = 1;
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_on_big);
                            }
                        }
                    }
                });
    }


    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Stays null until the first 200 detail reply; the data menu item checks this before opening
     * its screen.
     */
    private SocketDetailApi.SocketDetailBean socketDetailBean = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made on screens opened from here, such as
        // settings or timing, when the user comes back.
        initData();
    }

    private void initData() {
        GetRequest deleteDeviceApi = (GetRequest) EasyHttp.get(this)
                .api(new SocketDetailApi().setDeviceId(deviceId));
        deleteDeviceApi
                .request(new HttpCallbackProxy<HttpData<SocketDetailApi.SocketDetailBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<SocketDetailApi.SocketDetailBean> result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            socketDetailBean = result.getData();
                            // Empty values leave the previous text in place instead of blanking
                            // the view; today and month power below are always overwritten.
                            if (!TextUtils.isEmpty(result.getData().getI())) {
                                current.setText(result.getData().getI());
                            }
                            if (!TextUtils.isEmpty(result.getData().getV())) {
                                currentV.setText(result.getData().getV());
                            }
                            if (!TextUtils.isEmpty(result.getData().getRatedCurr())) {
                                rating.setText(result.getData().getRatedCurr());
                            }
                            today.setText(result.getData().getTodayPower());
                            month.setText(result.getData().getMonthPower());
                            // The gauge angle is (pPower / capacity) * 180 - 180. For example, 500
                            // / 2000 gives 0.25 * 180 - 180 = -135, zero power gives -180, and
                            // full capacity gives 0. The rate > 0 check skips the division when
                            // capacity is zero or negative.
                            if (!TextUtils.isEmpty(result.getData().getPPower())) {
                                gonglv.setText(result.getData().getPPower());

                                //最大 最小 有一个小数点
                                float curr = Float.parseFloat(result.getData().getPPower());
                                max.setText(result.getData().getCapacity());
                                float rate = TextUtils.isEmpty(result.getData().getCapacity()) ? 0 : Float.parseFloat(result.getData().getCapacity());
                                if (rate > 0) {
                                    Logger.d("curr ---> " + curr + " | rate ---> " + rate);
                                    tv.setAngle((curr / rate) * 180 - 180);
                                }
                            }
                            // The server value replaces any local state, so the icon and the next
                            // tap match the device's reported state.
                            switchState = result.getData().getSwitchState();
                            if (switchState == 0) {
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off_big);
                            } else {
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_on_big);
                            }


                            // Only the exact string "ONLINE" enables the toggle. Any other status,
                            // including null, disables kaiguan and switches the cards and titles
                            // to the grey colours.
                            if ("ONLINE".equals(result.getData().getOnOffStatus())) {
                                kaiguan.setEnabled(true);
                                name_layout.setCardBackgroundColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_dcf4f2));
                                mid_layout.setCardBackgroundColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_dcf4f2));

                                today_title.setTextColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_0dc8e2));
                                month_title.setTextColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_0dc8e2));
                            } else {
                                kaiguan.setEnabled(false);
                                name_layout.setCardBackgroundColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_ecebeb));
                                mid_layout.setCardBackgroundColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_ecebeb));

                                today_title.setTextColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_9d9d9d));
                                month_title.setTextColor(ContextCompat.getColor(SocketActivity.this, R.color.rgb_9d9d9d));
                            }

                        }
                    }
                });
    }
}
