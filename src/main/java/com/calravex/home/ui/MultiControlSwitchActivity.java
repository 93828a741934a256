/*
 * Displays and controls a one-, two- or three-channel switch, where the "type" intent extra sets
 * the channel count and each channel is one entry of the detail list fetched from the server. Each
 * resume and each pull-to-refresh calls initData, which stores the response in
 * multiControlDetailBean and repaints every visible channel's icons, name and border. Tapping a
 * channel sends the opposite of its stored state through setSwitch, and renaming goes through
 * submitName; a 200 reply to either runs initData again, so the screen shows what the server
 * reports rather than a local guess. Slots map to list indices by type: type 1 uses center for
 * index 0, type 2 uses left/right for 0/1, and type 3 uses left/center/right for 0/1/2. EventBus
 * registration in onCreate and unregistration in onDestroy bracket the rename-event subscription
 * that updates the title.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.event.SwitchNameEvent;
import com.calravex.home.http.api.MultiControlDetailApi;
import com.calravex.home.http.api.SwitchControlApi;
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiControlSwitchActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name, room;
    private SmartRefreshLayout refreshLayout;
    private CardView all_layout;

    /**
     * Channel slot containers; initView and initData switch them to VISIBLE according to type, and
     * only the slots used by that type get channel listeners in setListener.
     */
    private RelativeLayout left, center, right;

    private TextView name_left, name_center, name_right;

    /**
     * Bordered cards that act as the tap targets for toggling; their stroke colour marks online
     * (active colour) or offline (grey), and setOpen, setColse and setOffLine recolour all three
     * at once whichever channel they are called for.
     */
    private MaterialCardView left_line, center_line, right_line;

    //ivClose 控制关
    private ImageView close_left, close_center, close_right;

    //ivOpen 控制开 ; tab_icon_gaihuan_on 开闭状态
    private ImageView open_left, open_center, open_right;




    /**
     * These start as empty strings, but initView overwrites them with getStringExtra, which yields
     * null when an extra is absent; deviceId is what initData sends to the detail API.
     */
    private String deviceId = "";
    private String deviceName = "";
    private String roomName = "";
    private String macNo = "";

    // 开关数量 1、2、3
    private int  type = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener, because setListener reads type and the view fields
        // that initView fills; the first data load comes from onResume, which follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multicontrolswitch);
        EventBus.getDefault().register(this);
        initStatus();
        initView();
        setListener();
    }

    /**
     * Reads the launch extras, shows the slots for the channel count, sets title and room label,
     * registers the result launcher and configures pull-to-refresh.
     */
    private void initView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        name = (TextView)findViewById(R.id.name);
        room = (TextView)findViewById(R.id.room);
        refreshLayout = findViewById(R.id.refreshLayout);
        all_layout = (CardView)findViewById(R.id.all_layout);
        left = (RelativeLayout)findViewById(R.id.left);
        center = (RelativeLayout)findViewById(R.id.center);
        right = (RelativeLayout)findViewById(R.id.right);

        name_left = (TextView)findViewById(R.id.name_left);
        name_center = (TextView)findViewById(R.id.name_center);
        name_right = (TextView)findViewById(R.id.name_right);

        left_line = (MaterialCardView)findViewById(R.id.left_line);
        center_line = (MaterialCardView)findViewById(R.id.center_line);
        right_line = (MaterialCardView)findViewById(R.id.right_line);

        close_left = findViewById(R.id.close_left);
        open_left = findViewById(R.id.open_left);
        close_center = findViewById(R.id.close_center);
        open_center = findViewById(R.id.open_center);
        close_right = findViewById(R.id.close_right);
        open_right = findViewById(R.id.open_right);





        // With no "type" extra, type stays 0, so no slot is made visible here and setListener
        // binds no channel listeners.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        roomName = getIntent().getStringExtra("roomName");
        type = getIntent().getIntExtra("type",0);
        macNo = getIntent().getStringExtra("mac");

        // Type 1 shows only the center slot; types 2 and 3 also show all_layout, the row holding
        // the all-on and all-off buttons.
        if (type == 1) {
            center.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            all_layout.setVisibility(View.VISIBLE);
        }else if (type == 3){
            left.setVisibility(View.VISIBLE);
            center.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            all_layout.setVisibility(View.VISIBLE);
        }


        toolbar.setTitle(deviceName);

        // TextUtils.isEmpty is true for both null and "", so a missing roomName extra also hides
        // the room label.
        if (TextUtils.isEmpty(roomName)) {
            room.setVisibility(View.GONE);
        } else {
            room.setVisibility(View.VISIBLE);
            room.setText(roomName);
        }
        // Registered during onCreate, as androidx requires before the activity starts; when the
        // menu screen returns result code 101 with data "unbinding", this screen passes 101 with
        // "success" back to its own caller and closes.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101 && "unbinding".equals(result.getData().getStringExtra("data"))) {//解绑成功
                        Intent intent = new Intent();
                        intent.putExtra("data", "success");
                        setResult(101, intent);
                        finish();
                    }
                });

        initRefresh();


    }


    /**
     * Paints a channel as offline: both icons get the neutral off image, whatever the last known
     * switch state was.
     */
    private void setOffLine(ImageView iv_close, ImageView iv_open) {
        iv_close.setImageResource(R.drawable.inon_kaiguan_off);
        iv_open.setImageResource(R.drawable.inon_kaiguan_off);

        left_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_ebebeb));
        center_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_ebebeb));
        right_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_ebebeb));

    }

    /**
     * Highlights the open icon and leaves the close icon neutral, marking the channel as on.
     */
    private void setOpen(ImageView iv_close, ImageView iv_open) {
        iv_close.setImageResource(R.drawable.inon_kaiguan_off);
        iv_open.setImageResource(R.drawable.tab_icon_gaihuan_on_big);

        left_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));
        center_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));
        right_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));

    }

    /**
     * Mirror of setOpen: highlights the close icon, marking the channel as off.
     */
    private void setColse(ImageView iv_close, ImageView iv_open) {
        iv_close.setImageResource(R.drawable.tab_icon_gaihuan_off_big);
        iv_open.setImageResource(R.drawable.inon_kaiguan_off);

        left_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));
        center_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));
        right_line.setStrokeColor(ContextCompat.getColor(MultiControlSwitchActivity.this, R.color.rgb_dcf4f2));

    }




    private void initRefresh() {
        //样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        //惯性
        refreshLayout.setEnableOverScrollBounce(true);
        //回弹
        refreshLayout.setReboundDuration(300);
        //阻尼
        refreshLayout.setEnableOverScrollDrag(true);

        // The header is dismissed after 1000 ms whether or not the initData request has answered;
        // the repaint happens separately when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });

    }


    private void setListener() {
        // The toolbar's navigation icon closes this screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The settings item does nothing until the first detail response has filled
        // multiControlDetailBean; the channel list is passed as JSON from the shared Gson, and the
        // launch goes through the launcher so the reply is handled in initView. Returning false
        // reports the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.set && multiControlDetailBean != null) {
                    Intent intent = new Intent(MultiControlSwitchActivity.this, MultiControlSwitchMenuActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("mac", macNo);
                    intent.putExtra("deviceList", GsonFactory.getSingletonGson().toJson(multiControlDetailBean.getList()));
                    intentActivityResultLauncher.launch(intent);
                }

                return false;
            }
        });


        // Listeners are bound once by type, but they read multiControlDetailBean when tapped, so
        // each toggle uses the latest fetched state: stored state 0 sends 1, any other value sends
        // 0, e.g. state 1 sends 0.
        if (type == 1) {
            center_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(0) != null) {
                        if (multiControlDetailBean.getList().get(0).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),0);
                        }
                    }
                }
            });


            // Tapping a name opens the rename dialog prefilled with that channel's current name.
            name_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(0).getDeviceId(),multiControlDetailBean.getList().get(0).getDeviceName());
                }
            });



        } else if (type == 2) {
            // Two channels: the left card drives list index 0 and the right card index 1; the
            // center slot is unused.
            left_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(0) != null) {
                        if (multiControlDetailBean.getList().get(0).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),0);
                        }
                    }

                }
            });
            right_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(1)  != null) {
                        if (multiControlDetailBean.getList().get(1).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(1).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(1).getDeviceId(),0);
                        }
                    }

                }
            });


            // Renames follow the same slot-to-index mapping as the toggles.
            name_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(0).getDeviceId(),multiControlDetailBean.getList().get(0).getDeviceName());
                }
            });

            name_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(1).getDeviceId(),multiControlDetailBean.getList().get(1).getDeviceName());
                }
            });


        }else if (type == 3){
            // Three channels: left, center and right drive list indices 0, 1 and 2.
            left_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(0) != null) {
                        if (multiControlDetailBean.getList().get(0).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(0).getDeviceId(),0);
                        }
                    }

                }
            });
            center_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(1)  != null) {
                        if (multiControlDetailBean.getList().get(1).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(1).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(1).getDeviceId(),0);
                        }
                    }

                }
            });
            right_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null && multiControlDetailBean.getList().get(2)  != null) {
                        if (multiControlDetailBean.getList().get(2).getSwitchState() == 0) {
                            setSwitch(multiControlDetailBean.getList().get(2).getDeviceId(),1);
                        }else {
                            setSwitch(multiControlDetailBean.getList().get(2).getDeviceId(),0);
                        }
                    }

                }
            });


            // Name taps for three channels, again index 0, 1 and 2 from left to right.
            name_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(0).getDeviceId(),multiControlDetailBean.getList().get(0).getDeviceName());
                }
            });

            name_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(1).getDeviceId(),multiControlDetailBean.getList().get(1).getDeviceName());
                }
            });

            name_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiControlDetailBean != null) showNameDialog(multiControlDetailBean.getList().get(2).getDeviceId(),multiControlDetailBean.getList().get(2).getDeviceName());
                }
            });

        }



        // Sends one request per list entry, each with state 1, so three channels mean three
        // requests, and every 200 reply triggers its own initData reload.
        findViewById(R.id.all_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // 全开
                for (  MultiControlDetailApi.MultiControlDetailBean.ListDTO ldto  : multiControlDetailBean.getList()) {
                    setSwitch(ldto.getDeviceId(),1);
                }
            }
        });


        // Same as all-on but with state 0 for every entry.
        findViewById(R.id.all_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全关
                for (  MultiControlDetailApi.MultiControlDetailBean.ListDTO ldto  : multiControlDetailBean.getList()) {
                    setSwitch(ldto.getDeviceId(),0);
                }
            }
        });








    }





    /**
     * The input is capped at 6 characters through InputInfo, and the dialog cannot be dismissed by
     * back or outside taps, only by its buttons.
     */
    private void showNameDialog(String id ,String name) {
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(6);
        new InputDialog(getString(R.string.device_name), getString(R.string.input_device_name), getString(R.string.sure), getString(R.string.cancel), name)
                .setCancelable(false)
                .setInputInfo(inputInfo)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Whitespace-only input sends nothing; otherwise the trimmed text is sent,
                        // e.g. "  Lamp " is submitted as "Lamp".
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            submitName(id,inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }




    // 修改名称接口
    private void submitName(String id,String deviceName) {
        // Builds a JSON body with "deviceId" and "deviceName" keys from the shared Gson and posts
        // it to UpdateDeviceApi; a reply code other than 200 leaves the screen as it is.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("deviceId", id);
        hashMap.put("deviceName", deviceName);
        String xx = GsonFactory.getSingletonGson().toJson(hashMap);

        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(xx))
                .request(
                        new HttpCallbackProxy<HttpData>(this) {
                            @Override
                            public void onHttpSuccess(HttpData httpData) {
                                // Reloading the detail is what shows the new name in the slot; no
                                // local text is changed here.
                                if (httpData.getCode() == 200) {
                                    Logger.d("改名成功 --->");
                                    initData();
                                }

                            }
                        });

    }



    // 开关 控制接口
    private void setSwitch(String id,int state) {
        // The JSON body carries the channel's own deviceId and an integer switchState, which is
        // the channel id, not the screen's deviceId.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceId", id);
        hashMap.put("switchState", state); // 开关状态（1:开 0:关）
        String xx = GsonFactory.getSingletonGson().toJson(hashMap);

        EasyHttp.post(MultiControlSwitchActivity.this)
                .api(new SwitchControlApi())
                .body(new JsonRequestBody(xx))
                .request(
                        new HttpCallbackProxy<HttpData>(MultiControlSwitchActivity.this) {
                            @Override
                            public void onHttpSuccess(HttpData httpData) {
                                // The icons are not changed optimistically; they update only when
                                // the following initData response repaints them.
                                if (httpData.getCode() == 200) {
                                    Logger.d("控制成功 --->");
                                    initData();
                                }

                            }
                        });

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, including after the menu screen
        // closes without unbinding.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so EventBus stops delivering
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can set the toolbar title directly; storing deviceName also
     * means the next menu launch passes the new name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNameEvent event) {
        deviceName = event.name;
        toolbar.setTitle(deviceName);
    }

    /**
     * Stays null until the first successful detail response; the toggle, rename and menu handlers
     * check it before use.
     */
    private MultiControlDetailApi.MultiControlDetailBean multiControlDetailBean;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;




    //获取switch详情
    private void initData() {
        // Fetches the detail for deviceId; all repainting of channel state, names and online
        // status happens in this callback.
        EasyHttp.get(this)
                .api(new MultiControlDetailApi().setDeviceId(deviceId))
                .request(new HttpCallbackProxy<HttpData<MultiControlDetailApi.MultiControlDetailBean>>(MultiControlSwitchActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<MultiControlDetailApi.MultiControlDetailBean> data) {
                        // Any exception in the repaint, e.g. a list with fewer entries than type
                        // needs, is printed and the remaining steps are skipped for that response.
                        try {
                            // Stored before the code check, so a non-200 reply still replaces the
                            // state the click handlers read.
                            multiControlDetailBean = data.getData();
                            Logger.d("请求成功 --->");
                            if (data.getCode() == 200){

                                // Visibility is set again here so slots hidden by an earlier empty
                                // response reappear once the list has entries.
                                if (data.getData().getList().size() > 0) {
                                    if (type == 1){
                                        center.setVisibility(View.VISIBLE);
                                    }else if (type == 2){
                                        left.setVisibility(View.VISIBLE);
                                        right.setVisibility(View.VISIBLE);
                                        all_layout.setVisibility(View.VISIBLE);
                                    }else if (type == 3){
                                        left.setVisibility(View.VISIBLE);
                                        center.setVisibility(View.VISIBLE);
                                        right.setVisibility(View.VISIBLE);
                                        all_layout.setVisibility(View.VISIBLE);
                                    }

                                    // A stored state of 0 paints the channel as off; any other
                                    // value, or a null entry, paints it as on.
                                    if (type == 1) {
                                        if (data.getData().getList().get(0) != null && data.getData().getList().get(0).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_center,open_center);
                                        }else {
                                            // 开
                                            setOpen(close_center,open_center);
                                        }
                                        name_center.setText(data.getData().getList().get(0).getDeviceName());
                                    }else if (type == 2){


                                        if (data.getData().getList().get(0) != null && data.getData().getList().get(0).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_left,open_left);
                                        }else {
                                            // 开
                                            setOpen(close_left,open_left);
                                            }

                                        if (data.getData().getList().get(1) != null && data.getData().getList().get(1).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_right,open_right);
                                        }else {
                                            // 开
                                            setOpen(close_right,open_right);
                                        }
                                        // Names are written after the icons, from the same indices
                                        // used for the state.
                                        name_left.setText(data.getData().getList().get(0).getDeviceName());
                                        name_right.setText(data.getData().getList().get(1).getDeviceName());


                                    }else if (type == 3) {

                                        if (data.getData().getList().get(0) != null && data.getData().getList().get(0).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_left,open_left);
                                        }else {
                                            // 开
                                            setOpen(close_left,open_left);
                                        }

                                        if (data.getData().getList().get(1)    != null && data.getData().getList().get(1).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_center,open_center);
                                        }else {
                                            // 开
                                            setOpen(close_center,open_center);
                                        }

                                        if (data.getData().getList().get(2) != null && data.getData().getList().get(2).getSwitchState() == 0) {
                                            // 关
                                            setColse(close_right,open_right);
                                        }else {
                                            // 开
                                            setOpen(close_right,open_right);
                                        }
                                        name_left.setText(data.getData().getList().get(0).getDeviceName());
                                        name_center.setText(data.getData().getList().get(1).getDeviceName());
                                        name_right.setText(data.getData().getList().get(2).getDeviceName());

                                    }

                                }else {
                                    // INVISIBLE rather than GONE, so the slots keep their space in
                                    // the layout while hidden.
                                    center.setVisibility(View.INVISIBLE);
                                    left.setVisibility(View.INVISIBLE);
                                    right.setVisibility(View.INVISIBLE);
                                    all_layout.setVisibility(View.INVISIBLE);
                                }

                                // This check runs after the state painting, so offline grey
                                // overrides the on/off icons; the online branch does not restore
                                // all_layout, which the non-empty-list branch above makes visible
                                // again for types 2 and 3.
                                if ("ONLINE".equals(data.getData().getOnOffStatus())){
                                    left_line.setEnabled(true);
                                    center_line.setEnabled(true);
                                    right_line.setEnabled(true);
                                }else {
                                    // All three slots are greyed whatever the type, including
                                    // slots that are not shown.
                                    setOffLine(close_left,open_left);
                                    setOffLine(close_center,open_center);
                                    setOffLine(close_right,open_right);

                                    // Disabled views do not deliver clicks, so channel taps send
                                    // no requests while the device is offline.
                                    left_line.setEnabled(false);
                                    center_line.setEnabled(false);
                                    right_line.setEnabled(false);
                                    all_layout.setVisibility(View.INVISIBLE);
                                }

                            }



                        }   catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


}
