/*
 * Builds a timed task that switches several devices at once and posts it to the server. onCreate
 * reads a target deviceId and a JSON device list from the Intent, then wires up the form. The
 * bottom device dialog toggles the checked flag on the shared devices items, and its confirm
 * button folds the checked ones into comma-joined address, ID and name strings. Radio groups keep
 * the cycle code in repeat and the on/off code in opSwitch, and the date picker fills the time
 * field. The submit button validates the fields before submit sends everything as one JSON body
 * through AddTaskApi.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.kongzue.dialogx.util.InputInfo;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddTaskApi;
import com.calravex.home.http.api.MultiControlDetailApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Form state lives partly in views (the name, time and device text) and partly in fields (repeat,
 * opSwitch and the three StringBuffers); submit reads both at the moment it sends.
 */
public class AddTimingMultiControlActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Read from the Intent extra "deviceId" and sent unchanged as the request's deviceId; it is
     * null if the extra is absent.
     */
    private String deviceId;
    private EditText name;
    private TextView device;
    private TextView time;
    private RadioGroup rg;
    private RadioGroup rg_op;
    private RelativeLayout weeks_layout;
    private CheckBox xq1, xq2, xq3, xq4, xq5, xq6, xq7;
    /**
     * Parsed from the Intent once in onCreate; the same item objects back every device dialog
     * adapter, so their checked flags outlive each dialog and are what setChoisetDevices reads.
     */
    private List<MultiControlDetailApi.MultiControlDetailBean.ListDTO> devices = new ArrayList<>(); // 接受数据
    /**
     * Created once in initView and reused; each showDeviceDialog call replaces its content view.
     */
    private Dialog deviceDialog;
    private BaseQuickAdapter<MultiControlDetailApi.MultiControlDetailBean.ListDTO, QuickViewHolder> deviceAdapter; // 适配器
    /**
     * Null until the device dialog is confirmed at least once; each confirm replaces all three
     * with fresh buffers rebuilt from the checked items.
     */
    private StringBuffer addrs; // 设备地址集合
    private StringBuffer deviceIds; // 设备ID集合
    private StringBuffer deviceNames; // 设备名称集合

    /**
     * Cycle code sent as "cycle": 1 for a single run, 2 for the repeat option, 3 for chosen
     * weekdays; it starts at 1, the same value the single option sets.
     */
    private int repeat = 1; // 周期
    /**
     * Sent as "exec": 1 when the on button is checked, otherwise 0, and 0 until the group changes.
     */
    private int opSwitch = 0; // 执行的开关操作

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtiming);
        deviceId = getIntent().getStringExtra("deviceId");
        String deviceListStr = getIntent().getStringExtra("deviceListStr");
        Logger.d("deviceListStr ---> " + deviceListStr);

        // An absent or empty extra leaves devices empty, so the device dialog shows no rows and no
        // device can be picked.
        if (!TextUtils.isEmpty(deviceListStr)) {
            devices.clear();
            // Gson needs the TypeToken subclass to keep the generic element type; without it the
            // list would hold untyped maps instead of ListDTO items.
            devices.addAll(new Gson().fromJson(deviceListStr,
                    new TypeToken<List<MultiControlDetailApi.MultiControlDetailBean.ListDTO>>() {
                    }.getType()));
            Logger.d("devices.size() ---> " + devices.size());
        }
        // initView must run before setListener, since the listeners are attached to the views it
        // looks up.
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

        // Uses the BottomDialog style; window gravity, background and animation are set each time
        // showDeviceDialog opens it.
        deviceDialog = new Dialog(this, R.style.BottomDialog);

    }

    private void setListener() {
        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设备
        findViewById(R.id.device_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceDialog();
            }
        });
        // 时间
        findViewById(R.id.time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        // 周期
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the weekday option shows the weekday boxes; the other two hide them, and
                // boxes already ticked stay ticked but are not sent.
                if (i == R.id.radio_week) {
                    weeks_layout.setVisibility(View.VISIBLE);
                    repeat = 3;
                } else if (i == R.id.radio_repeat) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 2;
                }
                if (i == R.id.radio_single) {
                    weeks_layout.setVisibility(View.GONE);
                    repeat = 1;
                }
            }
        });
        // 操作
        rg_op.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than on, including -1 when the group is cleared, maps to 0.
                if (i == R.id.on) {
                    opSwitch = 1;
                } else {
                    opSwitch = 0;
                }
            }
        });

        // 添加
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with its own toast. The device
                // text is set only by setChoisetDevices, so a non-empty device field also means
                // addrs and deviceIds are built before submit reads them.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Toaster.show(R.string.input_timing_name);
                } else if (TextUtils.isEmpty(device.getText().toString().trim())) {
                    Toaster.show(R.string.choise_device_info);
                } else if (TextUtils.isEmpty(time.getText().toString().trim())) {
                    Toaster.show(R.string.execution_time_info);
                } else if (3 == repeat) {
                    if (TextUtils.isEmpty(checkWeek())) {
                        Toaster.show(R.string.choise_weeks_data);
                    } else {
                        submit();
                    }
                } else {
                    submit();
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * 检测周几
     *
     * @return 选中的星期，以逗号分隔
     */
    private String checkWeek() {
        // Joins the numbers of the ticked boxes in order xq1 to xq7, adding a comma only once the
        // buffer already holds a number; with xq2 and xq5 ticked the result is "2,5", and with
        // none ticked it is empty.
        StringBuffer weeks = new StringBuffer();
        if (xq1.isChecked()) {
            weeks.append("1");
        }
        if (xq2.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("2");
            } else {
                weeks.append(",2");
            }
        }
        if (xq3.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("3");
            } else {
                weeks.append(",3");
            }
        }
        if (xq4.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("4");
            } else {
                weeks.append(",4");
            }
        }
        if (xq5.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("5");
            } else {
                weeks.append(",5");
            }
        }
        if (xq6.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("6");
            } else {
                weeks.append(",6");
            }
        }
        if (xq7.isChecked()) {
            if (TextUtils.isEmpty(weeks.toString())) {
                weeks.append("7");
            } else {
                weeks.append(",7");
            }
        }
        return weeks.toString();
    }

    /**
     * 提交
     */
    private void submit() {
        // The map keys are the field names of the JSON request body; HashMap keeps no key order,
        // which the JSON object does not need.
        Map<String, Object> args = new HashMap<>();
        args.put("deviceId", deviceId);
        args.put("taskName", name.getText().toString().trim());
        args.put("beginTime", time.getText().toString().trim());
        args.put("exec", opSwitch);
        args.put("cycle", repeat);
        // weekTable is sent only for the weekday cycle; for cycles 1 and 2 the key is absent from
        // the body.
        if (3 == repeat) {
            args.put("weekTable", checkWeek());
        }
        args.put("switchType", 1);
        // addr carries the comma-joined addresses built by setChoisetDevices, such as "a1,a3" when
        // the first and third rows are checked.
        args.put("addr", addrs.toString().trim());
        args.put("devIds", deviceIds);
        // 转为 Json 字符串作为请求体
        String params = GsonFactory.getSingletonGson().toJson(args);

        // The request is bound to this activity through EasyHttp.post(this); only onHttpSuccess is
        // overridden, so other outcomes are left to HttpCallbackProxy.
        EasyHttp.post(this)
                .api(new AddTaskApi())
                .body(new JsonRequestBody(params))
                .request(new HttpCallbackProxy<HttpData<Object>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        // Only a 200 code closes the screen; any other code leaves the form open
                        // with its values for another attempt.
                        if (result.getCode() == 200) {
                            Logger.d("添加成功 --->");
                            finish();
                        }
                    }

                });
    }

    /**
     * 弹出选择时间
     */
    private void showTimeDialog() {
        // A new picker is built on every tap of the time row; the chosen value reaches the form
        // only through the setOnChoose callback below.
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info)) //标题
                .showBackNow(false)//是否显示返回今天
                .showFocusDateInfo(false)//是否显示关注日期信息
                .setWrapSelectorWheel(false)//是否循环滚动
                .setDisplayType(0, 1, 2, 3, 4)//显示年、月、日、时、分
                .setMinTime(TimeUtils.nowLog())//限制最小时间
                .setChooseDateModel(0)//选择模式
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // The picked milliseconds become minute-precision text in the pattern
                        // "yyyy-MM-dd HH:mm", which submit later sends as beginTime, so seconds
                        // are dropped.
                        String choiseTime = TimeUtils.format(aLong, "yyyy-MM-dd HH:mm");
                        time.setText(choiseTime);
                        return null;
                    }
                })
                .build()
                .show();
    }

    /**
     * 编辑任务名称对话框
     */
    private void showNameDialog() {
        new InputInfo().setMAX_LENGTH(10); // 输入的内容最大长度
        // Prefills the input with the current trimmed name so the user edits rather than retypes
        // it.
        InputDialog inputDialog = new InputDialog(getString(R.string.timing_name), getString(R.string.input_timing_name), getString(R.string.sure), getString(R.string.cancel), name.getText().toString().trim())
                .setCancelable(false).setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // Blank or whitespace-only input is ignored and the previous name stays;
                        // otherwise the trimmed text replaces it.
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            name.setText(inputStr.trim());
                        }
                        return false;
                    }
                });
        inputDialog.show();
    }

    /**
     * 选择设备
     */
    private void showDeviceDialog() {
        // Each opening inflates a fresh layout and builds a new adapter over devices, so row check
        // marks are rebuilt from the items' checked flags rather than kept in old views.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timingadd_devices, null);
        deviceDialog.setContentView(dialogView);
        //获取布局参数
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        //设置透明背景
        Window win = deviceDialog.getWindow();
        // Clearing the window background leaves only the inflated layout visible at the bottom of
        // the screen.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setAttributes(win.getAttributes());
        dialogView.setLayoutParams(params);
        deviceDialog.getWindow().setGravity(Gravity.BOTTOM);//设置从屏幕底部弹出
        //设置弹出动画
        deviceDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //设置点外部可以消失
        deviceDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its buttons and list are wired; the listeners and adapter
        // attach to the already visible view.
        deviceDialog.show();
        //设置取消按钮的属性
         dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // 打印设备的选择状态
                 for (MultiControlDetailApi.MultiControlDetailBean.ListDTO dto : devices) {
                     Logger.d("dto.isChecked() ---> " + dto.isChecked());
                 }
                 deviceDialog.dismiss();
             }
         });
        //设置确定按钮
       dialogView.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("选择设备完毕");
                // Confirm rebuilds the selection strings from the current flags before closing.
                setChoisetDevices();
                deviceDialog.dismiss();
            }
        });
        // 设备列表
        RecyclerView dialog_recycler = dialogView.findViewById(R.id.dialog_recycler);
        dialog_recycler.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new BaseQuickAdapter<MultiControlDetailApi.MultiControlDetailBean.ListDTO, QuickViewHolder>(devices) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, MultiControlDetailApi.MultiControlDetailBean.ListDTO item) {
                TextView name = holder.getView(R.id.name);
                name.setText(item.getDeviceName());
                ImageView icon = holder.getView(R.id.icon);
                icon.setImageResource(R.drawable.kaiguan_img);
                CheckBox check = holder.getView(R.id.check);

                // A recycled row still carries the listener of its previous item when this runs;
                // the isPressed guard below keeps that call from writing the flag into the wrong
                // item.
                if (item.isChecked()) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }

                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // 只响应用户点击，忽略列表复用时代码设置的状态
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        // A user tap copies the new state straight into the item, which is the
                        // only place the selection is held.
                        if (b) {
                            item.setChecked(true);
                        } else {
                            item.setChecked(false);
                        }
                        // The full refresh rebinds every row from the item flags.
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_timingadd_device_data, parent);
            }
        };
        dialog_recycler.setAdapter(deviceAdapter);
    }

    /**
     * 设置已选择的设备
     */
    private void setChoisetDevices() {
        // Fresh buffers mean each confirm reflects only the current flags; for rows A (addr a1, ID
        // 7, checked), B (unchecked) and C (addr a3, ID 9, checked), the result is "a1,a3", "7,9"
        // and the names of A and C joined by a comma.
        addrs = new StringBuffer();
        deviceIds = new StringBuffer();
        deviceNames = new StringBuffer();
        for (MultiControlDetailApi.MultiControlDetailBean.ListDTO dto : devices) {
            if (dto.isChecked()) { // 已选择
                if (TextUtils.isEmpty(addrs.toString().trim())) {
                    addrs.append(dto.getAddr());
                } else {
                    addrs.append(",");
                    addrs.append(dto.getAddr());
                }

                if (TextUtils.isEmpty(deviceIds.toString().trim())) {
                    deviceIds.append(dto.getDeviceId());
                } else {
                    deviceIds.append(",");
                    deviceIds.append(dto.getDeviceId());
                }

                if (TextUtils.isEmpty(deviceNames.toString().trim())) {
                    deviceNames.append(dto.getDeviceName());
                } else {
                    deviceNames.append(",");
                    deviceNames.append(dto.getDeviceName());
                }
            }
        }
        // With nothing checked the field becomes empty, and the submit check then asks for a
        // device again.
        device.setText(deviceNames.toString().trim());
    }
}
