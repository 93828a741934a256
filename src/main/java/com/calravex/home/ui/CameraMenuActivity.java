/*
 * Settings screen for one camera, taking its id, name and mac from the launching Intent. The user
 * can rename it, copy the mac, or unbind it. The name and mac labels are filled from the extras
 * once, after the views are found. A rename runs through an input dialog, then submitName; on
 * success it updates the label and broadcasts a SwitchNameEvent. Unbinding runs through a confirm
 * dialog, then unbind; on success it returns result code 101 to the caller and closes.
 */
package com.calravex.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.calravex.home.event.SwitchNameEvent;
import com.calravex.home.http.api.DeleteDeviceApi;
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CameraMenuActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name, mac;

    /**
     * The empty defaults are overwritten in onCreate by the Intent extras; getStringExtra yields
     * null for any extra the caller did not supply.
     */
    private String deviceId = "", deviceName = "", macNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameramenu);
        // Extras must be read before initData, which copies deviceName and macNo into the labels.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        macNo = getIntent().getStringExtra("mac");
        initStatus();
        // initView must run before setListener and initData, since both dereference toolbar, name
        // and mac.
        initView();
        setListener();
        initData();
    }

    private void initData() {
        name.setText(deviceName);
        mac.setText(macNo);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        mac = findViewById(R.id.mac);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });

        // Tapping the mac label copies its trimmed text as a plain-text clip and confirms with a
        // short toast.
        mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("message", mac.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(CameraMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding only starts from the confirm button; returning false lets the dialog
                // close after the click.
                new MessageDialog(getString(R.string.unbind), getString(R.string.unbind_device), getString(R.string.sure), getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                unbind();
                                return false;
                            }
                        }).show();
            }
        });
    }

    /**
     * Posts {"deviceId": id} to DeleteDeviceApi. On code 200 it hands back result 101 with extra
     * "data" = "unbinding", so the launching screen can tell the device is gone, then finishes.
     */
    private void unbind() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        String data = GsonFactory.getSingletonGson().toJson(params);

        EasyHttp.post(this)
                .api(new DeleteDeviceApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("解绑成功 --->");
                            Toaster.show(R.string.unbind_success);

                            Intent intent = new Intent();
                            intent.putExtra("data", "unbinding");
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Opens a non-cancelable input dialog limited to 10 characters and prefilled with the current
     * trimmed name.
     */
    private void showNameDialog() {
        InputInfo info = new InputInfo();
        info.setMAX_LENGTH(10);
        new InputDialog(
                getString(R.string.device_name),
                getString(R.string.input_device_name),
                getString(R.string.sure),
                getString(R.string.cancel),
                name.getText().toString().trim())
                .setCancelable(false)
                .setInputInfo(info)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Blank or whitespace-only input is ignored, and the dialog still closes.
                        // Otherwise the trimmed text is submitted, so "  Door " is sent as "Door".
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            submitName(inputStr.trim());
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * Posts deviceId and the new name to UpdateDeviceApi. Only a 200 reply changes the label, so
     * on any other code the old name stays shown.
     */
    private void submitName(String newName) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("deviceName", newName);
        String data = GsonFactory.getSingletonGson().toJson(params);

        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("改名成功 --->");
                            name.setText(newName);
                            // Broadcasts the new name over the default EventBus so any subscribed
                            // screen can refresh its copy of the name.
                            EventBus.getDefault().post(new SwitchNameEvent(newName));
                        }
                    }
                });
    }
}
