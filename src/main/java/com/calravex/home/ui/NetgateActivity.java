/*
 * Shows one gateway's attached units in a two-column grid, loaded from DlqListApi for deviceId and
 * reloaded on every resume and on pull-to-refresh. Each tile reflects its unit's online, fault and
 * switch state, and tapping a tile opens SwitchActivity. Online units can be switched on or off
 * after a confirmation dialog, and the list updates locally once the server returns code 200. The
 * toolbar menu opens NetgateMenuActivity for a result; when that screen reports an unbind with
 * code 101, this screen passes it on to its own caller and closes. Renames made there arrive as a
 * NameEvent through EventBus and update the title.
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
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.event.NameEvent;
import com.calravex.home.http.api.DlqListApi;
import com.calravex.home.http.api.SwitchControlApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetgateActivity extends BaseActivity {

    /**
     * Connection kind read from the "type" extra, defaulting to 0: 1 shows the 4G icon, 2 the WiFi
     * icon, and any other value leaves the net icon as laid out.
     */
    private int type;

    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent, so each may be null afterwards.
     */
    private String deviceId = "";
    private String roomName = "";
    private String deviceName = "";
    private String mac = "";
    private String simNo = "";

    /**
     * Backing list for the grid adapter; initData clears and refills it, and the menu screen
     * receives it serialized as JSON.
     */
    private List<DlqListApi.DlqListBean> devices = new ArrayList<>();

    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView device;
    private BaseQuickAdapter<DlqListApi.DlqListBean, QuickViewHolder> deviceAdapter;
    private TextView room;
    private ImageView net;

    /**
     * Registered in onCreate because the Activity Result API requires registration before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netgate);

        // Subscribe to event bus
        EventBus.getDefault().register(this);

        initStatus();

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);

        // Retrieve intent extras
        deviceId = getIntent().getStringExtra("deviceId");
        roomName = getIntent().getStringExtra("roomName");
        deviceName = getIntent().getStringExtra("deviceName");
        mac = getIntent().getStringExtra("mac");
        // A missing "type" falls back to 0, which matches neither icon branch.
        type = getIntent().getIntExtra("type", 0);
        simNo = getIntent().getStringExtra("simNo");

        // initView must run before setListener, because setListener attaches a listener to the
        // toolbar that initView looks up.
        initView();
        setListener();

        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // 101 is the code NetgateMenuActivity sets after a successful unbind, with data
            // "unbinding". This screen then reports "success" under the same code to its own
            // caller and closes, since the gateway it shows has been removed.
            if (result.getResultCode() == 101) {
                if ("unbinding".equals(result.getData().getStringExtra("data"))) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "success");
                    setResult(101, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes switch and online states whenever
        // the user comes back, for example from SwitchActivity or the menu screen.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribe from event bus
        EventBus.getDefault().unregister(this);
    }

    // Retrieve event from event bus and update device name
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NameEvent event) {
        // Storing the new name keeps both the title and the "deviceName" extra sent to the menu
        // screen in step with the rename. ThreadMode.MAIN lets the toolbar be updated directly.
        deviceName = event.name;
        toolbar.setTitle(deviceName);
    }

    private void initData() {
        EasyHttp.get(this)
                .api(new DlqListApi().setDeviceId(deviceId))
                .request(new HttpCallbackProxy<HttpData<List<DlqListApi.DlqListBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<DlqListApi.DlqListBean>> result) {
                        Logger.d("请求成功 --->");
                        devices.clear();
                        // Refills the same list object the adapter was built with, then notifies
                        // it, so every tile is redrawn; an empty result shows the item_null state
                        // view.
                        devices.addAll(result.getData());
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initView() {
        // Initialize views
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the R.id.set item opens the menu. The whole device list is passed as Gson
                // JSON so the menu can hand it on to timing settings.
                if (item.getItemId() == R.id.set) {
                    Logger.d("设置");

                    Intent intent = new Intent(NetgateActivity.this, NetgateMenuActivity.class);
                    intent.putExtra("mac", mac);
                    intent.putExtra("simNo", simNo);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceList", GsonFactory.getSingletonGson().toJson(devices));
                    intentActivityResultLauncher.launch(intent);
                }
                return false;
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        // The title comes from the intent extra; later renames replace it through onMessageEvent.
        toolbar.setTitle(deviceName);

        device = findViewById(R.id.list);
        room = findViewById(R.id.room);
        room.setText(roomName);
        net = findViewById(R.id.net);

        initDevice();

        // Sets the initial net icon; onBindViewHolder overrides it as tiles are bound.
        if (type == 1) {
            net.setImageResource(R.drawable.tab_icon_4g_on);
        } else if (type == 2) {
            net.setImageResource(R.drawable.tab_icon_wifi_on);
        }
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh data
                initData();
                // The header closes after a fixed 1000 ms delay, whether or not the reload has
                // finished or succeeded.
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
    }

    private void initDevice() {
        // Initialize RecyclerView
        QuickGridLayoutManager layoutManager = new QuickGridLayoutManager(this, 2);
        device.setLayoutManager(layoutManager);
        device.addItemDecoration(new GridSpacingItemDecoration(2, 26, true, 0));
        // Built over devices, so changes made in initData and setSwitch appear after
        // notifyDataSetChanged.
        deviceAdapter = new BaseQuickAdapter<DlqListApi.DlqListBean, QuickViewHolder>(devices) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, DlqListApi.DlqListBean item) {
                TextView name = holder.getView(R.id.name);
                name.setText(item.getDeviceName());
                TextView info = holder.getView(R.id.info);
                CardView nameLayout = holder.getView(R.id.name_layout);
                ImageView kaiguan = holder.getView(R.id.kaiguan);
                // Only the exact string "ONLINE" counts as online. Any other status, including
                // null, takes the offline branch, where the switch button is disabled and always
                // shows the off image.
                if ("ONLINE".equals(item.getOnOffStatus())) {
                    // Online
                    if (item.getFault() > 0) {
                        info.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_ff9920));
                        info.setText(R.string.error2);
                    } else {
                        info.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_496beb));
                        info.setText(R.string.normal);
                    }
                    name.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.black));
                    nameLayout.setCardBackgroundColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_dcf4f2));
                    // The shared header views net and room are set from each tile as it is bound,
                    // so after binding they reflect the last item bound. An online item shows the
                    // connection icon and an offline one shows tab_icon_duankai.
                    if (type == 1) {
                        net.setImageResource(R.drawable.tab_icon_4g_on);
                    } else if (type == 2) {
                        net.setImageResource(R.drawable.tab_icon_wifi_on);
                    }
                    kaiguan.setEnabled(true);
                    // switchState 0 means off; any other value shows the on image.
                    if (item.getSwitchState() == 0) {
                        kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off);
                    } else  {
                        kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_on);
                    }
                    room.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.black));
                } else {
                    // Offline
                    if (item.getFault() > 0) {
                        info.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_ff9920));
                        info.setText(R.string.error2);
                    } else {
                        info.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_9d9d9d));
                        info.setText(R.string.normal);
                    }
                    name.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_9d9d9d));
                    nameLayout.setCardBackgroundColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_ecebeb));
                    net.setImageResource(R.drawable.tab_icon_duankai);
                    kaiguan.setEnabled(false);
                    kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off);
                    room.setTextColor(ContextCompat.getColor(NetgateActivity.this, R.color.rgb_9d9d9d));
                }

                // Item click event
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NetgateActivity.this, SwitchActivity.class);
                        // Passes the unit's own id, name and type, together with the gateway's
                        // room name.
                        intent.putExtra("deviceId", item.getDeviceId());
                        intent.putExtra("deviceName", item.getDeviceName());
                        intent.putExtra("type", item.getType());
                        intent.putExtra("roomName", roomName);
                        startActivity(intent);
                    }
                });

                kaiguan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for the opposite state. For example, switchState 0 calls
                        // showAlter(item, 1), and confirming that dialog makes setSwitch post
                        // switchState 1.
                        if (item.getSwitchState() == 0) {
                            // Turn on
                            showAlter(item, 1);
                        } else {
                            // Turn off
                            showAlter(item, 0);
                        }
                    }
                });

                ImageView icon = holder.getView(R.id.icon);
                // Types 1 to 4 select the matching breaker image. Other values set nothing, so a
                // recycled view keeps its previous image.
                if (1 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n1p);
                } else if (2 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n2p);
                } else if (3 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n3p);
                } else if (4 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n4p);
                }
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_netgate_device, parent);
            }
        };
        // With the state view enabled, the adapter shows item_null while the list is empty.
        deviceAdapter.setStateViewEnable(true);
        // Empty state view
        deviceAdapter.setStateViewLayout(this, R.layout.item_null);
        device.setAdapter(deviceAdapter);
    }

    // Show open/close switch dialog
    private void showAlter(DlqListApi.DlqListBean item, int switchState) {
        String info;
        // A state of 0 builds the switch-off message and any other value the switch-on message,
        // each formatted with the unit's name.
        if (switchState == 0) {
            // Turn off
            info = String.format(getString(R.string.switch_off_info2), item.getDeviceName());
        } else {
            // Turn on
            info = String.format(getString(R.string.switch_on_info2), item.getDeviceName());
        }
        new MessageDialog(getString(R.string.fenhezha), info, getString(R.string.sure), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The request is sent only when the user confirms; cancelling changes
                        // nothing.
                        setSwitch(item, switchState);
                        return false;
                    }
                })
                .show();
    }

    // Open/Close switch API
    private void setSwitch(DlqListApi.DlqListBean item, int switchState) {
        // The request body is the JSON object {"deviceId": ..., "switchState": 0 or 1}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", item.getDeviceId());
        map.put("switchState", switchState);
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new SwitchControlApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // Only code 200 updates the local state. The tile is then redrawn without
                        // reloading the list, and the next initData brings back the server's
                        // value.
                        if (result.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            item.setSwitchState(switchState);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
