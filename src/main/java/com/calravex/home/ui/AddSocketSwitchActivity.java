package com.calravex.home.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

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
import com.calravex.home.bean.AddWiFiMacBean;
import com.calravex.home.http.api.AddDeviceApi;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.WifiConnectionHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AddSocketSwitchActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * These are the text inputs. The Wi-Fi name and password are used only on the hotspot path.
     */
    private EditText device_name, mac, wifi_name;
    private EditText wifi_psd;
    private String titleName;
    private TextView info;
    /**
     * Taken from the intent, or 0 when absent. Types 4 and 5 choose the switch or socket hint
     * text. In deviceSetWifi, 5 selects the plug topic folder and any other value selects the
     * switch folder.
     */
    private int deviceType;
    private TextView sure;
    /**
     * Shared by the camera and Wi-Fi explainers. Whichever content was set last is what any
     * permission callback dismisses.
     */
    private Dialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsocketswitch);
        deviceType = getIntent().getIntExtra("deviceType", 0);
        titleName = getIntent().getStringExtra("titleName");
        initStatus();
        initView();
        setListener();
        bottomDialog = new Dialog(this, R.style.BottomDialog);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        device_name = findViewById(R.id.device_name);
        wifi_name = findViewById(R.id.wifi_name);
        wifi_psd = findViewById(R.id.wifi_psd);
        sure = findViewById(R.id.sure);
        info = findViewById(R.id.info);
        mac = findViewById(R.id.mac);
        toolbar.setTitle(titleName);
        // Only types 4 and 5 change the hint; any other type keeps the layout's own text.
        if (deviceType == 4) {
            info.setText(R.string.switch_add_info2);
        } else if (deviceType == 5) {
            info.setText(R.string.socket_add_info2);
        }
    }


    /**
     * The name of the network the phone is on, reread in every onResume so that changes made in
     * the system Wi-Fi settings are seen when the user returns. An empty string sends wifiKiss to
     * the "go to Wi-Fi settings" prompt.
     */
    private String currentWifiName = "";

    @Override
    protected void onResume() {
        super.onResume();
        currentWifiName = WifiConnectionHelper.getWifiName(AddSocketSwitchActivity.this);
        Logger.d("Wifi Name: " + currentWifiName);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm button runs submit, which registers the device with the server without
        // contacting it.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // If the camera permission (perms2) is already held the scanner opens directly;
                // otherwise the permission request starts and the camera explainer appears.
                if (item.getItemId() == R.id.scanner) {
                    if (XXPermissions.isGranted(AddSocketSwitchActivity.this, perms2)) {

                        openScan();
                    } else {
                        showCameraDialog2();
                    }
                }
                return false;
            }
        });
    }

    private void openScan() {
        ScanUtil.startScan(AddSocketSwitchActivity.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    /**
     * Checks the name, then the MAC, after trimming, and posts them with deviceType as JSON to
     * AddDeviceApi. onHttpEnd hides the loading dialog whatever the outcome, and the screen closes
     * only when the reply code is 200.
     */
    private void submit() {
        if (TextUtils.isEmpty(device_name.getText().toString().trim())) {
            Toaster.show(R.string.input_device_name);
            return;
        }
        if (TextUtils.isEmpty(mac.getText().toString().trim())) {
            Toaster.show(R.string.input_device_mac);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("deviceName", device_name.getText().toString().trim());
        map.put("mac", mac.getText().toString().trim());
        map.put("deviceType", deviceType);
        String json = GsonFactory.getSingletonGson().toJson(map);
        Logger.d(json);

        EasyHttp.post(this)
                .api(new AddDeviceApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        //CODE 200成功

                        if (result.getCode() == 200) {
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
     * perms guards the hotspot path in wifiKiss and is what requestCameraRule asks for. perms2
     * holds the camera permission for the scanner.
     */
    private String[] perms = {};
    private String[] perms2 = {Manifest.permission.CAMERA};

    /**
     * After the perms check, requires a name, a Wi-Fi name and a password of at least 8 characters
     * after trimming; for example "abc1234 " trims to 7 characters and is rejected. It then
     * branches on currentWifiName. An empty name leads to the settings prompt. A name containing
     * "plug" or "switch", with type 4 or 5, shows the loading dialog and calls getDeviceMac after
     * 3000 ms. Any other name shows a prompt telling the user which network to join.
     */
    private void wifiKiss() {
        if (XXPermissions.isGranted(this, perms)) {
            if (TextUtils.isEmpty(device_name.getText().toString().trim())) {
                Toaster.show(R.string.input_device_name);
                return;
            }
            if (TextUtils.isEmpty(wifi_name.getText().toString().trim())) {
                Toaster.show(R.string.input_wifi_name);
                return;
            }
            if (TextUtils.isEmpty(wifi_psd.getText().toString().trim()) || wifi_psd.getText().toString().trim().length() < 8) {
                Toaster.show(R.string.input_wifi_psd);
                return;
            }
            if (TextUtils.isEmpty(currentWifiName)) {

                showWifiDialog(getString(R.string.gotowifiset));
            } else if (deviceType == 5 && (currentWifiName.contains("plug") || currentWifiName.contains("switch"))) {
                showDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceMac();

                    }
                }, 3000);
            } else if (deviceType == 4 && (currentWifiName.contains("plug") || currentWifiName.contains("switch"))) {
                showDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceMac();

                    }
                }, 3000);
            } else {
                // The tip stays empty for types other than 4 and 5. For type 5 the
                // wifi_connect_info format string receives "plug" as its argument, and for type 4
                // it receives "switch".
                String tip = "";
                if (deviceType == 4) {
                    tip = getString(R.string.wifi_connect_info);
                    tip = String.format(tip, "switch");
                } else if (deviceType == 5) {
                    tip = getString(R.string.wifi_connect_info);
                    tip = String.format(tip, "plug");
                }
                showWifiDialog(tip);
            }


        } else {
            showCameraDialog();
        }
    }

    /**
     * Lays out the same top-pinned explainer as showCameraDialog, but with the camera reason text.
     * It starts requestCameraRule2, whose grant opens the scanner at once.
     */
    private void showCameraDialog2() {

        requestCameraRule2();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        Window window = bottomDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        contentView.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView content = contentView.findViewById(R.id.content);
        content.setText(R.string.request_camera_rule1);
    }

    /**
     * On grant, the explainer closes and the scanner opens. On a permanent denial, a toast appears
     * and the app's permission settings page opens; any other denial only shows a failure toast.
     */
    private void requestCameraRule2() {

        XXPermissions.with(this)
                .permission(perms2)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        openScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule1));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddSocketSwitchActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail1));
                        }
                    }
                });


    }

    /**
     * Starts the perms request and then shows the explainer with the Wi-Fi reason text, using the
     * same window setup as showCameraDialog2.
     */
    private void showCameraDialog() {

        requestCameraRule();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        Window window = bottomDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        contentView.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView content = contentView.findViewById(R.id.content);
        content.setText(R.string.request_wifi_rule);
    }

    /**
     * On grant, only the explainer closes, so the setup must be started again. On a permanent
     * denial, the app's permission settings page opens after a toast; any other denial shows a
     * failure toast.
     */
    private void requestCameraRule() {

        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        if (never) {
                            Toaster.show(getString(R.string.request_wifi_rule));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddSocketSwitchActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_wifi_rule_fail2));
                        }
                    }
                });


    }

    /**
     * This request code is shared by startScan and the check in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode ---> " + requestCode);
        // A cancelled scan or a missing result Intent leaves the MAC field as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (REQUEST_CODE_SCAN_ONE == requestCode) {
            //Input object for scanning results
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            // If no HmsScan is in the result nothing changes; otherwise its trimmed originalValue
            // goes to checkDecode.
            if (obj != null) {
                //Display the decoding information of scan result.
                //展示扫码结果解码信息
                checkDecode(obj.originalValue.trim());
            }
            return;
        }
    }

    /**
     * Overwrites the MAC field with the scanned text as is. submit still applies its non-empty
     * check.
     */
    private void checkDecode(String code) {
        Logger.d(code);
        mac.setText(code);
    }

    private void getDeviceMac() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://192.168.4.1/cm?&cmnd=Status%200")
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.get_device_info_error);
                        hideDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread because string() performs blocking I/O and
                // can be read only once. The resulting string is captured for the UI runnable.
                String responseBody = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddWiFiMacBean addWiFiMacBean = GsonFactory.getSingletonGson().fromJson(responseBody, AddWiFiMacBean.class);
                        if (!TextUtils.isEmpty(addWiFiMacBean.getStatus().getTopic())) {
                            Logger.d(addWiFiMacBean.getStatus().getTopic());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    deviceSetWifi(addWiFiMacBean.getStatus().getTopic());
                                }
                            }, 3000);
                        } else {
                            hideDialog();
                            Toaster.show(R.string.get_device_info_error);
                        }

                        Logger.d(responseBody);
                    }
                });

            }
        });
    }

    // 通过设备热点下发 MQTT 与 Wi-Fi 配置，然后把设备登记到服务器
    private void deviceSetWifi(String topic) {
        // Builds one Backlog command URL in which %20 encodes a space and %3B separates commands.
        // It sets the MQTT host and login, then a full topic under ZN/, followed by smart_plug for
        // type 5 or smart_switch otherwise and then %topic%, then two option commands, and finally
        // the Wi-Fi credentials.
        String set_wifi_url = "http://192.168.4.1/cm?&cmnd=Backlog%20MqttHost%20broker.example%3BMqttUser%20YOUR_MQTT_USER%3BMqttPassword%20YOUR_MQTT_PASSWORD" +
                "%3BFullTopic%20ZN%2F";
        if (deviceType == 5) {
            set_wifi_url = set_wifi_url + "smart_plug";
        } else {
            set_wifi_url = set_wifi_url + "smart_switch";

        }
        set_wifi_url = set_wifi_url + "%2F%25topic%25%2F%3B" +
                "SetOption53%201%3B" +
                "PowerRetain%20on%3B";
        // Uri.encode escapes the user's values; for example, the SSID "Home Net" becomes
        // "SSID1%20Home%20Net%3B".
        String set_wifi_name = "SSID1%20" + Uri.encode(wifi_name.getText().toString().trim()) + "%3B";
        String set_wifi_psd = "Password1%20" + Uri.encode(wifi_psd.getText().toString().trim()) + "%3B";
        // The command list ends with SSID2 and Password2 given no value.
        set_wifi_url = set_wifi_url + set_wifi_name + set_wifi_psd + "SSID2%20%3BPassword2%20";

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(set_wifi_url)
                .get()
                .build();
        Call call = client.newCall(request);
        // Only a failure is shown to the user; a successful reply is logged but its content is not
        // checked.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.show(R.string.get_device_info_error);
                        hideDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d("配网结束 ---> " + response.body().string());
            }
        });

        // Registration is issued straight after the device call is enqueued, not from its
        // callback, and it uses the device topic as the "mac" value. delay(1000 * 30) holds the
        // request back by 30 000 ms.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceName", device_name.getText().toString().trim());
        map.put("mac", topic);
        map.put("deviceType", deviceType);
        String json = GsonFactory.getSingletonGson().toJson(map);
        Logger.d(json);

        EasyHttp.post(this)
                .api(new AddDeviceApi())
                .delay(1000 * 30)
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        //CODE 200成功

                        if (result.getCode() == 200) {
                            Toaster.show(R.string.add_success);
                            finish();
                        }

                    }

                    // Hides the loading dialog shown in wifiKiss once registration ends, whatever
                    // the outcome; this is the normal end of the hotspot path.
                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        hideDialog();
                    }
                });

    }

    /**
     * Confirm opens the system Wi-Fi settings so the user can switch networks. The new network
     * name is picked up in onResume when the user returns.
     */
    private void showWifiDialog(String tip) {
        MessageDialog messageDialog = new MessageDialog(getString(R.string.gotoset), tip, getString(R.string.sure), getString(R.string.cancel)).setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                openWifiSettings();
                return false;
            }
        });
        messageDialog.show();
    }

    /**
     * Launches Settings.ACTION_WIFI_SETTINGS as a plain activity; no result is expected back.
     */
    private void openWifiSettings() {
        Intent wifiSettingsIntent = new Intent();
        wifiSettingsIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);
    }

}
