/*
 * Shows the settings menu for one multi-control switch, whose id, name, MAC and device list come
 * from the launching intent. The user can copy the MAC, rename the device, open timing, or unbind
 * it. Rename and unbind each post a JSON body holding the device id to the server. Only a reply
 * code of 200 changes anything: a rename updates the label and posts a SwitchNameEvent, and an
 * unbind returns result 101 to the caller and closes the screen.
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
import com.hjq.http.request.PostRequest;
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

// 多控开关 菜单 界面
public class MultiControlSwitchMenuActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView name, mac;
    /**
     * The "" defaults are replaced in onCreate by getStringExtra, which yields null for any
     * missing extra, so these fields can hold null afterwards.
     */
    private String deviceId = "", deviceName = "", macNo = "", deviceList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multicontrolswitchmenu);

        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        macNo = getIntent().getStringExtra("mac");
        deviceList = getIntent().getStringExtra("deviceList");

        // initView must run before setListener and initData, because both use the toolbar, name
        // and mac views that initView looks up.
        initStatus();
        initView();
        setListener();
        initData();
    }

    private void initData() {
        // A null deviceName or macNo shows as empty text, since TextView treats null as an empty
        // string.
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
        // 点击名字
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        // 点击mac，复制
        mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is whatever the mac view currently shows, trimmed, not the macNo
                // field itself.
                ClipData clipData = ClipData.newPlainText("message", mac.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(MultiControlSwitchMenuActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });
        // 定时
        findViewById(R.id.timing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimingActivity receives this device's id and list along with the fixed type
                // value "4".
                Intent intent = new Intent(MultiControlSwitchMenuActivity.this, TimingActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("deviceType", "4");
                intent.putExtra("deviceList", deviceList);
                startActivity(intent);
            }
        });
        // 解绑
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog(getString(R.string.unbind),
                        getString(R.string.unbind_device),
                        getString(R.string.sure),
                        getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                // The request starts as soon as OK is tapped, and returning false
                                // lets the dialog close normally instead of staying open.
                                unbind();
                                return false;
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * 解绑
     */
    private void unbind() {
        // 接口参数
        Map<String, Object> map = new HashMap<>();
        // Gson turns this map into a body such as {"deviceId":"abc"}, and a null id is left out
        // under Gson's default settings.
        map.put("deviceId", deviceId);
        // 以 JSON 形式提交
        String jsonBody = GsonFactory.getSingletonGson().toJson(map);
        ((PostRequest) EasyHttp.post(this)
                .api(new DeleteDeviceApi())
                .body(new JsonRequestBody(jsonBody)))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        // Any code other than 200 is ignored here, so the screen stays open and
                        // nothing is returned to the caller.
                        if (data.getCode() == 200) {
                            Logger.d("解绑成功 --->");
                            Toaster.show(R.string.unbind_success);
                            Intent intent = new Intent();
                            intent.putExtra("data", "unbinding");
                            // The caller can spot an unbind through result code 101 and the "data"
                            // extra set to "unbinding", then drop the device from its list.
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
    }

    private void showNameDialog() {
        // 设置输入框最大长度为10字
        InputInfo inputInfo = new InputInfo();
        // Input is limited to 10 characters, matching the comment above.
        inputInfo.setMAX_LENGTH(10);
        new InputDialog(getString(R.string.device_name),
                getString(R.string.input_device_name),
                getString(R.string.sure),
                getString(R.string.cancel),
                name.getText().toString().trim())
                .setCancelable(false)
                .setInputInfo(inputInfo)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Blank or whitespace-only input sends no request. Otherwise the trimmed
                        // text is submitted, so "  Hall  " is stored as "Hall".
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            submitName(inputStr.trim());
                        }
                        return false;
                    }

                })
                .show();
    }

    /**
     * 提交修改的名字
     */
    private void submitName(final String newName) {
        // 接口参数
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        // The body carries both keys, for example {"deviceId":"abc","deviceName":"Hall"}.
        map.put("deviceName", newName);
        // 以 JSON 形式提交
        String jsonBody = GsonFactory.getSingletonGson().toJson(map);
        ((PostRequest) EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(jsonBody)))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200) {
                            Logger.d("改名成功 --->");
                            // The label changes only after the server confirms with code 200, so a
                            // failed rename leaves the old name on screen.
                            name.setText(newName);
                            // Posting the new name on the default EventBus lets other screens
                            // subscribed to SwitchNameEvent refresh their copy of the name.
                            EventBus.getDefault().post(new SwitchNameEvent(newName));
                        }
                    }
                });
    }
}
