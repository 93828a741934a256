/*
 * Creates a timed switching task for one or more devices and posts it to AddTaskApi. The device
 * list arrives as JSON in the "deviceListStr" extra and is parsed into devices, which the bottom
 * device dialog shows with check boxes. Those check boxes write their state straight onto the
 * list's beans. Confirming the dialog joins the checked beans' addresses, ids and names into
 * comma-separated strings and shows the names in the device field. The time picker fills the time
 * field, and two radio groups set repeat and opSwitch. The submit button validates these values in
 * turn and then builds the JSON body from all of this shared state.
 */
package com.calravex.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddTaskApi;
import com.calravex.home.http.api.DlqListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AddTimingActivity extends BaseActivity {

    private TextView device, time;
    private BaseQuickAdapter<DlqListApi.DlqListBean, QuickViewHolder> deviceAdapter;
    private Toolbar toolbar;
    private EditText name;

    private RadioGroup rg;
    private RadioGroup rg_op;
    private RelativeLayout weeks_layout;
    private CheckBox xq1, xq2, xq3, xq4, xq5, xq6, xq7;
    private Dialog deviceDialog;

    /**
     * Shared by the device dialog adapter and setChoisetDevices; each bean's checked flag persists
     * between openings of the dialog, so earlier choices show again.
     */
    private List<DlqListApi.DlqListBean> devices = new ArrayList<>();

    /**
     * Comes from the "deviceId" extra and is sent as "deviceId" beside the comma-joined devIds of
     * the chosen devices.
     */
    private String deviceId;
    /**
     * Rebuilt from scratch each time the device dialog is confirmed; submit reads addrs and
     * deviceIds from the last confirmation.
     */
    private StringBuffer addrs, deviceIds, deviceNames;

    /**
     * Starts at 1 and changes only through the rg listener, which maps single, repeat and week
     * radios to 1, 2 and 3.
     */
    private int repeat = 1;//1:单次执行  2:重复执行  3:按周执行
    /**
     * Starts at 0 and is sent as "exec"; the rg_op listener sets 1 only for the R.id.on radio.
     */
    private int opSwitch = 0;//0:关  1:开

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_addtiming);
        deviceId = getIntent().getStringExtra("deviceId");
        String deviceListStr = getIntent().getStringExtra("deviceListStr");
        Logger.d("deviceListStr ---> " + deviceListStr);
        // With an empty or missing extra the list stays empty, so the device dialog opens with no
        // rows and no device can be chosen.
        if (!TextUtils.isEmpty(deviceListStr)) {
            devices.clear();
            Gson gson = new Gson();
            List<DlqListApi.DlqListBean> dataBeans = gson.fromJson(deviceListStr, new TypeToken<List<DlqListApi.DlqListBean>>() {
            }.getType());
            devices.addAll(dataBeans);
            Logger.d("devices.size() ---> " + devices.size());
        }
        initStatus();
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

        // Created once and reused; showDeviceDialog sets fresh content on it each time it opens.
        deviceDialog = new Dialog(this, R.style.BottomDialog);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.device_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeviceDialog();
            }
        });
        findViewById(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The weekday row is visible only for the weekly choice; both other choices hide
                // it again, so unchecked-by-view days are not offered.
                if (R.id.radio_week == i) {
                    weeks_layout.setVisibility(View.VISIBLE);
                    repeat = 3;
                } else if (R.id.radio_repeat == i) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 2;
                }
                if (R.id.radio_single == i) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 1;
                }
            }
        });

        rg_op.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than R.id.on, including the cleared state, maps to 0.
                if (R.id.on == i) {
                    opSwitch = 1;
                }else {
                    opSwitch = 0;
                }
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order name, device, time, then weekdays for weekly tasks; the
                // first empty one shows its prompt and stops. The device field is filled only by
                // setChoisetDevices, so an empty selection on confirm fails here.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Toaster.show(R.string.input_timing_name);
                    return;
                }
                if (TextUtils.isEmpty(device.getText().toString().trim())) {
                    Toaster.show(R.string.choise_device_info);
                    return;
                }
                if (TextUtils.isEmpty(time.getText().toString().trim())) {
                    Toaster.show(R.string.execution_time_info);
                    return;
                }
                if (3 == repeat) {//按周执行
                    if (TextUtils.isEmpty(checkWeek())) {
                        Toaster.show(R.string.choise_weeks_data);
                        return;
                    }
                    submit();
                } else {
                    submit();
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * Builds the chosen weekdays in fixed order 1 to 7 regardless of click order, putting a comma
     * before all but the first. Example: boxes 2, 5 and 7 checked gives "2,5,7"; none checked
     * gives "", which the submit listener rejects for weekly tasks.
     */
    private String checkWeek() {
        StringBuffer weekBuff = new StringBuffer();
        if (xq1.isChecked()) {
            weekBuff.append("1");
        }
        if (xq2.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("2");
            } else {
                weekBuff.append(",2");
            }
        }
        if (xq3.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("3");
            } else {
                weekBuff.append(",3");
            }
        }
        if (xq4.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("4");
            } else {
                weekBuff.append(",4");
            }
        }
        if (xq5.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("5");
            } else {
                weekBuff.append(",5");
            }
        }
        if (xq6.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("6");
            } else {
                weekBuff.append(",6");
            }
        }
        if (xq7.isChecked()) {
            if (TextUtils.isEmpty(weekBuff.toString())) {
                weekBuff.append("7");
            } else {
                weekBuff.append(",7");
            }
        }
        return weekBuff.toString();
    }

    /**
     * Sends the form as JSON; "weekTable" is added only for weekly tasks, and "switchType" is
     * always 1. "addr" holds the comma-joined addresses, and "devIds" is the StringBuffer, which
     * Gson writes as a JSON string.
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("taskName", name.getText().toString().trim());
        params.put("beginTime", time.getText().toString().trim());
        params.put("exec", opSwitch);
        params.put("cycle", repeat);
        if (3 == repeat) {
            params.put("weekTable", checkWeek());
        }
        params.put("switchType", 1);
        params.put("addr", addrs.toString().trim());//1,2,3,4
        params.put("devIds", deviceIds);
        String jsonData = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this).api(new AddTaskApi()).body(new JsonRequestBody(jsonData)).request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData result) {
                // Only code 200 closes the screen; other codes leave the filled form open.
                if (200 == result.getCode()) {
                    Logger.d("添加成功 --->");
                    finish();
                }
            }
        });
    }

    private void showTimeDialog() {
        // Times before the current moment cannot be picked because of setMinTime; the chosen value
        // is shown as "yyyy-MM-dd HH:mm" and later sent verbatim as "beginTime".
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(0, 1, 2, 3, 4)
                .setMinTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String selectTimeStr = TimeUtils.format(aLong, "yyyy-MM-dd HH:mm");
                        time.setText(selectTimeStr);
                        return null;
                    }
                }).build().show();
    }

    /**
     * Pre-fills the dialog with the current trimmed name and replaces the field only when the
     * input is not blank, so an empty entry keeps the old name.
     */
    private void showNameDialog() {
        new InputDialog(getString(R.string.timing_name),
                getString(R.string.input_timing_name),
                getString(R.string.sure), getString(R.string.cancel),
                name.getText().toString().trim()
        ).setCancelable(false).setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
            @Override
            public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                if (!TextUtils.isEmpty(inputStr.trim())) {
                    name.setText(inputStr.trim());
                }
                return false;
            }
        }).show();
    }

    /**
     * Inflates a new view and a new adapter over the same devices list on each opening. Cancel
     * only dismisses, but flags already toggled on the beans stay, and the summary strings wait
     * for the next confirm.
     */
    private void showDeviceDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_timingadd_devices, null);
        deviceDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Window dialogWindow = deviceDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setAttributes(params);
        view.setLayoutParams(layoutParams);
        Window window = deviceDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        deviceDialog.setCanceledOnTouchOutside(true);
        deviceDialog.show();
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("选择设备完毕");
                // The strings are rebuilt before the dialog closes, so the device field shows the
                // new selection as soon as the dialog disappears.
                setChoisetDevices();
                deviceDialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new BaseQuickAdapter<DlqListApi.DlqListBean, QuickViewHolder>(devices) {

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_timingadd_device_data, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, DlqListApi.DlqListBean item) {
                holder.<TextView>getView(R.id.name).setText(item.getDeviceName());
                ImageView icon = holder.getView(R.id.icon);
                // Types 1 to 4 each get their own icon; any other type sets no image on the row.
                if (1 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n1p);
                } else if (2 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n2p);
                } else if (3 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n3p);
                } else if (4 == item.getType()) {
                    icon.setImageResource(R.drawable.duanluqi_img_n4p);
                }
                CheckBox check = holder.getView(R.id.check);
                // The listener is attached after setChecked, so this call can only trigger the
                // listener left over from an earlier binding of a reused row.
                if (item.isChecked()) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Ignores changes not made by a touch, such as setChecked while binding a
                        // reused row, which would otherwise write one item's state onto another.
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        Logger.d("b --->" + b);
                        if (b) {
                            item.setChecked(true);
                        } else {
                            item.setChecked(false);
                        }
                        // Rebinds every row so the check boxes match the updated flags on the
                        // beans.
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * Joins the checked beans' addr, deviceId and deviceName, each with commas. Example: beans
     * with addr 1 and 3 checked and addr 2 unchecked give addrs "1,3". With no bean checked all
     * three strings are empty, and the device field is cleared.
     */
    private void setChoisetDevices() {
        addrs = new StringBuffer();
        deviceIds = new StringBuffer();
        deviceNames = new StringBuffer();
        for (DlqListApi.DlqListBean bean : devices) {
            if (bean.isChecked()) {
                if (TextUtils.isEmpty(addrs.toString().trim())) {
                    addrs.append(bean.getAddr());
                } else {
                    addrs.append(",");
                    addrs.append(bean.getAddr());
                }

                if (TextUtils.isEmpty(deviceIds.toString().trim())) {
                    deviceIds.append(bean.getDeviceId());
                } else {
                    deviceIds.append(",");
                    deviceIds.append(bean.getDeviceId());
                }

                if (TextUtils.isEmpty(deviceNames.toString().trim())) {
                    deviceNames.append(bean.getDeviceName());
                } else {
                    deviceNames.append(",");
                    deviceNames.append(bean.getDeviceName());
                }
            }
        }
        device.setText(deviceNames.toString().trim());
    }
}
