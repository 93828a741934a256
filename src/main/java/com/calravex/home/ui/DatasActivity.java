/*
 * Shows a device's latest readings as a three-column grid of eight metrics and plots the history
 * of the selected metric as a line chart for one day, month or year. onCreate parses the device
 * record passed in the intent and fills the grid from one of two sets of its getters, chosen by
 * the type extra. It then sets today's range and loads the first metric. Tapping a cell, switching
 * the day/month/year radio group or picking a date in a dialog changes select, timeType or the
 * matching begin/end strings and calls initData, which dispatches on select to one of eight
 * request methods. Each request method fetches timed records, rebuilds the shared lists,
 * titleDatas and maxSum fields and hands them to LineCharUtils, while requestSeq keeps older
 * responses off the chart.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.DatasTitleBean;
import com.calravex.home.http.api.DlqDetailApi;
import com.calravex.home.http.api.GetIApi;
import com.calravex.home.http.api.GetPPowerApi;
import com.calravex.home.http.api.GetPelecApi;
import com.calravex.home.http.api.GetPfcApi;
import com.calravex.home.http.api.GetQPowerApi;
import com.calravex.home.http.api.GetSPowerApi;
import com.calravex.home.http.api.GetTempApi;
import com.calravex.home.http.api.GetVApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.DataUtil;
import com.calravex.home.util.LineCharUtils;
import com.calravex.home.util.TimeUtils;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds the selection and date-range state that initData reads on every reload. The eight request
 * methods differ only in API class and value getter, and all of them write into the same chart
 * fields below.
 */
public class DatasActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView time, update_time, qushi, danwei;
    private RadioGroup group;
    private RecyclerView list;
    /**
     * Eight grid cells built by initTitleData. Their order must match cases 0 to 7 of the switch
     * in initData, because the tapped cell's position becomes select.
     */
    private List<DatasTitleBean> titles = new ArrayList<>();
    /**
     * Created in initList, so it exists only after initView has run; initTitleData calls
     * notifyDataSetChanged on it.
     */
    private BaseQuickAdapter<DatasTitleBean, QuickViewHolder> adapter;
    /**
     * Index of the highlighted grid cell and of the metric being charted. Starts at 0, so the
     * first load charts the first cell.
     */
    private int select = 0;
    private int timeType = 0; // 0, 日， 1， 月， 2，年
    private String deviceId = ""; // 设备ID
    private String deviceType = ""; // 设备类型
    /**
     * Read from the "type" extra, default 0. A value of 1 or 2 picks the first getter set in
     * initTitleData and makes the current chart use IA alone; any other value picks the second set
     * and sums IA, IB and IC.
     */
    private int type = 0;

    /**
     * Parsed from the "dlqDataDTO" JSON extra. When it is null, initTitleData adds nothing and the
     * grid stays empty.
     */
    private DlqDetailApi.DlqDetailBean.DlqDataDTO dlqDataDTO = null;

    /**
     * For each period there is a display label and a begin/end pair in "yyyy-MM-dd HH:mm:ss" form,
     * where the end is midnight at the start of the following period. year and month start null
     * and are first filled when their radio button is chosen; day is set in onCreate.
     */
    private String year, beginDate_year = "", endDate_year = "", month, beginDate_month = "", endDate_month = "", day, beginDate_day = "", endDate_day = "";

    /**
     * X-axis labels, one per returned record, including records whose value is empty, so label i
     * lines up with an Entry whose x is i.
     */
    private List<String> titleDatas = new ArrayList<>();
    /**
     * Series handed to the chart. After a successful response it holds exactly one series; after
     * an exception it is empty.
     */
    private List<List<Entry>> lists = new ArrayList<>();
    /**
     * Colour resource IDs, not ARGB ints, passed with the series to LineCharUtils.
     */
    private int[] colors = {R.color.rgb_189beb, R.color.rgb_ff9920, R.color.rgb_d83e39, R.color.rgb_af6ab2};
    /**
     * Largest value parsed from the current response. It starts at 0, so it stays 0 when every
     * value is zero or negative, or when none parse.
     */
    private float maxSum = 0f; // 缓存最大值
    private int requestSeq = 0; // Each chart request takes the next number; only the newest one may draw
    private LineChart lineChart;
    private RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datas);
        // Missing string extras come back as null, and the type extra falls back to 0.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceType = getIntent().getStringExtra("deviceType");
        String stringExtra = getIntent().getStringExtra("dlqDataDTO");
        type = getIntent().getIntExtra("type", 0);
        Logger.i("type ---> " + type);
        // Gson returns null for a null JSON string, so a missing extra leaves dlqDataDTO null.
        dlqDataDTO = GsonFactory.getSingletonGson().fromJson(stringExtra, DlqDetailApi.DlqDetailBean.DlqDataDTO.class);
        // Order matters here. initView builds the adapter, which initTitleData then notifies. The
        // day range must be filled before initData at the end reads it.
        initStatus();
        initView();
        setListener();
        initTitleData();
        day = TimeUtils.nowStr("yyyy-MM-dd");
        time.setText(day);
        beginDate_day = day + " 00:00:00";
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int. Added to the current time and
        // formatted, it gives the next calendar date, so the range runs from today's midnight to
        // the next midnight.
        String format = TimeUtils.format(TimeUtils.nowLog() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        endDate_day = format + " 00:00:00";
        // Shows the record's creation time as the last update.
        update_time.setText(dlqDataDTO.getCreateTime());

        // titles is empty when dlqDataDTO is null, and without this guard get(select) would throw
        // IndexOutOfBoundsException.
        if(titles.size() > 0) {
            initData(titles.get(select));
        }


    }

    /**
     * Clears and rebuilds the eight cells as name, current value and unit. The unit strings are
     * for display only; the chart's unit label is set separately in initData.
     */
    private void initTitleData() {
        titles.clear();
        if(dlqDataDTO != null) {
            // Types 1 and 2 read the A-suffixed getters (and getPfca), while other types read the
            // T-suffixed ones. getLtA is used for temperature in both branches.
            if(1 == type || 2 == type) {
                titles.add(new DatasTitleBean(getString(R.string.dy), dlqDataDTO.getVoltA(), "V"));
                titles.add(new DatasTitleBean(getString(R.string.dl), dlqDataDTO.getCurrA(), "A"));
                titles.add(new DatasTitleBean(getString(R.string.dianliang), dlqDataDTO.getTodayPower(), "kW·h"));
                titles.add(new DatasTitleBean(getString(R.string.yggl), dlqDataDTO.getAPA(), "W"));
                titles.add(new DatasTitleBean(getString(R.string.wggl), dlqDataDTO.getRPA(), "Var"));
                titles.add(new DatasTitleBean(getString(R.string.szgl), dlqDataDTO.getAppPA(), "VA"));
                titles.add(new DatasTitleBean(getString(R.string.wd), dlqDataDTO.getLtA(), "°C"));
                titles.add(new DatasTitleBean(getString(R.string.glys), dlqDataDTO.getPfca(), ""));
            } else {
                titles.add(new DatasTitleBean(getString(R.string.dy), dlqDataDTO.getVoltT(), "V"));
                titles.add(new DatasTitleBean(getString(R.string.dl), dlqDataDTO.getCurrT(), "A"));
                titles.add(new DatasTitleBean(getString(R.string.dianliang), dlqDataDTO.getAET(), "kW·h"));
                titles.add(new DatasTitleBean(getString(R.string.yggl), dlqDataDTO.getAPT(), "W"));
                titles.add(new DatasTitleBean(getString(R.string.wggl), dlqDataDTO.getRPT(), "Var"));
                titles.add(new DatasTitleBean(getString(R.string.szgl), dlqDataDTO.getAppPT(), "VA"));
                titles.add(new DatasTitleBean(getString(R.string.wd), dlqDataDTO.getLtA(), "°C"));
                titles.add(new DatasTitleBean(getString(R.string.glys), dlqDataDTO.getPfc(), ""));
            }
            // Makes the grid redraw after the list has been refilled.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the begin/end pair for the current timeType, then uses select to set the trend title
     * and unit label and start the matching request. The dispatch reads the select field, so the
     * cell tap handler assigns select before calling this.
     */
    private void initData(DatasTitleBean title) {
        String beginDate = "";
        String endDate = "";
        // A timeType outside 0 to 2 leaves both bounds as empty strings, and those are sent as
        // they are.
        if (timeType == 0) {
            beginDate = beginDate_day;
            endDate = endDate_day;
        } else if (timeType == 1) {
            beginDate = beginDate_month;
            endDate = endDate_month;
        } else if (timeType == 2) {
            beginDate = beginDate_year;
            endDate = endDate_year;
        }

        // A select outside 0 to 7 matches no case, so no request is made and the labels keep their
        // old text.
        switch (select) {
            case 0:
                qushi.setText(R.string.dianyaqushi);
                danwei.setText(getText(R.string.danwei) + " : V");
                initDianYa(beginDate, endDate);
                break;
            case 1:
                qushi.setText(R.string.dianliuqushi);
                danwei.setText(getText(R.string.danwei) + " : A");
                initDianLiu(beginDate, endDate);
                break;
            case 2:
                qushi.setText(R.string.dianliangqushi);
                danwei.setText(getText(R.string.danwei) + " : kW·h");
                initSelec(beginDate, endDate);
                break;
            case 3:
                qushi.setText(R.string.yougonggonglvqushi);
                danwei.setText(getText(R.string.danwei) + " : kW");
                initPPower(beginDate, endDate);
                break;
            case 4:
                qushi.setText(R.string.wugonggonglvqushi);
                danwei.setText(getText(R.string.danwei) + " : kVar");
                initQPower(beginDate, endDate);
                break;
            case 5:
                qushi.setText(R.string.shizaigonglvqushi);
                danwei.setText(getText(R.string.danwei) + " : kVA");
                initSPower(beginDate, endDate);
                break;
            case 6:
                qushi.setText(R.string.wenduqushi);
                danwei.setText(getText(R.string.danwei) + " : °C");
                initTemp(beginDate, endDate);
                break;
            case 7:
                qushi.setText(R.string.gonglvyinshuqushi);
                danwei.setText("");
                initPfc(beginDate, endDate);
                break;
        }
    }

    /**
     * Charts getPfc per record. The template shared by all eight request methods is commented
     * here: log the query, issue a GET with device and range, and turn the response into one
     * series on the shared chart fields.
     */
    private void initPfc(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetPfcApi()
                .setDeviceId(deviceId)
                .setDeviceType(deviceType)
                .setBeginDate(beginDate)
                .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetPfcApi.GetPfcBean>>>(this){
                    // This field initialiser runs when the callback object is built, before the
                    // request is sent. Example: tap voltage (seq 1) then current (seq 2) quickly;
                    // if the voltage reply arrives last it sees 1 != 2 and is dropped.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPfcApi.GetPfcBean>> result) {
                        // Only the newest request may touch lists, titleDatas and maxSum. Without
                        // this check a slow, older reply would overwrite a newer chart.
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            // The shared fields are reset before filling so nothing from the
                            // previous metric or range is carried over.
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            // A null data list throws NullPointerException here, which the catch
                            // below turns into an empty chart.
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                // Records with an empty value get a label but no point. Example:
                                // values "0.9", "", "0.95" give entries (0, 0.9) and (2, 0.95),
                                // three labels and maxSum 0.95.
                                if (!TextUtils.isEmpty(result.getData().get(i).getPfc())) {
                                    // A non-numeric string makes parseFloat throw
                                    // NumberFormatException, which aborts the whole response into
                                    // the catch.
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getPfc())));
                                    if (Float.parseFloat(result.getData().get(i).getPfc()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getPfc());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            // Passes the chart view, container, series, labels, palette and
                            // maximum to LineCharUtils; this is the only step that brings them
                            // onto the chart.
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }

                    }
                });
    }

    /**
     * Same template as initPfc, plotting getTempA. Because maxSum starts at 0, a range whose
     * temperatures are all below zero reports a maximum of 0.
     */
    private void initTemp(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetTempApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetTempApi.GetTempBean>>>(this){
                    // Claims the next sequence number before the request leaves, so any earlier
                    // request still pending becomes stale.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetTempApi.GetTempBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                if (!TextUtils.isEmpty(result.getData().get(i).getTempA())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getTempA())));
                                    if (Float.parseFloat(result.getData().get(i).getTempA()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getTempA());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }

                    }
                });
    }

    /**
     * Same template as initPfc, plotting getSPower for the selected range.
     */
    private void initSPower(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetSPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetSPowerApi.GetSPowerBean>>>(this){
                    // Numbered at callback creation, as in the other request methods.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetSPowerApi.GetSPowerBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                if (!TextUtils.isEmpty(result.getData().get(i).getSPower())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getSPower())));
                                    if (Float.parseFloat(result.getData().get(i).getSPower()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getSPower());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }

                    }
                });
    }

    /**
     * Same template as initPfc, plotting getQPower for the selected range.
     */
    private void initQPower(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetQPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetQPowerApi.GetQPowerBean>>>(this){
                    // Numbered at callback creation, so a later tap or date change makes this
                    // reply stale.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetQPowerApi.GetQPowerBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                if (!TextUtils.isEmpty(result.getData().get(i).getQPower())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getQPower())));
                                    if (Float.parseFloat(result.getData().get(i).getQPower()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getQPower());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }

                    }
                });
    }

    /**
     * Same template as initPfc, plotting getPPower for the selected range.
     */
    private void initPPower(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetPPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetPPowerApi.GetPPowerBean>>>(this){
                    // Numbered at callback creation, as in the other request methods.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPPowerApi.GetPPowerBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                if (!TextUtils.isEmpty(result.getData().get(i).getPPower())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getPPower())));
                                    if (Float.parseFloat(result.getData().get(i).getPPower()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getPPower());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }
                    }
                });
    }

    /**
     * Unlike the other request methods, this one also sends an aggregation level and shortens the
     * labels to suit the period. The local type here hides the activity's type field inside this
     * method.
     */
    private void initSelec(String beginDate, String endDate) {
        // Maps timeType 0, 1 and 2 to levels 2, 3 and 4; the initial 2 also covers any other
        // timeType.
        int type = 2;
        if (timeType == 0) {
            type = 2;
        } else if (timeType == 1) {
            type = 3;           // 1=查询分钟  2=查询小时   3=查询天  4=查询月
        } else if (timeType == 2) {
            type = 4;
        }
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate + " | " + type);
        EasyHttp.get(this)
                .api(new GetPelecApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                        .setType(type))
                .request(new HttpCallbackProxy<HttpData<List<GetPelecApi.GetPelecBean>>>(this){
                    // Numbered at callback creation, as in the other request methods.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPelecApi.GetPelecBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                // timeType is read when the reply arrives, not when it was sent. A
                                // period switch in between starts a new request and makes this
                                // reply stale, so the two cannot disagree once past the check. The
                                // time is rewritten into the record itself before being used as
                                // the label. For a day, split(" ")[1] keeps the second
                                // space-separated token, and a value with no space throws, which
                                // the catch handles. For a month, substring(5) drops the first
                                // five characters, so "yyyy-MM-dd" becomes "MM-dd".
                                if (timeType == 0) {
                                    // 只保留空格后的时间部分
                                    result.getData().get(i).setTime(result.getData().get(i).getTime().split(" ")[1]);
                                } else if (timeType == 1) {
                                    // 去掉开头的年份
                                    result.getData().get(i).setTime(result.getData().get(i).getTime().substring(5));
                                } else {
                                    // For a year range the label is kept unchanged.
                                    result.getData().get(i).setTime(result.getData().get(i).getTime());
                                }
                                // The label is added after trimming, so the chart shows the
                                // shortened form.
                                titleDatas.add(result.getData().get(i).getTime());
                                // Uses the getpPower getter of this bean; empty values are skipped
                                // as in initPfc.
                                if (!TextUtils.isEmpty(result.getData().get(i).getpPower())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getpPower())));
                                    if (Float.parseFloat(result.getData().get(i).getpPower()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getpPower());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }
                    }
                });
    }

    /**
     * Same template as initPfc, except that the plotted value depends on the activity's type
     * field.
     */
    private void initDianLiu(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetIApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetIApi.GetIBean>>>(this){
                    // Numbered at callback creation, as in the other request methods.
                    private final int seq = ++requestSeq;
                    @Override
                    public void onHttpSuccess(HttpData<List<GetIApi.GetIBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                // Only IA is checked for emptiness. With the summing branch, an
                                // empty or non-numeric IB or IC throws NumberFormatException and
                                // ends in the empty-chart catch.
                                if (!TextUtils.isEmpty(result.getData().get(i).getIA())) {
                                    float temp = 0f;
                                    // This reads the activity's type field, because no local
                                    // variable hides it in this method. Example: IA 1.0, IB 2.0,
                                    // IC 3.0 plots 1.0 for types 1 or 2 and 6.0 otherwise.
                                    if(1 == type || 2 == type) {
                                        temp = Float.parseFloat(result.getData().get(i).getIA());
                                    } else {
                                        temp = Float.parseFloat(result.getData().get(i).getIA()) + Float.parseFloat(result.getData().get(i).getIB()) + Float.parseFloat(result.getData().get(i).getIC());
                                    }
                                    entryList.add(new Entry(i, temp));
                                    if (temp > maxSum) {
                                        maxSum = temp;
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }
                    }
                });
    }

    /**
     * Same template as initPfc, plotting getVA only, whatever the type field holds.
     */
    private void initDianYa(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | "+ beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetVApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<List<GetVApi.GetVBean>>>(this) {
                    // Numbered at callback creation, as in the other request methods.
                    private final int seq = ++requestSeq;
                    @Override

                    public void onHttpSuccess(HttpData<List<GetVApi.GetVBean>> result) {
                        if (seq != requestSeq) return;
                        Logger.d("请求成功 --->");
                        try {
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            List<Entry> entryList = new ArrayList<>();
                            for (int i = 0; i < result.getData().size(); i++) {
                                titleDatas.add(result.getData().get(i).getTime());
                                if (!TextUtils.isEmpty(result.getData().get(i).getVA())) {
                                    entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getVA())));
                                    if (Float.parseFloat(result.getData().get(i).getVA()) > maxSum) {
                                        maxSum = Float.parseFloat(result.getData().get(i).getVA());
                                    }
                                }
                            }
                            Logger.d("entryList.size() ---> " + entryList.size());
                            Logger.d("titleDatas.size() ---> " + titleDatas.size());
                            lists.add(entryList);
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lists.clear();
                            titleDatas.clear();
                            maxSum = 0f;
                            new LineCharUtils(DatasActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                        }
                    }
                });
    }

    /**
     * Wires the back arrow, the period radio group and the date label. Every path that changes the
     * range ends in initData with the current select.
     */
    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each branch sets timeType before calling initData, because initData reads it to choose
        // the begin/end pair. titles.get(select) needs at least one cell, which holds only when
        // dlqDataDTO was parsed.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.year) {
                    // The label and range are built only the first time; after that, switching
                    // back keeps whatever year the dialog last chose.
                    if (TextUtils.isEmpty(year)) {
                        year = TimeUtils.format(TimeUtils.nowLog(), "yyyy");
                        try {
                            beginDate_year = year + "-01-01 00:00:00";
                            // DataUtil.getNextYear can throw ParseException, which is rethrown
                            // unchecked and leaves the listener.
                            endDate_year = DataUtil.getNextYear(year) + "-01-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    timeType = 2;
                    time.setText(year);
                    initData(titles.get(select));
                } else if (checkedId == R.id.month) {
                    // As for year, the current month is used only when no month has been chosen
                    // yet.
                    if (TextUtils.isEmpty(month)) {
                        month = TimeUtils.format(TimeUtils.nowLog(), "yyyy-MM");
                        try {
                            beginDate_month = month + "-01 00:00:00";
                            // The end is the first day of the following month, derived by
                            // DataUtil.getNextMonth from the "yyyy-MM" label.
                            endDate_month = DataUtil.getNextMonth(month) + "-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    timeType = 1;
                    time.setText(month);
                    initData(titles.get(select));
                } else if (checkedId == R.id.day) {
                    // day is already set in onCreate, so this branch normally just restores the
                    // day label and the stored day range.
                    if (TextUtils.isEmpty(day)) {
                        day = TimeUtils.format(TimeUtils.nowLog(), "yyyy-MM-dd 00:00:00");
                    }
                    timeType = 0;
                    time.setText(day);
                    initData(titles.get(select));
                }
            }
        });

        // The label opens the picker that matches the current period, so each dialog only ever
        // updates its own begin/end pair.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeType == 0) {
                    showDayDialog();
                } else if (timeType == 1) {
                    showMonthDialog();
                } else if (timeType == 2) {
                    showYearDialog();
                }
            }
        });
    }

    /**
     * Year-month-day picker capped at the current time, so future dates cannot be picked. On
     * choose it stores the date as the day label and rebuilds the day range.
     */
    private void showDayDialog() {
        CardDatePickerDialog.Companion.builder(this)    // 上下文
                .setTitle(getString(R.string.execution_time_info))   // 设置标题
                .showBackNow(false)         // 隐藏此现在
                .showFocusDateInfo(false)   // 隐藏日期描述
                .setWrapSelectorWheel(false)// 关闭循环滚动

                .setDisplayType(0, 1, 2)    // 设置要显示的组件和顺序：年、月、日
                .setMaxTime(TimeUtils.nowLog()) // 设置最大时间
                .setChooseDateModel(0)      // 设置已选样式
                .setLabelText(
                        getString(R.string.select_year),
                        getString(R.string.select_month),
                        getString(R.string.select_day),
                        getString(R.string.select_hour),
                        getString(R.string.select_min),
                        getString(R.string.select_second)
                ) // 设置标签
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String format = TimeUtils.format(aLong, "yyyy-MM-dd");
                        day = format;
                        time.setText(format);
                        beginDate_day = format + " 00:00:00";
                        // Adds 86,400,000 ms to the chosen time and formats it, giving the next
                        // date as the exclusive end.
                        String format1 = TimeUtils.format(aLong + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                        endDate_day = format1 + " 00:00:00";
                        // Reloads the currently selected metric with the new range.
                        initData(titles.get(select));
                        return null;
                    }
                }).build().show();
    }

    /**
     * Year-month picker capped at now. On choose it stores "yyyy-MM" and makes the range run from
     * the 1st of that month to the 1st of the next.
     */
    private void showMonthDialog() {
        CardDatePickerDialog.Companion.builder(this)    // 上下文
                .setTitle(getString(R.string.execution_time_info))   // 设置标题
                .showBackNow(false)         // 隐藏此现在
                .showFocusDateInfo(false)   // 隐藏日期描述
                .setWrapSelectorWheel(false)// 关闭循环滚动

                .setDisplayType(0, 1)       // 设置要显示的组件和顺序：年、月
                .setMaxTime(TimeUtils.nowLog()) // 设置最大时间
                .setChooseDateModel(0)      // 设置已选样式
                .setLabelText(
                        getString(R.string.select_year),
                        getString(R.string.select_month),
                        getString(R.string.select_day),
                        getString(R.string.select_hour),
                        getString(R.string.select_min),
                        getString(R.string.select_second)
                ) // 设置标签
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String format = TimeUtils.format(aLong, "yyyy-MM");
                        month = format;
                        time.setText(format);
                        try {
                            beginDate_month = format + "-01 00:00:00";
                            endDate_month = DataUtil.getNextMonth(format) + "-01 00:00:00";
                        } catch (ParseException e) {
                            // A ParseException from getNextMonth becomes unchecked, so initData is
                            // skipped and the exception leaves the callback.
                            throw new RuntimeException(e);
                        }
                        initData(titles.get(select));
                        return null;
                    }
                }).build().show();
    }

    /**
     * Year-only picker capped at now. On choose it stores "yyyy" and makes the range run from
     * January 1 of that year to January 1 of the next.
     */
    private void showYearDialog() {
        CardDatePickerDialog.Companion.builder(this)    // 上下文
                .setTitle(getString(R.string.execution_time_info))   // 设置标题
                .showBackNow(false)         // 隐藏此现在
                .showFocusDateInfo(false)   // 隐藏日期描述
                .setWrapSelectorWheel(false)// 关闭循环滚动

                .setDisplayType(new int[]{0}) // 设置要显示的组件和顺序：年
                .setMaxTime(TimeUtils.nowLog()) // 设置最大时间
                .setChooseDateModel(0)      // 设置已选样式
                .setLabelText(
                        getString(R.string.select_year),
                        getString(R.string.select_month),
                        getString(R.string.select_day),
                        getString(R.string.select_hour),
                        getString(R.string.select_min),
                        getString(R.string.select_second)
                ) // 设置标签
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String format = TimeUtils.format(aLong, "yyyy");
                        year = format;
                        time.setText(format);
                        try {
                            beginDate_year = format + "-01-01 00:00:00";
                            endDate_year = DataUtil.getNextYear(format) + "-01-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                        // Reloads with the new year range for the current metric.
                        initData(titles.get(select));
                        return null;
                    }
                }).build().show();
    }

    /**
     * Looks up the views from activity_datas, then builds the grid; it must run before anything
     * uses adapter or the chart fields.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        time = findViewById(R.id.time);
        update_time = findViewById(R.id.update_time);
        group = findViewById(R.id.group);
        list = findViewById(R.id.list);
        qushi = findViewById(R.id.qushi);
        danwei = findViewById(R.id.danwei);
        lineChart = findViewById(R.id.lineChart);
        rl = findViewById(R.id.rl);

        initList();
    }

    /**
     * Sets up a three-column grid whose adapter shows titles, highlights the selected cell and
     * turns a tap into a new chart request.
     */
    private void initList() {
        QuickGridLayoutManager layoutParams = new QuickGridLayoutManager(this, 3);
        list.setLayoutManager(layoutParams);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 0, true, 0));
        adapter = new BaseQuickAdapter<DatasTitleBean, QuickViewHolder>(titles) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, DatasTitleBean item) {
                TextView name = holder.getView(R.id.name);
                name.setText(item.getName());
                TextView content = holder.getView(R.id.content);
                content.setText(item.getContent());
                TextView unit = holder.getView(R.id.unit);
                unit.setText(item.getUnit());
                View line = holder.getView(R.id.line);
                // Position % 3 == 0 is the first column, so cells 0, 3 and 6 hide their divider;
                // with eight cells the rows hold 3, 3 and 2.
                if (holder.getAbsoluteAdapterPosition() % 3 == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                RelativeLayout main = holder.getView(R.id.main);
                // The highlight follows the select field, so a full rebind after select changes
                // moves it to the tapped cell.
                if (select == holder.getAbsoluteAdapterPosition()) {
                    main.setBackgroundResource(R.drawable.sharp_corner_496beb_40);
                    name.setTextColor(ContextCompat.getColor(DatasActivity.this, R.color.white));
                    content.setTextColor(ContextCompat.getColor(DatasActivity.this, R.color.white));
                    unit.setTextColor(ContextCompat.getColor(DatasActivity.this, R.color.white));
                } else {
                    main.setBackgroundResource(R.drawable.sharp_corner_white_5);
                    name.setTextColor(Color.parseColor("#545454"));
                    content.setTextColor(Color.parseColor("#9D9D9D"));
                    unit.setTextColor(Color.parseColor("#9D9D9D"));
                }
                // The position is read when the tap happens, not when the cell was bound, so a
                // recycled holder reports its current cell.
                main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // select is set first: notifyDataSetChanged rebinds every cell to move the
                        // highlight, and initData dispatches on select.
                        select = holder.getAbsoluteAdapterPosition();
                        adapter.notifyDataSetChanged();
                        initData(item);
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                // Each cell inflates item_datas_title, which supplies the name, content, unit,
                // line and main views read above.
                return new QuickViewHolder(R.layout.item_datas_title, parent);
            }
        };
        list.setAdapter(adapter);
    }
}
