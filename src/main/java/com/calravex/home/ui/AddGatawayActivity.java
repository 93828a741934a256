/*
 * Collects a device name, the value of the MAC field and a connection type, then posts them as
 * JSON to add a device. The intent extras seed the connection type and a device type; the radio
 * group rewrites the connection type to 1 for 4G or 2 for Wi‑Fi. The toolbar scanner item launches
 * a QR scan when the camera is already granted; otherwise it starts a permission request under an
 * explanation sheet, and a grant starts the scan. The scan result returns to onActivityResult
 * under request code 101 and overwrites the MAC field. The confirm button submits only when both
 * text fields are non-blank after trimming.
 */
package com.calravex.home.ui;

import android.Manifest;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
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

public class AddGatawayActivity extends BaseActivity {
    private Toolbar toolbar;
    private RadioButton radioWifi,radio4g;
    private TextView name,mac;
    private RadioGroup rg;
    /**
     * Sent as "type": 1 when the 4G radio is checked, 2 for Wi‑Fi, and 0 from a missing extra
     * until the user picks a radio.
     */
    private int type;
    /**
     * Read once from the intent (0 if absent) and forwarded unchanged in the request body.
     */
    private int deviceType;
    /**
     * The camera permission is the only one checked before scanning and the only one requested.
     */
    private String[] perms = {Manifest.permission.CAMERA};

    /**
     * Created once in onCreate and reused for every explanation sheet; both permission callbacks
     * dismiss it, so it must exist before any toolbar tap.
     */
    private Dialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgataway);
        // Read before initView, because initView uses it to preselect a radio button.
        type = getIntent().getIntExtra("type",0);
        deviceType = getIntent().getIntExtra("deviceType",0);
        initStatus();
        initView();
        setListener();
        bottomDialog = new Dialog(this, R.style.BottomDialog);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        radioWifi = findViewById(R.id.radio_wifi);
        radio4g = findViewById(R.id.radio_4g);
        // Runs before setListener registers the change listener, so this preselection does not
        // fire it; type already holds the matching value. With type 0 neither radio is checked.
        if (1 == type){
            radio4g.setChecked(true);
        }else if (2 == type){
            radioWifi.setChecked(true);
        }
        name = findViewById(R.id.device_name);
        mac = findViewById(R.id.device_mac);
        rg = findViewById(R.id.radio_group);
    }

    private void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_4g){
                    type = 1;
                }else if (i == R.id.radio_wifi){
                    type = 2;
                }

            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.scanner){
                    // With the permission already held the scan opens directly and no sheet or
                    // request appears.
                    if (XXPermissions.isGranted(AddGatawayActivity.this, perms)) {
                        openScan();
                    } else {

                        showCameraDialog();
                    }
                }

                return false;
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so whitespace-only input counts as empty; the name is
                // checked first, so only one toast shows per tap.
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

    private void showCamaraRule() {
        new MessageDialog(getString(R.string.camera_rule)
                , getString(R.string.request_camera_rule1), getString(R.string.sure), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        showCameraDialog();
                        requestCameraRule();
                        return false;
                    }
                }).show();

    }

    private void showCameraDialog(){
        // The permission request is started before the explanation sheet is shown, so the sheet
        // sits over the system prompt. If the permission is granted, openScan runs from the
        // callback once the sheet is closed.
        requestCameraRule();

        View localView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule,null);
        bottomDialog.setContentView(localView);
        ViewGroup.LayoutParams layoutParams = localView.getLayoutParams();

        Window window = bottomDialog.getWindow();

        // The transparent window background lets the inflated layout draw its own background.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // Full-width, full-height window anchored to the top, so the sheet covers the screen.
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(localLayoutParams);

        localView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        // Closing the sheet only dismisses it; the pending permission request keeps its callback,
        // which may still open the scanner.
        localView.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();

            }
        });
        TextView content = localView.findViewById(R.id.content);
        content.setText(R.string.request_camera_rule1);

    }

    private void requestCameraRule() {
        // 申请权限
        XXPermissions.with(this)
                // 申请单个权限
                .permission(perms)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Dismissed on both outcomes so the sheet never stays over the screen
                        // after the prompt is answered.
                        bottomDialog.dismiss();
                        openScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // never is true for a permanent denial, where the prompt can no longer
                        // appear, so the user is sent to the app's system permission settings
                        // instead.
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AddGatawayActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail));
                        }
                    }
                });

    }

    private void submit() {
        // Builds the body with keys deviceName, mac, deviceType and type; for example name "  Hub
        // " and type 2 give {"deviceName":"Hub",…,"type":2}, with both ints sent as numbers.
        HashMap<String,Object> bean = new HashMap<>();
        bean.put("deviceName",name.getText().toString().trim());
        bean.put("mac",mac.getText().toString().trim());
        bean.put("deviceType",deviceType);
        bean.put("type",type);
        String json = GsonFactory.getSingletonGson().toJson(bean);
        Logger.d(json);
        EasyHttp.post(this).api(new AddDeviceApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        // Only code 200 shows the success toast and closes the screen; any other
                        // code leaves the form open with its input kept.
                        if (result.getCode() == 200){
                            Toaster.show(R.string.add_success);
                            finish();
                        }

                    }
                });
    }

    private void showNameDialog(){
        String device_name = getString(R.string.device_name);
        String tips = getString(R.string.input_device_name);
        // Prefills the dialog with the current trimmed name so the user edits rather than retypes.
        InputDialog inputDialog = new InputDialog(device_name,
                tips, getString(R.string.sure),  getString(R.string.cancel), name.getText().toString().trim())
                .setCancelable(false);
        inputDialog.setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
            @Override
            public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                // Blank or whitespace-only input leaves the existing name unchanged.
                if (!TextUtils.isEmpty(inputStr.trim())){
                    name.setText(inputStr.trim());
                }
                return false;
            }
        }).show();

    }

    private void showMacDialog(){
        String device_name = getString(R.string.device_mac);
        String tips = getString(R.string.input_device_mac);
        InputInfo info = new InputInfo();
        // The input type carries only the multi-line flag, so the MAC field value may be entered
        // over several lines.
        info.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputDialog inputDialog = new InputDialog(device_name,
                tips, getString(R.string.sure),  getString(R.string.cancel), mac.getText().toString().trim())
                .setInputInfo(info)
                .setCancelable(false);
        inputDialog.setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // As with the name dialog, blank input keeps the existing MAC value.
                        if (!TextUtils.isEmpty(inputStr.trim())){
                            mac.setText(inputStr.trim());
                        }
                        return false;
                    }
                }).show();

    }

    private void openScan(){
        // Request code 101 must match the check in onActivityResult; the scanner is limited to QR
        // codes.
        ScanUtil.startScan(this, 101, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode ---> "+requestCode);
        // A cancelled scan or a result without data ends here and the MAC field is left as is.
        if (resultCode != RESULT_OK || data == null) {
            return;

        }

        if (resultCode == RESULT_OK && data != null) {
            if (101 == requestCode){
                // A missing parcelable yields null, which the following check skips.
                HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                if (obj != null) {
                    checkDecode(obj.originalValue.trim());
                }

            }
        }
    }
   private void checkDecode(String values){
       Logger.d(values);
       // The decoded text replaces whatever was typed, with no format check; submit later trims it
       // again.
       mac.setText(values);

   }
}
