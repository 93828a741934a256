/*
 * Shows a gateway's name, MAC and SIM number from its intent extras and offers rename, timing
 * settings and unbinding. Tapping the MAC or SIM copies the trimmed text to the clipboard. A
 * rename entered in a dialog is posted to UpdateDeviceApi; on code 200 it is shown here and
 * broadcast as a NameEvent so the list screen's title follows. Unbinding posts to DeleteDeviceApi
 * and, on code 200, finishes with result code 101 and data "unbinding", which the calling screen
 * acts on.
 */
package com.calravex.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.event.NameEvent;
import com.calravex.home.http.api.DeleteDeviceApi;
import com.calravex.home.http.api.DlqListApi;
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NetgateMenuActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name;
    private TextView mac;
    private TextView sim;

    private List<DlqListApi.DlqListBean> devices = new ArrayList<>();

    private String deviceId = "";
    private String deviceName = "";
    private String macNo = "";
    private String simNo = "";
    /**
     * JSON of the gateway's unit list as received from the caller; this screen only forwards it to
     * TimingActivity and never parses it.
     */
    private String deviceList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netgatemenu);

        // Extras are read before the views are set up, and any missing one comes back as null.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        macNo = getIntent().getStringExtra("mac");
        simNo = getIntent().getStringExtra("simNo");
        deviceList = getIntent().getStringExtra("deviceList");

        initStatus();

        // The order matters: initView finds the views that setListener and initData use.
        initView();
        setListener();
        initData();
    }

    private void initData() {
        name.setText(deviceName);
        mac.setText(macNo);
        sim.setText(simNo);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        mac = findViewById(R.id.mac);
        sim = findViewById(R.id.sim);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently displayed rather than macNo, trimmed, under the label
                // "message".
                ClipData clipData = ClipData.newPlainText("message", mac.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(NetgateMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("message", sim.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(NetgateMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        findViewById(R.id.timing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Timing settings
                Intent intent = new Intent(NetgateMenuActivity.this, TimingActivity.class);
                intent.putExtra("deviceId", deviceId);
                // Passed as the string "1", not as an int.
                intent.putExtra("deviceType", "1");
                intent.putExtra("deviceList", deviceList);
                startActivity(intent);
            }
        });
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbind device
                new MessageDialog(getString(R.string.unbind), getString(R.string.unbind_device),
                        getString(R.string.sure), getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                // The unbind request is sent only after the user confirms.
                                unbind();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    // Unbind device
    private void unbind() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new DeleteDeviceApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // Any code other than 200 leaves the screen open and sends no result.
                        if (result.getCode() == 200) {
                            Logger.d("解绑成功 --->");
                            Toaster.show(R.string.unbind_success);
                            Intent intent = new Intent();
                            intent.putExtra("data", "unbinding");
                            // Result code 101 with "unbinding" is exactly what NetgateActivity
                            // checks before it reports success to its own caller and closes.
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
    }

    // Show input dialog
    private void showNameDialog() {
        InputInfo info = new InputInfo();
        // Limits the name input to 10 characters.
        info.setMAX_LENGTH(10);
        // The dialog is prefilled with the name currently shown, which reflects the last
        // successful rename.
        new InputDialog(getString(R.string.device_name), getString(R.string.input_device_name),
                getString(R.string.sure), getString(R.string.cancel), name.getText().toString().trim())
                .setCancelable(false)
                .setInputInfo(info)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Input that is empty or only whitespace is dropped without a request.
                        // Otherwise the trimmed text is sent, so "  Kitchen " becomes "Kitchen".
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            submitName(inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }

    // Rename device
    private void submitName(String inputStr) {
        HashMap<String, Object> map = new HashMap<>();
        // The request body is {"deviceId": ..., "deviceName": ...}.
        map.put("deviceId", deviceId);
        map.put("deviceName", inputStr);
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("改名成功 --->");
                            name.setText(inputStr);
                            // NetgateActivity subscribes to NameEvent and updates its title and
                            // stored name, so the list screen shows the new name without
                            // reloading.
                            EventBus.getDefault().post(new NameEvent(inputStr));
                        }
                    }
                });
    }
}
