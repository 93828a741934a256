/*
 * Shows one breaker device's live readings, fault states and switch position, and lets the user
 * toggle the switch after confirming in a dialog. onCreate reads the device id and name from the
 * launching intent and builds the views. Each onResume or pull-to-refresh calls DlqDetailApi and
 * repaints the text fields, the gauge, the switch icon, the card colors and a grid of fault
 * indicators. The fetched switchState, leakageStatus and dlqDataDTO stay in fields that the switch
 * button and toolbar menu read later. Toggling posts to SwitchControlApi, and a SwitchNameEvent
 * received from EventBus renames the toolbar.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.ErrorBean;
import com.calravex.home.event.SwitchNameEvent;
import com.calravex.home.http.api.DlqDetailApi;
import com.calravex.home.http.api.SwitchControlApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;
import com.calravex.home.widget.TempHumView2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 断路器
 */
public class SwitchActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView kaiguan, icon;
    private TextView roomName, temperature, gonglv, current, rating, today, month, max, today_title, month_title;
    private TempHumView2 tv;
    private RecyclerView error;
    private CardView name_layout, error_layout, mid_layout;
    private BaseQuickAdapter<ErrorBean, QuickViewHolder> errorAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows for the fault grid, passed to errorAdapter when it is built; initData rebuilds all nine
     * entries on every successful detail response.
     */
    private ArrayList<ErrorBean> errorDatas = new ArrayList<>();
    private String deviceId = "", deviceName = "";
    /**
     * type comes from an intent extra and picks both the device image and which reading fields are
     * shown (1 and 2 versus anything else). switchState 0 shows the off icon and makes the next
     * tap ask to turn on. leakageStatus is only forwarded to SwitchMenuActivity.
     */
    private int type = 0, switchState = 0, leakageStatus = 0;
    /**
     * Data block from the last successful response; it stays null until a response carries
     * non-null dlqData, and the data menu refuses to open while it is null.
     */
    private DlqDetailApi.DlqDetailBean.DlqDataDTO dlqDataDTO = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        // Registered here and unregistered in onDestroy, so SwitchNameEvent reaches this activity
        // for its whole lifetime and the bus drops it afterwards.
        EventBus.getDefault().register(this);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // These replace the empty-string defaults, and getStringExtra gives null when the
        // launching intent has no such extra.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        // initView must run after deviceName is read because it sets the toolbar title from it,
        // and setListener must run after initView because it attaches to the views found there.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        roomName.setText(getIntent().getStringExtra("roomName"));
        // Fetching here rather than in onCreate repaints the screen each time the user returns,
        // for example from SwitchMenuActivity or DatasActivity. type is already set by then
        // because onCreate runs first.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the toolbar can be changed directly; the new name is also used
     * by later confirmation dialogs and by the settings intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNameEvent event) {
        deviceName = event.name;
        toolbar.setTitle(deviceName);
    }

    private void initData() {
        EasyHttp.get(this)
                .api(new DlqDetailApi().setDeviceId(deviceId))
                .request(new HttpCallbackProxy<HttpData<DlqDetailApi.DlqDetailBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<DlqDetailApi.DlqDetailBean> result) {
                        Logger.d("请求成功 --->");
                        // Any other code leaves every view and field as it was.
                        if (result.getCode() == 200) {
                            // When dlqData is missing, the readings and the gauge keep their
                            // previous values, but the switch, the online styling and the fault
                            // grid below are still refreshed.
                            if (result.getData().getDlqData() != null) {
                                dlqDataDTO = result.getData().getDlqData();
                                // Each text is overwritten only when the server value is
                                // non-empty, so a blank value keeps whatever was shown before.
                                if (!TextUtils.isEmpty(result.getData().getDlqData().getLtA()))
                                    temperature.setText(result.getData().getDlqData().getLtA());
                                // Types 1 and 2 show the CurrA current and all other types the
                                // CurrT current; the same split picks APA or APT for the power
                                // below.
                                if (1 == type || 2 == type) {
                                    if (!TextUtils.isEmpty(result.getData().getDlqData().getCurrA()))
                                        current.setText(result.getData().getDlqData().getCurrA());
                                } else {
                                    if (!TextUtils.isEmpty(result.getData().getDlqData().getCurrT()))
                                        current.setText(result.getData().getDlqData().getCurrT());
                                }
                                if (!TextUtils.isEmpty(result.getData().getDlqDetail().getRatedCurr()))
                                    rating.setText(result.getData().getDlqDetail().getRatedCurr());
                                if (!TextUtils.isEmpty(result.getData().getDlqData().getTodayPower()))
                                    today.setText(result.getData().getDlqData().getTodayPower());
                                if (!TextUtils.isEmpty(result.getData().getDlqData().getMonthPower()))
                                    month.setText(result.getData().getDlqData().getMonthPower());
                                // curr holds the power value shown in gonglv and stays 0 when that
                                // value is empty; it drives the gauge angle.
                                float curr = 0;
                                if (1 == type || 2 == type) {
                                    if (!TextUtils.isEmpty(result.getData().getDlqData().getAPA())) {
                                        curr = Float.parseFloat(result.getData().getDlqData().getAPA());
                                        gonglv.setText(result.getData().getDlqData().getAPA());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(result.getData().getDlqData().getAPT())) {
                                        curr = Float.parseFloat(result.getData().getDlqData().getAPT());
                                        gonglv.setText(result.getData().getDlqData().getAPT());
                                    }
                                }
                                max.setText(result.getData().getDlqDetail().getCapacity());
                                // Float.parseFloat throws on a non-numeric capacity string. Like
                                // the other fields, capacity is checked with isEmpty first, and an
                                // empty capacity is treated as 0.
                                float rate = TextUtils.isEmpty(result.getData().getDlqDetail().getCapacity()) ? 0 : Float.parseFloat(result.getData().getDlqDetail().getCapacity());
                                // The angle maps power over capacity onto -180 to 0 while power
                                // lies between 0 and capacity. For example, curr 1100 with rate
                                // 2200 gives 0.5 * 180 - 180 = -90, curr 0 gives -180, and curr
                                // equal to rate gives 0. A zero capacity skips the call, which
                                // avoids dividing by zero, and the gauge keeps its old angle.
                                if (rate > 0) {
                                    Logger.d("curr ---> " + curr + " | rate ---> " + rate);
                                    tv.setAngle(curr / rate * 180 - 180);
                                }
                            }
                            // Stored for the switch button, because it decides which action the
                            // next tap offers.
                            switchState = result.getData().getDlqDetail().getSwitchState();
                            leakageStatus = result.getData().getDlqDetail().getLeakageStatus();
                            if (switchState == 0) {
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off_big);
                            } else {
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_on_big);
                            }
                            // Only the exact string ONLINE enables the switch and applies the
                            // active colors. Any other value, null included, disables the switch
                            // and greys the cards and titles.
                            if ("ONLINE".equals(result.getData().getDlqDetail().getOnOffStatus())) {
                                kaiguan.setEnabled(true);
                                name_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_dcf4f2));
                                error_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_dcf4f2));
                                mid_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_dcf4f2));
                                today_title.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_0dc8e2));
                                month_title.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_0dc8e2));
                            } else {
                                kaiguan.setEnabled(false);
                                name_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_ecebeb));
                                error_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_ecebeb));
                                mid_layout.setCardBackgroundColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_ecebeb));
                                today_title.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_9d9d9d));
                                month_title.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_9d9d9d));
                            }

                            // The list is cleared before refilling so repeated refreshes do not
                            // append duplicates. Each entry pairs an icon and label with a fault
                            // level parsed from a string, which the adapter turns into a color.
                            errorDatas.clear();
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_loudian, getString(R.string.creepage), Integer.parseInt(result.getData().getDlqDetail().getFaultLe())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_qianya, getString(R.string.undervoltage), Integer.parseInt(result.getData().getDlqDetail().getFaultUvt())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_guoya, getString(R.string.overvoltage), Integer.parseInt(result.getData().getDlqDetail().getFaultOvt())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_duanlu, getString(R.string.short_circuit), Integer.parseInt(result.getData().getDlqDetail().getFaultSc())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_cguozai, getString(R.string.overload), Integer.parseInt(result.getData().getDlqDetail().getFaultOvl())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_guoliu, getString(R.string.overcurrent), Integer.parseInt(result.getData().getDlqDetail().getFaultOvc())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_chaowen, getString(R.string.overtemperature), Integer.parseInt(result.getData().getDlqDetail().getFaultTemp())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_guogonglv, getString(R.string.overpower), Integer.parseInt(result.getData().getDlqDetail().getFaultOvp())));
                            errorDatas.add(new ErrorBean(R.drawable.guzhang_icon_loudian, getString(R.string.harmonic_wave), Integer.parseInt(result.getData().getDlqDetail().getFaultHar())));
                            // A full redraw, since any of the nine rows may have changed.
                            errorAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(deviceName);

        error = findViewById(R.id.error);
        gonglv = findViewById(R.id.gonglv);
        temperature = findViewById(R.id.temperature);
        current = findViewById(R.id.current);
        rating = findViewById(R.id.rating);
        today = findViewById(R.id.today);
        month = findViewById(R.id.month);
        max = findViewById(R.id.max);
        roomName = findViewById(R.id.roomName);
        kaiguan = findViewById(R.id.kaiguan);
        icon = findViewById(R.id.icon);
        tv = findViewById(R.id.tv);
        name_layout = findViewById(R.id.name_layout);
        error_layout = findViewById(R.id.error_layout);
        mid_layout = findViewById(R.id.mid_layout);
        today_title = findViewById(R.id.today_title);
        month_title = findViewById(R.id.month_title);
        initError();
        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        // type is read here rather than in initData; initData runs later in onResume and depends
        // on it. Values 1 to 4 pick a device image, and any other value leaves the image from the
        // layout.
        type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            icon.setImageResource(R.drawable.duanluqi_img_n1p2);
        } else if (2 == type) {
            icon.setImageResource(R.drawable.duanluqi_img_n2p2);
        } else if (3 == type) {
            icon.setImageResource(R.drawable.duanluqi_img_n3p2);
        } else if (4 == type) {
            icon.setImageResource(R.drawable.duanluqi_img_n4p2);
        }
    }

    private void initRefresh() {
        //刷新
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        //设置回弹显示的Footer和Header（打开关闭回弹）
        refreshLayout.setEnableOverScrollBounce(true);
        //设置回弹动画时长
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                // finishRefresh(1000) closes the header after a fixed delay, whether or not the
                // request has finished by then.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // leakageStatus is the value from the last successful response, or 0 if none has
                // arrived yet.
                if (item.getItemId() == R.id.set) {
                    Intent intent = new Intent(SwitchActivity.this, SwitchMenuActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("leakageStatus", leakageStatus);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.data) {
                    if (dlqDataDTO != null) {
                        Intent intent = new Intent(SwitchActivity.this, DatasActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("deviceType", "1");   //1 断路器
                        intent.putExtra("type", type);
                        // The data block is sent as a JSON string built by the shared Gson
                        // instance, together with the deviceType value "1" and the current type.
                        intent.putExtra("dlqDataDTO", GsonFactory.getSingletonGson().toJson(dlqDataDTO));
                        startActivity(intent);
                    } else {
                        Toaster.showShort(getString(R.string.no_data));
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        kaiguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The requested state is the opposite of the stored one: a stored 0 asks to turn
                // on (1), and any other value asks to turn off (0).
                if (switchState == 0) showAlter(1);
                else showAlter(0);
            }
        });

    }

    /**
     * 弹窗
     */
    private void showAlter(int sw) {
        String info;
        // sw 0 uses the off wording and any other value the on wording, each with the current
        // deviceName filled in.
        if (sw == 0) info = String.format(getString(R.string.switch_off_info2), deviceName);
        else info = String.format(getString(R.string.switch_on_info2), deviceName);
        MessageDialog messageDialog = new MessageDialog(
                getString(R.string.fenhezha),
                info,
                getString(R.string.sure),
                getString(R.string.cancel));
        messageDialog.setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The request is sent only from the OK button; cancelling sends nothing
                        // and leaves the switch state unchanged.
                        setSwitch(sw);
                        return false;
                    }
                })
                .show();
    }

    /**
     * 开关控制
     */
    private void setSwitch(int sw) {
        // The body is a JSON object holding deviceId and switchState; sw is boxed as an Integer,
        // so Gson writes it as a number such as 1, not as a string.
        HashMap<String, Object> hh = new HashMap<>();
        hh.put("deviceId", deviceId);
        hh.put("switchState", sw);
        String json = GsonFactory.getSingletonGson().toJson(hh);
        EasyHttp.post(this)
                .api(new SwitchControlApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // The state and icon change only after the server answers 200. On any
                        // other code the previous state remains, so the icon never shows a switch
                        // change the server did not confirm.
                        if (result.getCode() == 200) {
                            Logger.d("控制成功 --->");
                            if (sw == 0) {
                                switchState = 0;
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_off_big);
                            } else {
                                switchState = 1;
                                kaiguan.setImageResource(R.drawable.tab_icon_gaihuan_on_big);
                            }
                        }
                    }
                });
    }

    private void initError() {
        // Five columns, so the nine fault entries lay out as a row of five and a row of four.
        error.setLayoutManager(new QuickGridLayoutManager(this, 5));
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        error.addItemDecoration(new GridSpacingItemDecoration(5, 0, true, 0));
        // The adapter is built over errorDatas, the list that initData clears and refills before
        // calling notifyDataSetChanged.
        errorAdapter = new BaseQuickAdapter<ErrorBean, QuickViewHolder>(errorDatas) {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_error, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ErrorBean item) {
                TextView name = holder.getView(R.id.item_error_name);
                ImageView icon = holder.getView(R.id.item_error_icon);
                icon.setImageResource(item.getIcon());
                name.setText(item.getName());
                // info values 0, 1 and 2 tint both the icon and the label with rgb_999999,
                // rgb_ff9920 and rgb_d83e39. Any other value matches no case and sets no color.
                switch (item.getInfo()) {
                    case 0:  //禁用
                        icon.setColorFilter(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_999999));
                        name.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_999999));
                        break;
                    case 1:  //警告
                        icon.setColorFilter(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_ff9920));
                        name.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_ff9920));
                        break;
                    case 2:  //异常
                        icon.setColorFilter(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_d83e39));
                        name.setTextColor(ContextCompat.getColor(SwitchActivity.this, R.color.rgb_d83e39));
                        break;
                }
            }
        };
        error.setAdapter(errorAdapter);
    }
}
