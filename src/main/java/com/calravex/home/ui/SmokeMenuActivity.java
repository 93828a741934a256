/*
 * Shows a device's name, MAC and SIM values, lets the user copy the MAC or SIM to the clipboard,
 * rename the device and unbind it. onCreate reads the Intent extras, then finds the views, wires
 * the listeners and only then fills the labels, so initView must run before setListener and
 * initData. Renaming posts the deviceId and the new name as JSON. Only a 200 code updates the
 * label and broadcasts a NameEvent on EventBus. Unbinding posts the deviceId and, on a 200 code,
 * finishes with result code 101 and the extra "data" set to "unbinding".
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

import com.google.gson.Gson;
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
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond the four values passed in by the launching screen. They are shown
 * read-only except for the name, which the server must confirm before it changes.
 */
public class SmokeMenuActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name;
    private TextView mac;
    private TextView sim;

    /**
     * These empty defaults are overwritten in onCreate by getStringExtra, which yields null for
     * any extra the launcher left out.
     */
    private String deviceId = "";

    private String deviceName = "";
    private String macNo = "";
    private String simNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smokemenu);

        // The extra keys "deviceId", "deviceName", "macNo" and "simNo" must match what the
        // launching screen puts in its Intent, or the fields stay null.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        macNo = getIntent().getStringExtra("macNo");
        simNo = getIntent().getStringExtra("simNo");
        initStatus();
        initView();
        setListener();
        // Runs last because it writes into the TextViews that initView looks up.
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
            public void onClick(View view) {
                finish();
            }
        });
        // Copies the trimmed text currently shown in the view rather than the macNo field, so what
        // the user sees is exactly what lands on the clipboard.
        mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//复制 定义ClipboardManager
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
//创建一个ClipData
                ClipData cd = ClipData.newPlainText("message", mac.getText().toString().trim());
//将ClipData 内容放到系统剪切板里。
                cm.setPrimaryClip(cd);
                Toast.makeText(SmokeMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        // Same clipboard flow as the MAC row, applied to the SIM text.
        sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//复制 定义ClipboardManager
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
//创建一个ClipData
                ClipData cd = ClipData.newPlainText("message", sim.getText().toString().trim());
//将ClipData 内容放到系统剪切板里。
                cm.setPrimaryClip(cd);
                Toast.makeText(SmokeMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹窗，输入名称
                showNameDialog();
            }
        });
        // Unbinding is destructive, so the request is sent only from the OK button of a
        // confirmation dialog; cancel does nothing.
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageDialog(getString(R.string.unbind),
                                getString(R.string.unbind_device),
                                getString(R.string.sure),
                                getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                unbind();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Sends a JSON body such as {"deviceId":"abc"} to DeleteDeviceApi; deviceId comes unchanged
     * from the launching Intent.
     */
    private void unbind() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);

        Gson gson = GsonFactory.getSingletonGson();
        String data = gson.toJson(map);
        EasyHttp.post(this)
                .api(new DeleteDeviceApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // Any code other than 200 is ignored here, so the screen stays open and no
                        // result is set.
                        if (result.getCode() == 200) {
                            Logger.d("解绑成功 --->");
                            Toaster.show(R.string.unbind_success);

                            Intent intent = new Intent();
                            intent.putExtra("data", "unbinding");
                            // The launching screen can test for result code 101 together with the
                            // "unbinding" extra to learn that this device is gone.
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 弹窗，输入名称
     */
    private void showNameDialog() {
        // Input is capped at 10 characters, the dialog starts with the current name, and
        // setCancelable(false) keeps it open until a button is pressed.
        InputInfo info = new InputInfo();
        info.setMAX_LENGTH(10);
        new InputDialog(getString(R.string.device_name), getString(R.string.input_device_name), getString(R.string.sure), getString(R.string.cancel), name.getText().toString().trim())
                .setCancelable(false)
                .setInputInfo(info)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Blank input such as "   " trims to empty and sends no request; the
                        // server only ever receives trimmed text.
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            //修改 --
                            submitName(inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }

    /**
     * Receives text that is already trimmed, despite the parameter name; it is sent as deviceName
     * alongside deviceId.
     */
    private void submitName(String trim) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceName", trim);

        Gson gson = GsonFactory.getSingletonGson();
        String data = gson.toJson(map);

        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(data))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("改名成功 --->");
                            // The label and the NameEvent change only after the server confirms.
                            // Subscribers to NameEvent elsewhere receive the same trimmed name.
                            name.setText(trim);
                            EventBus.getDefault().post(new NameEvent(trim));
                        }
                    }
                });
    }
}
