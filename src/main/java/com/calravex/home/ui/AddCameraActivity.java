/*
 * Lets the user enter a device name and the router's Wi-Fi name and password, scans a QR code from
 * the camera, takes a serial and a verification code out of it, hands the router credentials to
 * the camera through the SDK's hotspot (AP) configuration, and later registers the camera with the
 * backend. Control runs from the confirm button's checks to openScan, then onActivityResult,
 * checkDecode, gotoSeriesNum and the SDK callbacks. Those callbacks post messages to mHandler,
 * whose delayed message 3 calls addCamera. The text fields are read again when the QR code is
 * decoded and when the camera is registered, so edits made while scanning change what is sent.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.oblatix.sdk.configwifi.EZConfigWifiErrorEnum;
import com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum;
import com.oblatix.sdk.configwifi.EZWiFiConfigManager;
import com.oblatix.sdk.configwifi.ap.ApConfigParam;
import com.oblatix.sdk.configwifi.common.EZConfigWifiCallback;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.base.BuildConfig;
import com.calravex.home.bean.AddWiFiMacBean;
import com.calravex.home.http.api.AddDeviceApi;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.WifiConnectionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：添加摄像头
 *
 */

public class AddCameraActivity extends BaseActivity {
    private Toolbar toolbar;
    private EditText device_name;
    private EditText wifi_name;
    private EditText wifi_psd;
    private TextView info;
    private CardView mac_layout;
    private CardView wifi_layout;
    private TextView sure;
    /**
     * Read from the launching intent, or 0 when the extra is absent. The value 2 changes the info
     * text, and the value is sent unchanged to the backend as "deviceType".
     */
    private int deviceType;
    private String titleName;

    /**
     * Built once in onCreate and reused by showCameraDialog, which replaces its content each time.
     * The permission callback dismisses it.
     */
    private Dialog bottomDialog;

    /**
     * Camera is the only permission here. The same array is used both to check the grant and to
     * request it, so the two cannot drift apart.
     */
    private String[] perms = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsocketswitch);
        deviceType = getIntent().getIntExtra("deviceType",0);
        titleName = getIntent().getStringExtra("titleName");
        initStatus();
        initView();
        setListener();
        bottomDialog = new Dialog(this, R.style.BottomDialog);
    }


    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's scanner entry is hidden because scanning starts only from the confirm
        // button, after its checks pass.
        toolbar.getMenu().findItem(R.id.scanner).setVisible(false);
        device_name = (EditText) findViewById(R.id.device_name);
        wifi_name = (EditText) findViewById(R.id.wifi_name);
        wifi_psd = (EditText) findViewById(R.id.wifi_psd);
        sure = (TextView) findViewById(R.id.sure);
        info = (TextView) findViewById(R.id.info);
        mac_layout = (CardView) findViewById(R.id.mac_layout);
        mac_layout.setVisibility(View.GONE);
        wifi_layout = (CardView) findViewById(R.id.wifi_layout);
        wifi_layout.setVisibility(View.VISIBLE);
        toolbar.setTitle(titleName);
        // Only type 2 replaces the info text. Every other type keeps the text from the layout.
        if (deviceType==2){
            info.setText(R.string.scan_ez_info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Drops every pending message, including a delayed message 3. Without this, the
        // registration request could still fire after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setListener() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failing field, so only one toast
                // is shown per tap.
                if (TextUtils.isEmpty(device_name.getText().toString().trim())){
                    Toaster.show(R.string.input_device_name);
                    return;
                }
                if (TextUtils.isEmpty(wifi_name.getText().toString().trim())){
                    Toaster.show(R.string.input_wifi_name);
                    return;
                }
                // The trimmed password must have at least 8 characters. For example, a 7-character
                // password is rejected before any Wi-Fi or permission check. Trimming also removes
                // leading and trailing spaces from the password that is later sent.
                if (TextUtils.isEmpty(wifi_psd.getText().toString().trim())||wifi_psd.getText().toString().trim().length()<8){
                    Toaster.show(R.string.input_wifi_psd);
                    return;
                }

                //先检查是否连接了WiFi
                if (TextUtils.isEmpty(WifiConnectionHelper.getWifiName(AddCameraActivity.this))){
                    // An empty SSID from the helper counts as not being on Wi-Fi. The user is
                    // offered the Wi-Fi settings page, and no scan starts.
                    showWifiDialog(getString(R.string.gotowifiset));
                }else if (XXPermissions.isGranted(AddCameraActivity.this, perms)){
                    //打开扫描界面
                    openScan();
                }else {
                    requestCameraRule();
                }
            }
        });

    }

    private void openScan() {
        // Request code 101 must match the check in onActivityResult. The options limit decoding to
        // QR codes only.
        ScanUtil.startScan(AddCameraActivity.this, 101, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode ---> "+requestCode);
        // A cancelled scan or a result without data is ignored without any message, and the user
        // can tap confirm again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (101 == requestCode) {
                    // A null scan object is ignored. Otherwise the trimmed raw text of the code is
                    // parsed.
                    HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                    if (obj != null) {
                        checkDecode(obj.getOriginalValue().trim());
                    }
                    return;
                }
            }
        }
    }

    private void checkDecode(String string) {
        Logger.d(string);
        // 序列号段至少需要 19 位才能截取序列号和验证码
        if (!TextUtils.isEmpty(string)&&string.length()>=22&&string.split("-")[0].length()>=19){

            // Only the part before the first "-" is used. For a segment of 25 characters, series
            // takes indexes 6 to 15 (10 characters) and code takes indexes 16 to 22 (7
            // characters), and the last 2 characters are dropped. A string of 22 or more
            // characters whose first segment is shorter than 19 still goes to the error toast.
            String seriesFg = string.split("-")[0];
            String series = seriesFg.substring(seriesFg.length()-19,string.split("-")[0].length()-9);
            seriesFg = string.split("-")[0];
            String code = seriesFg.substring(seriesFg.length()-9,string.split("-")[0].length()-2);

            Logger.i(series);
            Logger.i(code);

            // The router credentials come from the fields as they are now, not as they were when
            // confirm was tapped.
            String routerWifiSsid = wifi_name.getText().toString().trim();
            String routerWifiPwd = wifi_psd.getText().toString().trim();
            String deviceSerial = series.trim();
            String deviceVerifyCode = code.trim();
            // The device's hotspot name and password are built from a fixed prefix plus the serial
            // and the code. They must match what the camera broadcasts, or the AP configuration
            // cannot join it.
            String deviceHotspotSsid = "OBLATIX_" + series.trim();
            String deviceHotspotPwd = "OBLATIX_" + code.trim();

            Logger.i(routerWifiSsid+" | "+deviceSerial+" | "+deviceVerifyCode+" | "+deviceHotspotSsid+" | "+deviceHotspotPwd);
            gotoSeriesNum(routerWifiSsid,routerWifiPwd,deviceSerial,deviceVerifyCode,deviceHotspotSsid,deviceHotspotPwd);
        }else {
            Toaster.show(R.string.scan_data_error);
        }
    }

    /**
     * Message 1 shows the progress dialog before configuration starts. The dialog is hidden again
     * either through message 0 on success or directly in onError.
     */
    private void gotoSeriesNum(String routerWifiSsid, String routerWifiPwd, String deviceSerial, String deviceVerifyCode, String deviceHotspotSsid, String deviceHotspotPwd) {
        ApConfigParam apConfigParam = new ApConfigParam();
        apConfigParam.routerWifiSsid = routerWifiSsid;
        apConfigParam.routerWifiPwd = routerWifiPwd;
        apConfigParam.deviceSerial = deviceSerial;
        apConfigParam.deviceVerifyCode = deviceVerifyCode;
        apConfigParam.deviceHotspotSsid = deviceHotspotSsid;
        apConfigParam.deviceHotspotPwd = deviceHotspotPwd;
        apConfigParam.autoConnect = true;
        Logger.i("开始配网");
        mHandler.sendEmptyMessage(1);

        EZWiFiConfigManager.startAPConfig(getApplication(), apConfigParam, new EZConfigWifiCallback() {
            @Override
            public void onInfo(int infoCode, String description) {
                super.onInfo(infoCode, description);
                // Only this info code counts as the configuration having reached the device: message
                // 0 hides the dialog and shows the success toast, and the configuration stops. Other
                // info codes are steps on the way.
                if (infoCode == EZConfigWifiInfoEnum.CONNECTING_SENT_CONFIGURATION_TO_DEVICE.code) {
                    Logger.i("配网成功");
                    mHandler.sendEmptyMessage(0);

                    // The bundle keys "serial" and "verifyCoden" must match the keys read in case
                    // 3 of mHandler. The message waits 35 × 1000 = 35000 ms before the camera is
                    // registered.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("serial", deviceSerial);
                    bundle.putString("verifyCoden", deviceVerifyCode);
                    message.what = 3;
                    message.setData(bundle);
                    mHandler.sendMessageDelayed(message, 35 * 1000);
                    EZWiFiConfigManager.stopAPConfig();
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                super.onError(errorCode, description);
                // Every error hides the dialog, shows the SDK's description and stops the
                // configuration. The listed codes only change what is logged, and no registration
                // message is scheduled on this path.
                hideDialog();
                Toaster.show(description);
                EZWiFiConfigManager.stopAPConfig();
                if (errorCode == EZConfigWifiErrorEnum.CONFIG_TIMEOUT.code) {
                    Logger.i("配网超时");
                } else if (errorCode == EZConfigWifiErrorEnum.MAY_LACK_LOCATION_PERMISSION.code) {
                    Logger.i("提示用户授予app定位权限，并打开定位开关");
                } else if (errorCode == EZConfigWifiErrorEnum.WRONG_DEVICE_VERIFY_CODE.code) {
                    Logger.i("验证码输入错误");
                }
            }
        });
    }

    /**
     * Created with the looper of the thread that constructs the activity. Message 0 means success,
     * message 1 shows the progress dialog, and message 3 registers the camera. Any other value is
     * only logged.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.i("msg.what ---> " + msg.what);
            switch (msg.what) {
                case 0:
                    Logger.i("显示配网成功");
                    hideDialog();
                    Toaster.show(R.string.config_wifi_succeed);
                    break;
                case 1:
                    showDialog();
                    break;
                case 3:
                    Bundle bundle = msg.getData();
                    String deviceSerial = bundle.getString("serial");
                    String deviceVerifyCode = bundle.getString("verifyCoden");
                    addCamera(deviceSerial,deviceVerifyCode);
                    break;
            }
        }
    };

    /**
     * The scanned serial is sent in the "mac" field. The request's loading dialog is hidden in
     * onHttpEnd, whether or not the request succeeds.
     */
    private void addCamera(String seriesNum,String code) {
        // Gson turns the map into the JSON body. The device name is read from the field again at
        // this point, and deviceType is sent as a number.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceName",device_name.getText().toString().trim());
        hashMap.put("mac",seriesNum);
        hashMap.put("validateCode",code);
        hashMap.put("deviceType",deviceType);
        String jsonText= GsonFactory.getSingletonGson().toJson(hashMap);
        Logger.d(jsonText);
        EasyHttp.post(AddCameraActivity.this)
                .api(new AddDeviceApi())
                .body(new JsonRequestBody(jsonText))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(AddCameraActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        // Only code 200 shows the success toast and closes the activity. Any other
                        // code leaves the user on this screen.
                        if (result.getCode()==200){
                            com.hjq.toast.Toaster.show(R.string.add_success);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        hideDialog();
                    }
                });
    }


    /**
     * Reuses the location-permission dialog layout and replaces its content text with the camera
     * explanation. The window is transparent, fills the screen and sits at the top. A touch
     * outside it or its close button dismisses it.
     */
    private void showCameraDialog() {
//        显示相机权限说明弹窗
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);//可以设置显示的位置
        bottomDialog.setCanceledOnTouchOutside(true); //点击外部可取消
        bottomDialog.show();
        dialogView.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView weituoText = dialogView.findViewById(R.id.content);
        weituoText.setText(R.string.request_camera_rule1);
    }

    private void requestCameraRule() {
        // The explanation dialog is shown at the same moment as the system request, and closed
        // when the request is answered.
        showCameraDialog();
        XXPermissions.with(this)
                // 申请多个权限
                .permission(perms)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The explanation dialog is closed before the scanner opens, so it does
                        // not stay behind the scan screen when the user returns.
                        bottomDialog.dismiss();
                        openScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // When never is true the permission was denied for good and no system
                        // prompt can appear again, so the app settings page is opened instead.
                        // Otherwise the user only sees a failure toast and can retry.
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddCameraActivity.this, permissions);
                        } else {
                            // 获取相机权限失败
                            Toaster.show(getString(R.string.request_camera_rule_fail));
                        }
                    }
                });
    }

    private void getDeviceMac() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://192.168.4.1/cm?&cmnd=Status%200")
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddCameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.get_device_info_error);
                        hideDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseStr = response.body().string();
                AddCameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddWiFiMacBean addWiFiMacBean = GsonFactory.getSingletonGson().fromJson(responseStr, AddWiFiMacBean.class);
                        if (!TextUtils.isEmpty(addWiFiMacBean.getStatus().getTopic())){
                            Logger.d(addWiFiMacBean.getStatus().getTopic());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    deviceSetWifi(addWiFiMacBean.getStatus().getTopic());
                                }
                            }, 3*1000);
                        }else {
                            hideDialog();
                            Toaster.show(R.string.get_device_info_error);
                        }
                        Logger.d(responseStr);
                    }
                });
            }
        });
    }

    private void deviceSetWifi(String seriesNum) {
        String typeName = "smart_switch";
        if (deviceType == 5){
            typeName = "smart_plug";
        }
         String url = "http://192.168.4.1/cm?&cmnd=Backlog%20MqttHost%20" + (BuildConfig.DEBUG?"192.168.10.201":"mqtt-broker.example") + "%3BMqttUser%20MQTT_USER%3BMqttPassword%20MQTT_PASSWORD%3BFullTopic%20ZN%2F"+typeName+"%2F%25topic%25%2F%3BSetOption53%201%3BPowerRetain%20on%3BSSID1%20" + wifi_name.getText().toString().trim() + "%3BPassword1%20" + wifi_psd.getText().toString().trim() + "%3BSSID2%20%3BPassword2%20";
        Logger.d("配网类型 ---> " + typeName);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddCameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.get_device_info_error);
                        hideDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Logger.d("配网结束 ---> " + response.body().string());
            }
        });

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceName",device_name.getText().toString().trim());
        hashMap.put("mac", seriesNum);
        hashMap.put("deviceType",deviceType);
        String jsonText= GsonFactory.getSingletonGson().toJson(hashMap);
        Logger.d(jsonText);
        EasyHttp.post(AddCameraActivity.this)
                .api(new AddDeviceApi())
                .delay(30*1000)
                .body(new JsonRequestBody(jsonText))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(AddCameraActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        if (result.getCode()==200){
                            Toaster.show(R.string.add_success);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        hideDialog();
                    }
                });
    }

    /**
     * Only the OK button has a listener, and it opens the system Wi-Fi settings. Cancel just
     * closes the dialog.
     */
    private void showWifiDialog(String content) {
//          确定按钮
        new MessageDialog(getString(R.string.gotoset), content, getString(R.string.sure), getString(R.string.cancel)).setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                openWifiSettings();
                return false;
            }
        }).show();
    }

    private void openWifiSettings() {
        Intent intent = new Intent();
        // Opens the system Wi-Fi settings screen by its action string. After joining a network,
        // the user has to come back and tap confirm again.
        intent.setAction("android.settings.WIFI_SETTINGS");
        startActivity(intent);
    }
}
