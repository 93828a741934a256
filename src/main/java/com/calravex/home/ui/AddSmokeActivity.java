/*
 * Registers a smoke alarm with the server from a name and a MAC value. The MAC can be typed or
 * filled from a QR code: the toolbar scanner item checks the camera permission, asks for it if
 * needed, and opens the HMS scanner with request code 101, and onActivityResult writes the trimmed
 * decoded text into the MAC view. The confirm button checks that both fields are filled, and
 * submit posts them as JSON to AddDeviceApi, together with the device type from the launching
 * intent. The screen closes only when the reply code is 200.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddDeviceApi;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 添加烟雾报警器
 */
public class AddSmokeActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name, mac;
    private String titleName;
    /**
     * Read from the launching intent's "deviceType" extra, or 0 when the extra is absent, and sent
     * unchanged as the "deviceType" field of the request.
     */
    private int deviceType;
    /**
     * A single dialog is reused for the camera-permission explainer. It is created at the end of
     * onCreate, so showCameraDialog and the permission callbacks that dismiss it rely on onCreate
     * having run first.
     */
    private Dialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsmoke);
        deviceType = getIntent().getIntExtra("deviceType", 0);
        titleName = getIntent().getStringExtra("titleName");
        initStatus();
        // initView must run before setListener because the listeners read the toolbar, name and
        // mac fields it assigns.
        initView();
        setListener();
        bottomDialog = new Dialog(this, R.style.BottomDialog);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.device_name);
        mac = findViewById(R.id.device_mac);
        toolbar.setTitle(titleName);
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
                // Only the scanner item is handled. If the camera permission is already held the
                // scanner opens directly; otherwise the permission request starts and the
                // explainer dialog appears.
                if (item.getItemId() == R.id.scanner){
                    if (XXPermissions.isGranted(AddSmokeActivity.this, perms)) {

                        openScan();
                    } else {
                        showCameraDialog();
                    }
                }
                // Returning false reports the click as not consumed, for every item.
                return false;
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are checked after trimming, so input made only of spaces counts as
                // empty. The name is checked first, so when both are empty only the name prompt is
                // shown.
                if (TextUtils.isEmpty(name.getText().toString().trim())){
                    Toaster.show(R.string.input_device_name);
                }else if (TextUtils.isEmpty(mac.getText().toString().trim())){
                    Toaster.show(R.string.input_device_mac);
                }else {
                    submit();
                }
            }
        });

    }

    /**
     * Holds only the camera permission. It is used both for the pre-check in the menu listener and
     * for the request in requestCameraRule.
     */
    private String[] perms = {Manifest.permission.CAMERA};
    /**
     * Starts the permission request first and then shows a full-width, full-height explainer
     * pinned to the top of the screen on a transparent window background, so the reason text stays
     * visible while the system prompt is up. The explainer is dismissed by a tap outside, by the
     * close view, or by either permission callback.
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
        // FILL_PARENT has the same value as MATCH_PARENT, so the window fills both directions.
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
     * On grant, the explainer closes and the scanner opens at once. On denial it also closes: a
     * permanent denial (never is true) shows the reason and opens the app's permission settings
     * page, while any other denial only shows a failure toast.
     */
    private void requestCameraRule() {

        XXPermissions.with(this)
                .permission(perms)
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
                            XXPermissions.startPermissionActivity(AddSmokeActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail1));
                        }
                    }
                });


    }
    /**
     * Sends the trimmed name and MAC with deviceType as one JSON object, for example
     * {"deviceName":"Kitchen","mac":"A1B2","deviceType":3}. Because a HashMap is used, the key
     * order in the JSON is not fixed.
     */
    private void submit() {
        Map<String,Object> map = new HashMap<>();
        map.put("deviceName", name.getText().toString().trim());
        map.put("mac", mac.getText().toString().trim());
        map.put("deviceType", deviceType);

        String json = GsonFactory.getSingletonGson().toJson(map);
        Logger.d(json);

        // The reply is handled through an HttpCallbackProxy bound to this activity, and only
        // onHttpSuccess is overridden here.
        EasyHttp.post(this)
                .api(new AddDeviceApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        // A success callback whose code is not 200 leaves the screen open and
                        // shows no message of its own.
                        Logger.d("添加成功 --->");
                        //CODE 200成功

                        if (result.getCode() == 200) {
                            Toaster.show(R.string.add_success);
                            finish();
                        }

                    }


                });

    }
    /**
     * Opens a non-cancelable input dialog prefilled with the current trimmed name. OK writes the
     * trimmed input back only when it is non-empty, so blank input keeps the old name.
     */
    private void showNameDialog() {
        InputDialog inputDialog = new InputDialog(getString(R.string.device_name), getString(R.string.input_device_name), getString(R.string.sure),getString(R.string.cancel),name.getText().toString().trim());
        inputDialog.setCancelable(false);
        inputDialog
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v,
                                           String inputStr) {
                        if (!TextUtils.isEmpty(inputStr.trim())){
                            name.setText(inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }
    /**
     * Works like showNameDialog but for the MAC field, with a multi-line input type set through
     * InputInfo.
     */
    private void showMacDialog() {
        InputInfo inputInfo = new InputInfo();
        inputInfo.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputDialog inputDialog = new InputDialog(getString(R.string.device_mac), getString(R.string.input_device_mac), getString(R.string.sure),getString(R.string.cancel),mac.getText().toString().trim()).setInputInfo(inputInfo);
        inputDialog.setCancelable(false);
        inputDialog
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v,
                                           String inputStr) {
                        if (!TextUtils.isEmpty(inputStr.trim())){
                            mac.setText(inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }
    /**
     * Limits the scan to QR codes. The result comes back through onActivityResult under
     * REQUEST_CODE_SCAN_ONE.
     */
    private void openScan() {
        ScanUtil.startScan(AddSmokeActivity.this,REQUEST_CODE_SCAN_ONE,new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }
    /**
     * This request code is shared by startScan and the check in onActivityResult, so both must use
     * the same value.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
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
            // If no HmsScan is in the result the field is left as is; otherwise originalValue is
            // trimmed before it is shown.
            if (obj != null) {
                //Display the decoding information of scan result.
                //展示扫码结果解码信息
                checkDecode(obj.originalValue.trim());
            }
            return;
        }
    }
    /**
     * Replaces any typed MAC with the scanned text as is. The confirm button still applies its
     * non-empty check before submit.
     */
    private void checkDecode(String code) {
        Logger.d(code);
        mac.setText(code);
    }
}
