/*
 * Shows a device's menu: it displays the device name, lets the user rename it, runs a leakage
 * self-test and opens the protection settings screen. Device id, name and leakage status arrive as
 * intent extras and are read once in onCreate. Views are bound and listeners attached before any
 * text is set. A rename goes through an input dialog, then a JSON POST, then the label is updated
 * and a SwitchNameEvent is posted. The self-test is a confirm dialog followed by a GET.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.calravex.home.http.api.LeakageCheckApi;
import com.calravex.home.http.api.UpdateDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SwitchMenuActivity extends BaseActivity {

    //设备id
    private String deviceId = "";
    //标题栏
    private Toolbar toolbar;
    /**
     * Device name from the intent extras; initData copies it into the name label.
     */
    private String deviceName = "";
    //名字
    private TextView name;

    //漏电状态
    private int leakageStatus = 0;

    /**
     * initView must run before setListener and initData, because both use toolbar and name, which
     * are only bound there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchmenu);

        // getStringExtra returns null when the extra is absent, so deviceId and deviceName replace
        // their "" defaults with null in that case.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        leakageStatus = getIntent().getIntExtra("leakageStatus", 0);

        initStatus();

        initView();

        setListener();

        initData();
    }

    private void initData() {
        name.setText(deviceName);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        // The self-test row's visibility is only changed for status 1; any other value leaves the
        // row as the layout defines it.
        if (leakageStatus == 1) {
            findViewById(R.id.leakage_self_test_layout).setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        //标题栏点击
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改名字
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑名字
                showNameDialog();
            }
        });

        //漏电自检
        findViewById(R.id.leakage_self_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("漏电自检");
                // Confirming this dialog is the only path to leakage(); choosing cancel sends no
                // request.
                new MessageDialog(getString(R.string.leakage_self_test), getString(R.string.start_leakage_self_test), "确定", "取消")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                leakage();
                                return false;
                            }
                        }).show();
            }
        });

        //安全
        findViewById(R.id.safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("安全");
                Intent intent = new Intent(SwitchMenuActivity.this, SwitchSafeActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            }
        });
    }

    //漏电自检
    private void leakage() {
        // GET with the device id. leakage() does nothing when code is not 200, so only a 200 reply
        // gives the user feedback.
        EasyHttp.get(this).api(new LeakageCheckApi().setDeviceId(deviceId))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    //编辑名字
    private void showNameDialog() {
        InputInfo inputInfo = new InputInfo();
        // Limits the typed name to 10 characters; the dialog opens prefilled with the current
        // label text, trimmed.
        inputInfo.setMAX_LENGTH(10);
        //录入回调
        new InputDialog(getString(R.string.device_name), getString(R.string.input_device_name), getString(R.string.sure), getString(R.string.cancel), name.getText().toString().trim())
                .setCancelable(false).setInputInfo(inputInfo).setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Blank or whitespace-only input is dropped without a request. Otherwise
                        // the trimmed text is what gets submitted.
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            //提交修改
                            submitName(inputStr.trim());
                        }
                        return false;
                    }
                })
                .show();
    }

    //提交名字
    private void submitName(String name) {
        // Sent as a JSON object such as {"deviceId":"d1","deviceName":"Kitchen"}, serialized by
        // the shared Gson instance.
        Map<String, String> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("deviceName", name);
        Gson gson = GsonFactory.getSingletonGson();
        String param = gson.toJson(values);
        EasyHttp.post(this)
                .api(new UpdateDeviceApi())
                .body(new JsonRequestBody(param))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            Logger.d("改名成功 --->");
                            // The parameter name hides the field of the same name, so the outer
                            // instance is named explicitly to reach the TextView.
                            SwitchMenuActivity.this.name.setText(name);
                            // Posted only after the server returns 200, so subscribers see a name
                            // the server has accepted.
                            EventBus.getDefault().post(new SwitchNameEvent(name));
                        }
                    }
                });
    }
}
