/*
 * Collects a timed on/off task for one socket device and posts it to the server. onCreate reads
 * the device id and a JSON string of device details from the launching Intent, and the parsed
 * details supply the device name shown on screen. As the user picks options, the two radio groups
 * write the repeat and opSwitch fields, and the date picker fills the time text. The submit button
 * checks the name, the time and, for weekly tasks, at least one weekday before submit() turns
 * these values into a JSON body. The screen closes only when the server answers with code 200.
 */
package com.calravex.home.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddTaskApi;
import com.calravex.home.http.api.SocketDetailApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 添加定时
 */
//手动添加的定时
public class AddTimingSocketActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Comes from the "deviceId" Intent extra and is sent unchanged as the request's deviceId
     * field.
     */
    private String deviceId;
    private EditText name;
    private TextView device;
    private TextView time;
    //执行周期
    private RadioGroup rg;
    //执行操作
    private RadioGroup rg_op;
    private RelativeLayout weeks_layout;
    //星期的筛选
    private CheckBox xq1, xq2, xq3, xq4, xq5, xq6, xq7;
    //1单次执行  2重复执行  3按周执行
    private int repeat = 1;
    //0关闭 1开启
    private int opSwitch = 0;
    //设备信息
    private SocketDetailApi.SocketDetailBean socketDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtiming);
        deviceId = getIntent().getStringExtra("deviceId");
        String deviceListStr = getIntent().getStringExtra("deviceListStr");
        Logger.d("deviceListStr ---> " + deviceListStr);
        // Must run before initView, which reads socketDetailBean to show the device name.
        socketDetailBean = GsonFactory.getSingletonGson().fromJson(deviceListStr, SocketDetailApi.SocketDetailBean.class);
        initStatus();
        // initView must come before setListener, because the listeners use the views that initView
        // looks up.
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        device = findViewById(R.id.device);
        time = findViewById(R.id.time);
        rg = findViewById(R.id.rg);
        rg_op = findViewById(R.id.rg_op);
        weeks_layout = findViewById(R.id.weeks_layout);
        xq1 = findViewById(R.id.xq1);
        xq2 = findViewById(R.id.xq2);
        xq3 = findViewById(R.id.xq3);
        xq4 = findViewById(R.id.xq4);
        xq5 = findViewById(R.id.xq5);
        xq6 = findViewById(R.id.xq6);
        xq7 = findViewById(R.id.xq7);

        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon; the call below keeps the other three and drops that one.
        Drawable[] drawables = device.getCompoundDrawables();
        drawables[2] = null;
        device.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        device.setText(socketDetailBean.getDeviceName());
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        // Keeps repeat in step with the chosen cycle; only the weekly option shows the weekday
        // checkboxes. Until the user changes the selection, repeat keeps its initial value of 1.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_week) {
                    weeks_layout.setVisibility(View.VISIBLE);
                    repeat = 3;
                } else if (checkedId == R.id.radio_repeat) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 2;
                }

                // A separate check from the chain above; an id matching none of the three buttons
                // leaves repeat and the weekday layout unchanged.
                if (checkedId == R.id.radio_single) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 1;
                }
            }
        });
        rg_op.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the on button maps to 0, so both the off button and
                // any other id send exec 0.
                if (checkedId == R.id.on) {
                    opSwitch = 1;
                } else {
                    opSwitch = 0;
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: name, then time, then weekdays (only when repeat is
                // 3). The first failure shows its toast and nothing is sent.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Toaster.show(R.string.input_timing_name);
                } else if (TextUtils.isEmpty(time.getText().toString().trim())) {
                    Toaster.show(R.string.execution_time_info);
                } else {
                    if (3 == repeat) {
                        if (TextUtils.isEmpty(checkWeek())) {
                            Toaster.show(R.string.choise_weeks_data);
                        } else {
                            submit();
                        }
                    } else {
                        submit();
                    }
                }
            }
        });
    }

    /**
     * Builds a comma-separated list of the checked weekdays in the fixed order 1 to 7. For
     * example, with xq2, xq5 and xq7 checked the result is "2,5,7". With none checked it returns
     * an empty string, which the submit check treats as no weekday chosen.
     */
    private String checkWeek() {
        StringBuffer stringBuffer = new StringBuffer();
        if (xq1.isChecked()) {
            stringBuffer.append("1");
        }
        if (xq2.isChecked()) {
            // An empty buffer means this is the first checked day, so no leading comma is added;
            // each later day gets a comma before it.
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("2");
            } else {
                stringBuffer.append(",2");
            }
        }
        if (xq3.isChecked()) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("3");
            } else {
                stringBuffer.append(",3");
            }
        }
        if (xq4.isChecked()) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("4");
            } else {
                stringBuffer.append(",4");
            }
        }
        if (xq5.isChecked()) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("5");
            } else {
                stringBuffer.append(",5");
            }
        }
        if (xq6.isChecked()) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("6");
            } else {
                stringBuffer.append(",6");
            }
        }
        if (xq7.isChecked()) {
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append("7");
            } else {
                stringBuffer.append(",7");
            }
        }
        return stringBuffer.toString();
    }

    //提交信息
    private void submit() {
        // The body maps opSwitch to exec and repeat to cycle, and always sets switchType to 1. For
        // example, a weekly "on" task for days 1 and 3 sends cycle 3, exec 1 and weekTable "1,3".
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("taskName", name.getText().toString().trim());
        map.put("beginTime", time.getText().toString().trim());
        map.put("exec", opSwitch);
        map.put("cycle", repeat);
        if (3 == repeat) {
            // The checkboxes are read again at send time; weekTable is left out entirely for
            // single and repeating tasks.
            map.put("weekTable", checkWeek());
        }
        map.put("switchType", 1);
        String json = GsonFactory.getSingletonGson().toJson(map);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new AddTaskApi())
                .body(new JsonRequestBody(json));
        postRequest.request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData result) {
                // Only code 200 closes the screen; any other code leaves the form open, and this
                // callback shows no message.
                if (result.getCode() == 200) {
                    Logger.d("添加成功 --->");
                    finish();
                }
            }
        });
    }

    //展示执行时间
    private void showTimeDialog() {
        // Used as the picker's minimum time, so a moment before it cannot be chosen.
        long now = TimeUtils.nowLog();

        CardDatePickerDialog dialog = CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)

                .setDisplayType(0, 1, 2, 3, 4)
                .setMinTime(now)
                .setChooseDateModel(0)


                .setLabelText(getString(R.string.select_year),
                        getString(R.string.select_month),
                        getString(R.string.select_day),
                        getString(R.string.select_hour),
                        getString(R.string.select_min),
                        getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        //点击确定
                        String beginTime = TimeUtils.format(aLong, "yyyy-MM-dd HH:mm");
                        // This minute-precision text is what the submit check tests for emptiness
                        // and what submit() sends as beginTime.
                        time.setText(beginTime);
                        // The returned value stands for Kotlin's Unit in this Function1 callback.
                        return null;
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Opens an input dialog prefilled with the current trimmed name. Blank input leaves the name
     * unchanged, and returning false lets the dialog close after OK.
     */
    private void showNameDialog() {
        InputDialog inputDialog = new InputDialog(getString(R.string.timing_name), getString(R.string.input_timing_name), getString(R.string.sure), getString(R.string.cancel),
                name.getText().toString().trim()).setCancelable(false);
        inputDialog.setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
            @Override
            public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                if (!TextUtils.isEmpty(inputStr.trim())) {
                    name.setText(inputStr.trim());
                }
                return false;
            }
        });
        inputDialog.show();
    }
}
