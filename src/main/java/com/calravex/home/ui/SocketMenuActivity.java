/*
 * Shows one socket device's name and MAC address, taken from the launching Intent, and lets the
 * user rename the device, copy the MAC, or unbind it. Renaming goes from an input dialog to
 * submitName, which posts the new name as JSON and, on code 200, updates the label and posts a
 * SwitchNameEvent on EventBus. Unbinding goes from a confirm dialog to unbind, which posts the
 * device id and, on code 200, hands the caller result 101 and closes.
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
import com.calravex.home.event.SwitchNameEvent;
import com.calravex.home.http.api.DeleteDeviceApi;
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SocketMenuActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name,mac;
    /**
     * Each holds an Intent extra; getStringExtra returns null when a key is absent, so the
     * empty-string defaults are replaced rather than kept in that case.
     */
    private String deviceId="",deviceName="",macNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socketmenu);

        deviceId=getIntent().getStringExtra("deviceId");
        deviceName=getIntent().getStringExtra("deviceName");
        macNo=getIntent().getStringExtra("mac");
        initStatus();

        // initView must run before setListener and initData, because both dereference the toolbar,
        // name and mac view fields.
        initView();
        setListener();
        initData();
    }

    private void initData() {
        name.setText(deviceName);
        mac.setText(macNo);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        name = (TextView) findViewById(R.id.name);
        mac = (TextView) findViewById(R.id.mac);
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
        mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the label's displayed text, trimmed, rather than the macNo field;
                // "message" is only the clip's label, not its content.
                ClipData myClip = ClipData.newPlainText("message", mac.getText().toString().trim());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(SocketMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog(getString(R.string.unbind),getString(R.string.unbind_device),getString(R.string.sure),getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                // The delete request is sent only after the user confirms with the
                                // OK button; cancelling sends nothing.
                                unbind();
                                return false;
                            }
                        }).show();
            }
        });
    }

    //解绑
    private void unbind() {
        // The body carries the single key deviceId, serialized by the shared Gson instance into a
        // JSON object string.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        Gson gson = GsonFactory.getSingletonGson();
        String jsonObject = gson.toJson(map);

        EasyHttp.post(this)
                .api(new DeleteDeviceApi())
                .body(new JsonRequestBody(jsonObject))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // Only a response code of 200 counts as success; any other code leaves the
                        // activity open and reports nothing here.
                        if (result.getCode()==200) {
                            Logger.d("解绑成功 --->");
                            Toaster.show(R.string.unbind_success);
                            Intent intent=new Intent();
                            intent.putExtra("data","unbinding");
                            // Hands the launching screen result code 101 plus the extra
                            // data="unbinding" before finishing.
                            setResult(101, intent);//设置返回数据
                            finish();
                        }
                    }
                });
    }

    private void showNameDialog() {
        InputInfo info = new InputInfo();
        // Input is capped at 10 characters, and the dialog opens pre-filled with the current
        // displayed name.
        info.setMAX_LENGTH(10);
        new InputDialog(getString(R.string.device_name),getString(R.string.input_device_name),getString(R.string.sure),getString(R.string.cancel),name.getText().toString().trim())
                .setCancelable(false).setInputInfo(info)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Whitespace-only input sends nothing; otherwise the trimmed text is
                        // submitted, so "  Lamp " is sent as "Lamp".
                        if(!TextUtils.isEmpty(inputStr.trim())){
                            submitName(inputStr.trim());
                        }
                        return false;
                    }
                }).show();
    }

    //修改设备名
    private void submitName(String name) {
        // Both the device id and the new name go into one JSON object under the keys deviceId and
        // deviceName.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("deviceName", name);
        Gson gson = GsonFactory.getSingletonGson();
        String jsonObject = gson.toJson(map);

        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(jsonObject))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode()==200) {
                            Logger.d("改名成功 --->");
                            // The parameter shadows the name TextView field, so the outer instance
                            // is named explicitly; the label changes only once the server returns
                            // 200.
                            SocketMenuActivity.this.name.setText(name);
                            // Other EventBus subscribers receive the accepted name; this screen's
                            // own label was updated on the line above.
                            EventBus.getDefault().post(new SwitchNameEvent(name));
                        }
                    }
                });
    }
}
