/*
 * Lets the user register a device by name and MAC address, where the MAC field can be filled by
 * scanning a QR code, and posts both with the device type from the launching intent to
 * AddDeviceApi. onCreate reads the intent extras, binds the views and wires the listeners. The
 * toolbar scanner item either opens the HMS scanner under request code 101 or, without camera
 * permission, shows an explanation dialog while asking for it. A successful permission grant also
 * opens the scanner. The scan result returns through onActivityResult into the MAC field, and the
 * sure button validates the fields and sends the request.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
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
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddDeviceApi;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.WifiConnectionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AddTestActivity extends BaseActivity {

    /**
     * Read from the "deviceType" extra with 0 as default; values 4 and 5 pick the hint text in
     * initView, and every value is sent unchanged as "deviceType" in the request.
     */
    private int deviceType;
    private String titleName;

    private Toolbar toolbar;
    private EditText device_name, wifi_name, wifi_psd, mac;
    private TextView sure, info;

    /**
     * Built once in onCreate and reused; showCameraDialog2 replaces its content on each call, and
     * both permission callbacks dismiss it.
     */
    private Dialog bottomDialog;

    /**
     * Refreshed from WifiConnectionHelper on every onResume and only logged in the code shown.
     */
    private String currentWifiName = "";

    private String[] perms = new String[]{};
    /**
     * The same single-permission array is used for the isGranted check and for the request, so
     * both test the camera permission.
     */
    private String[] perms2 = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_addsocketswitch);
        deviceType = getIntent().getIntExtra("deviceType", 0);
        titleName = getIntent().getStringExtra("titleName");
        initStatus();
        initView();
        setListener();

        // The listeners set above only touch bottomDialog when clicked, which happens after
        // onCreate has assigned it here.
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

        // Any other device type keeps the text the layout already gives the info view.
        if (4 == deviceType) {
            info.setText(R.string.switch_add_info2);
        } else if (5 == deviceType) {
            info.setText(R.string.socket_add_info2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the permission settings page or the
        // scanner closes.
        currentWifiName = WifiConnectionHelper.getWifiName(this);
        Logger.d("Wifi Name: " + currentWifiName);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem item) {
                // Any other menu item is ignored, and false is returned for every item.
                if (item.getItemId() == R.id.scanner) {
                    if (XXPermissions.isGranted(AddTestActivity.this, perms2)) {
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
        // Request code 101 must match the check in onActivityResult; the options limit recognition
        // to QR codes.
        ScanUtil.startScan(this, 101, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }

    private void submit() {
        // Name is checked before MAC, so with both empty only the name prompt shows; values are
        // trimmed here and again when put in the map, e.g. "  Lamp " is sent as "Lamp".
        if (TextUtils.isEmpty(device_name.getText().toString().trim())) {
            Toaster.show(R.string.input_device_name);
            return;
        }

        if (TextUtils.isEmpty(mac.getText().toString().trim())) {
            Toaster.show(R.string.input_device_mac);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("deviceName", device_name.getText().toString().trim());
        params.put("mac", mac.getText().toString().trim());
        params.put("deviceType", deviceType);
        String jsonData = GsonFactory.getSingletonGson().toJson(params);
        Logger.d(jsonData);

        // The request goes out at once. The response is read as
        // AddFamilyBean data even though the API is AddDeviceApi.
        EasyHttp.post(this).api(new AddDeviceApi()).body(new JsonRequestBody(jsonData)).request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {

            @Override
            public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                Logger.d("添加成功 --->");
                // Only code 200 shows the success toast and closes the screen; any other code
                // leaves the form as it is for another try.
                if (200 == result.getCode()) {
                    Toaster.show(R.string.add_success);
                    finish();
                }
            }

            @Override
            public void onHttpEnd(Call call) {
                // onHttpEnd runs when the request ends, after success or failure, so hideDialog is
                // reached on both paths.
                super.onHttpEnd(call);
                hideDialog();
            }
        });
    }

    private void showCameraDialog2() {
        // The permission request is started before the dialog is built, so the explanation sits
        // full-screen at the top while the system prompt is open; the callbacks close it.
        requestCameraRule2();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        view.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        // Closing the dialog only dismisses it; the pending permission request still reaches its
        // callback.
        View closed = view.findViewById(R.id.closed_dialog);
        closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView content = view.findViewById(R.id.content);
        content.setText(R.string.request_camera_rule1);
    }

    private void requestCameraRule2() {
        XXPermissions.with(this)
                .permission(perms2)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        openScan();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // never is true when the permission is denied for good, so the user is
                        // sent to the app's permission settings instead of being asked again.
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule1));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddTestActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail1));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode ---> " + requestCode);
        // A cancelled scan or a result without data ends here before the request code is examined.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (101 == requestCode) {
            // The HMS scanner returns an HmsScan parcelable under "SCAN_RESULT"; the null check
            // covers a result that lacks it.
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            HmsScan hmsScan = (HmsScan) obj;
            if (hmsScan != null) {
                String source = hmsScan.originalValue;
                checkDecode(source.trim());
            }
        }
    }

    /**
     * Writes the scanned text into the MAC field as-is, with no parsing, so the user can still
     * edit it before submitting.
     */
    private void checkDecode(String source) {
        Logger.d(source);
        mac.setText(source);
    }
}
