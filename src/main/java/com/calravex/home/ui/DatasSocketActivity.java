/*
 * Shows one socket device's readings as a grid of seven metric tiles and a line chart of the
 * selected metric's history over a chosen day, month or year. The launching Intent supplies the
 * device id, the device type and a JSON snapshot, and the snapshot fills the tiles. Tapping a tile
 * changes select, switching the radio group changes timeType, and picking a date in a dialog
 * rewrites the begin and end strings; each of these then calls initData, which starts the request
 * for one metric. Every success callback clears and refills the shared lists, titleDatas and
 * maxSum, then passes them to LineCharUtils.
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

import androidx.annotation.NonNull;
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
import com.calravex.home.http.api.GetIApi;
import com.calravex.home.http.api.GetPPowerApi;
import com.calravex.home.http.api.GetPelecApi;
import com.calravex.home.http.api.GetPfcApi;
import com.calravex.home.http.api.GetQPowerApi;
import com.calravex.home.http.api.GetSPowerApi;
import com.calravex.home.http.api.GetTempApi;
import com.calravex.home.http.api.GetVApi;
import com.calravex.home.http.api.SocketDetailApi;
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

public class DatasSocketActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView time;
    private TextView update_time;
    private RadioGroup group;
    private RecyclerView list;
    private TextView qushi;
    private TextView danwei;
    private LineChart lineChart;
    private RelativeLayout rl;
    /**
     * Created in initList over titles. initTitleData refills titles and then calls
     * notifyDataSetChanged, so the grid shows the new tiles.
     */
    private BaseQuickAdapter<DatasTitleBean, QuickViewHolder> adapter;
    private List<DatasTitleBean> titles = new ArrayList<>();
    /**
     * Index of the highlighted tile. It is also the case key in initData's switch, so the order in
     * which initTitleData adds titles must match cases 0 to 6.
     */
    private int select = 0;
    private int timeType = 0;//0 日, 1 月, 2 年
    private String deviceId = "";
    private String deviceType = "";
    private SocketDetailApi.SocketDetailBean socketDetailBean = null;
    /**
     * Request ranges for each time mode, as "yyyy-MM-dd HH:mm:ss" text. Begin is midnight at the
     * start of the period and end is midnight at the start of the next one. The month and year
     * pairs stay empty until the radio group or a dialog fills them, and each is always filled
     * before timeType switches to that mode.
     */
    private String beginDate_year = "";
    private String endDate_year = "";
    private String beginDate_month = "";
    private String endDate_month = "";
    private String beginDate_day = "";
    private String endDate_day = "";
    /**
     * Labels shown in time. year and month are null until first set, which is why the radio
     * listener tests them with TextUtils.isEmpty, which treats null as empty.
     */
    private String year;
    private String month;
    private String day;
    private List<String> titleDatas = new ArrayList<>();//x轴坐标
    /**
     * Series handed to the chart. Each success callback clears it and adds exactly one list of
     * entries.
     */
    private List<List<Entry>> lists = new ArrayList<>();
    /**
     * Color resource ids passed to LineCharUtils together with lists.
     */
    private int[] colors = {R.color.rgb_189beb, R.color.rgb_ff9920, R.color.rgb_d83e39, R.color.rgb_af6ab2};
    /**
     * Largest parsed value in the latest response. It is reset to 0 before each parse, so it stays
     * 0 when every value is blank or none is above zero.
     */
    private float maxSum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datas);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceType = getIntent().getStringExtra("deviceType");
        String data = getIntent().getStringExtra("socketDetailBean");
        // The snapshot arrives as JSON text and is parsed with the shared Gson instance into the
        // bean that initTitleData and the update-time label read.
        socketDetailBean = GsonFactory.getSingletonGson().fromJson(data, SocketDetailApi.SocketDetailBean.class);
        initStatus();
        // initView must run before initTitleData, because initView creates adapter in initList and
        // initTitleData calls adapter.notifyDataSetChanged.
        initView();
        setListener();
        initTitleData();

        //初始化时间
        day = TimeUtils.nowStr("yyyy-MM-dd");
        time.setText(day);
        beginDate_day = day + " 00:00:00";
        // The default day range ends at the next day's midnight. 1000*60*60*24 is 86,400,000 ms,
        // which is computed in int without overflow and then added to the long from nowLog. Only
        // the date part of the result is kept, and " 00:00:00" is appended.
        endDate_day = TimeUtils.format(TimeUtils.nowLog() + 1000 * 60 * 60 * 24, "yyyy-MM-dd") + " 00:00:00";

        // select is still 0 here, so the first tile's chart loads with the day range just built.
        // The size check skips the request when initTitleData added no tiles.
        if (titles.size() > 0) {
            initData(titles.get(select));
        }
        // When the snapshot has no create time, the update-time label keeps the text from the
        // layout.
        if (!TextUtils.isEmpty(socketDetailBean.getCreateTime())) {
            update_time.setText(socketDetailBean.getCreateTime());
        }
    }

    private void initTitleData() {
        // Rebuilds the seven tiles from the snapshot in the order initData's switch expects: V, A,
        // kW·h, W, Var, VA and a unitless value. Clearing first means repeated calls do not add
        // duplicate tiles. With a null snapshot the list stays empty and the adapter is not
        // notified.
        titles.clear();
        if (socketDetailBean != null) {
            titles.add(new DatasTitleBean(getString(R.string.dy), socketDetailBean.getV(), "V"));
            titles.add(new DatasTitleBean(getString(R.string.dl), socketDetailBean.getI(), "A"));
            titles.add(new DatasTitleBean(getString(R.string.dianliang), socketDetailBean.getPElec(), "kW·h"));
            titles.add(new DatasTitleBean(getString(R.string.yggl), socketDetailBean.getPPower(), "W"));
            titles.add(new DatasTitleBean(getString(R.string.wggl), socketDetailBean.getQPower(), "Var"));
            titles.add(new DatasTitleBean(getString(R.string.szgl), socketDetailBean.getSPower(), "VA"));
            titles.add(new DatasTitleBean(getString(R.string.glys), socketDetailBean.getPfc(), ""));
            adapter.notifyDataSetChanged();
        }
    }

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
     * 初始化列表
     */
    private void initList() {
        // Three columns, so the seven tiles wrap into rows of 3, 3 and 1.
        QuickGridLayoutManager quickGridLayoutManager = new QuickGridLayoutManager(this, 3);
        list.setLayoutManager(quickGridLayoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(3, 0, true, 0));
        adapter = new BaseQuickAdapter<DatasTitleBean, QuickViewHolder>(titles) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, DatasTitleBean datasTitleBean) {
                TextView name = quickViewHolder.getView(R.id.name);
                name.setText(datasTitleBean.getName());
                TextView content = quickViewHolder.getView(R.id.content);
                content.setText(datasTitleBean.getContent());
                TextView unit = quickViewHolder.getView(R.id.unit);
                unit.setText(datasTitleBean.getUnit());
                View line = quickViewHolder.getView(R.id.line);
                // The divider is hidden for the first tile of each row. Positions 0, 3 and 6 give
                // remainder 0 and hide it, while positions 1, 2, 4 and 5 show it.
                if (quickViewHolder.getAbsoluteAdapterPosition() % 3 == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                RelativeLayout main = quickViewHolder.getView(R.id.main);
                // The highlight follows select, so every rebind repaints the cell as either
                // selected or plain. Both branches set the background and all three text colors,
                // because recycled holders still carry the look of the cell they showed before.
                if (select == quickViewHolder.getAbsoluteAdapterPosition()) {
                    main.setBackgroundResource(R.drawable.sharp_corner_496beb_40);
                    name.setTextColor(ContextCompat.getColor(DatasSocketActivity.this, R.color.white));
                    content.setTextColor(ContextCompat.getColor(DatasSocketActivity.this, R.color.white));
                    unit.setTextColor(ContextCompat.getColor(DatasSocketActivity.this, R.color.white));
                } else {
                    main.setBackgroundResource(R.drawable.sharp_corner_white_5);
                    name.setTextColor(Color.parseColor("#545454"));
                    content.setTextColor(Color.parseColor("#9D9D9D"));
                    unit.setTextColor(Color.parseColor("#9D9D9D"));
                }

                main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read from the holder at click time, not captured at bind
                        // time. The whole list is then redrawn so the old highlight clears and the
                        // new one appears.
                        select = quickViewHolder.getAbsoluteAdapterPosition();
                        adapter.notifyDataSetChanged();
                        // initData switches on select, so select must be updated above before this
                        // call.
                        initData(datasTitleBean);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_datas_title, viewGroup);
            }
        };

        list.setAdapter(adapter);

    }

    /**
     * 请求数据
     *
     * @param datasTitleBean
     */
    private void initData(DatasTitleBean datasTitleBean) {
        // Picks the begin and end pair for the current timeType, then sets the trend title and
        // unit label and starts the request for the tile at select. The datasTitleBean argument is
        // not read, so the result depends only on select and timeType. A select outside 0 to 6
        // changes no label and sends no request.
        String beginDate = "";
        String endDate = "";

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
                qushi.setText(R.string.gonglvyinshuqushi);
                // The power factor tile has no unit, so the unit label is cleared.
                danwei.setText("");
                initPfc(beginDate, endDate);
                break;
        }


    }

    /**
     * 功率因数
     *
     * @param beginDate
     * @param endDate
     */
    private void initPfc(String beginDate, String endDate) {
        // Requests GetPfcApi points for the given device and range. On success it rebuilds the
        // shared buffers from the rows and redraws the chart; on failure nothing here runs, and
        // the chart keeps its previous data.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetPfcApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetPfcApi.GetPfcBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPfcApi.GetPfcBean>> result) {
                        Logger.d("请求成功 --->");
                        // The shared buffers are reset on each success, so the previous metric's
                        // points and labels never mix into this chart.
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // Every row adds its time label, but only rows with a non-empty pfc add a
                        // point. The point's x is the row index, not the number of points so far,
                        // which keeps x aligned with titleDatas. For rows "0.9", "" and "0.8", the
                        // entries are (0, 0.9) and (2, 0.8), with three labels.
                        for (int i = 0; i < result.getData().size(); i++) {
                            titleDatas.add(result.getData().get(i).getTime());
                            if (!TextUtils.isEmpty(result.getData().get(i).getPfc())) {
                                // Float.parseFloat throws NumberFormatException for text that is
                                // not a number. That exception leaves this callback before lists
                                // is filled or the chart is built.
                                entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getPfc())));
                                // The value is parsed again for the comparison and again for the
                                // assignment, so the largest value seen so far ends up in maxSum.
                                if (Float.parseFloat(result.getData().get(i).getPfc()) > maxSum) {
                                    maxSum = Float.parseFloat(result.getData().get(i).getPfc());
                                }
                            }
                        }

                        Logger.d("entryList.size() ---> " + entryList.size());
                        Logger.d("titleDatas.size() ---> " + titleDatas.size());

                        // Exactly one series is added per response.
                        lists.add(entryList);

                        // LineCharUtils receives the chart, its container rl, the filled buffers,
                        // colors and maxSum. Only the constructor is called, and the instance is
                        // not stored.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                    }
                });
    }

    /**
     * 温度曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initTemp(String beginDate, String endDate) {
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetTempApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetTempApi.GetTempBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetTempApi.GetTempBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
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

                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                    }
                });
    }

    /**
     * 视在功率曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initSPower(String beginDate, String endDate) {
        // Requests GetSPowerApi rows for the range and follows the same rebuild-and-draw steps as
        // initPfc, reading getSPower on each row.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetSPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetSPowerApi.GetSPowerBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetSPowerApi.GetSPowerBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // A blank sPower leaves a gap at that x while its time label is still
                        // kept, so the label count can exceed the point count.
                        for (int i = 0; i < result.getData().size(); i++) {
                            titleDatas.add(result.getData().get(i).getTime());
                            if (!TextUtils.isEmpty(result.getData().get(i).getSPower())) {
                                // The x of each point is the row index i, matching its label's
                                // position in titleDatas.
                                entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getSPower())));
                                if (Float.parseFloat(result.getData().get(i).getSPower()) > maxSum) {
                                    maxSum = Float.parseFloat(result.getData().get(i).getSPower());
                                }
                            }
                        }

                        Logger.d("entryList.size() ---> " + entryList.size());
                        Logger.d("titleDatas.size() ---> " + titleDatas.size());

                        lists.add(entryList);

                        // The chart is rebuilt from the refreshed shared buffers, the same way as
                        // for the other metrics.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                    }
                });
    }

    /**
     * 无功功率曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initQPower(String beginDate, String endDate) {
        // Requests GetQPowerApi rows for the range and follows the same steps as initPfc, reading
        // getQPower on each row.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetQPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetQPowerApi.GetQPowerBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetQPowerApi.GetQPowerBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // Labels are added for every row, and points only for non-empty values.
                        // For example, two rows with only the second filled give one point at x 1
                        // and two labels.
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

                        // The chart is rebuilt from the refreshed shared buffers.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                    }
                });
    }

    /**
     * 有功功率曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initPPower(String beginDate, String endDate) {
        // Requests GetPPowerApi rows for the range and follows the same steps as initPfc, reading
        // getPPower on each row.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetPPowerApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetPPowerApi.GetPPowerBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPPowerApi.GetPPowerBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // maxSum tracks only values above its starting 0, so rows at or below zero
                        // never raise it.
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

                        // The chart is rebuilt from the refreshed shared buffers.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);
                    }
                });
    }

    /**
     * 用电量曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initSelec(String beginDate, String endDate) {
        // Unlike the other requests, the energy request also sends a type derived from timeType.
        // timeType 0 keeps 3, timeType 1 gives 4 and timeType 2 gives 5.
        int type = 3;
        if (timeType == 1) {
            type = 4;
        } else if (timeType == 2) {
            type = 5;
        }

        // The log line also records the chosen type, so the sent range and type can be matched in
        // the log.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate + " | " + type);


        EasyHttp.get(this)
                .api(new GetPelecApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                        .setType(type)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetPelecApi.GetPelecBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetPelecApi.GetPelecBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // Energy points come from getpPower on each GetPelecBean row and are
                        // parsed and indexed like the other metrics.
                        for (int i = 0; i < result.getData().size(); i++) {
                            titleDatas.add(result.getData().get(i).getTime());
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

                        // The chart is rebuilt from the refreshed shared buffers.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);

                    }
                });
    }

    /**
     * 电流曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initDianLiu(String beginDate, String endDate) {
        // Requests GetIApi rows for the range and follows the same steps as initPfc, reading getIA
        // on each row.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetIApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetIApi.GetIBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetIApi.GetIBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // Only getIA is plotted, so each response gives one series.
                        for (int i = 0; i < result.getData().size(); i++) {
                            titleDatas.add(result.getData().get(i).getTime());
                            if (!TextUtils.isEmpty(result.getData().get(i).getIA())) {
                                entryList.add(new Entry(i, Float.parseFloat(result.getData().get(i).getIA())));
                                if (Float.parseFloat(result.getData().get(i).getIA()) > maxSum) {
                                    maxSum = Float.parseFloat(result.getData().get(i).getIA());
                                }
                            }
                        }

                        Logger.d("entryList.size() ---> " + entryList.size());
                        Logger.d("titleDatas.size() ---> " + titleDatas.size());

                        lists.add(entryList);

                        // The chart is rebuilt from the refreshed shared buffers.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);

                    }
                });
    }

    /**
     * 电压曲线
     *
     * @param beginDate
     * @param endDate
     */
    private void initDianYa(String beginDate, String endDate) {
        // Requests GetVApi rows for the range and follows the same steps as initPfc, reading getVA
        // on each row. This is the request made at startup, because select begins at 0.
        Logger.d(deviceType + " | " + deviceId + " | " + beginDate + " | " + endDate);
        EasyHttp.get(this)
                .api(new GetVApi()
                        .setDeviceId(deviceId)
                        .setDeviceType(deviceType)
                        .setBeginDate(beginDate)
                        .setEndDate(endDate)
                )
                .request(new HttpCallbackProxy<HttpData<List<GetVApi.GetVBean>>>(DatasSocketActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<GetVApi.GetVBean>> result) {
                        Logger.d("请求成功 --->");
                        lists.clear();
                        titleDatas.clear();
                        maxSum = 0;
                        //设置数据
                        List<Entry> entryList = new ArrayList<>();
                        // Only getVA is plotted. Rows with a blank value keep their label but add
                        // no point.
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

                        // The chart is rebuilt from the refreshed shared buffers.
                        LineCharUtils lineCharUtils = new LineCharUtils(DatasSocketActivity.this, lineChart, lists, titleDatas, colors, rl, maxSum);

                    }
                });
    }

    private void setListener() {
        // The toolbar's navigation icon closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each radio choice builds its range only on first use. After that it reuses whatever year
        // or month a dialog last picked, then sets timeType, updates the label and reloads the
        // selected tile's chart.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.year) {
                    if (TextUtils.isEmpty(year)) {
                        // The default year is the current one. The range runs from midnight on the
                        // first day of that year to midnight on the first day of the year that
                        // DataUtil.getNextYear returns.
                        year = TimeUtils.format(TimeUtils.nowLog(), "yyyy");
                        try {
                            beginDate_year = year + "-01-01 00:00:00";
                            endDate_year = DataUtil.getNextYear(year) + "-01-01 00:00:00";
                        } catch (ParseException e) {
                            // ParseException is checked, so it is rethrown as RuntimeException,
                            // which nothing here catches.
                            throw new RuntimeException(e);
                        }
                    }
                    timeType = 2;
                    time.setText(year);
                    initData(titles.get(select));
                } else if (i == R.id.month) {
                    if (TextUtils.isEmpty(month)) {
                        // The default month is the current one, as "yyyy-MM". The range runs from
                        // midnight on its first day to midnight on the first day of the month that
                        // DataUtil.getNextMonth returns.
                        month = TimeUtils.format(TimeUtils.nowLog(), "yyyy-MM");
                        try {
                            beginDate_month = month + "-01 00:00:00";
                            endDate_month = DataUtil.getNextMonth(month) + "-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }

                    }
                    timeType = 1;
                    time.setText(month);
                    initData(titles.get(select));
                } else if (i == R.id.day) {
                    // onCreate has set day before any user can change the radio group, so this
                    // branch keeps the picked day and its range strings. Returning to day mode
                    // only restores timeType, the label and the chart.
                    if (TextUtils.isEmpty(day)) {
                        day = TimeUtils.format(TimeUtils.nowLog(), "yyyy-MM-dd 00:00:00");
                    }
                    timeType = 0;
                    time.setText(day);
                    initData(titles.get(select));
                }
            }
        });

        // The dialog opened matches the current mode, so a tap in month mode edits only the month
        // range and leaves the day and year ranges unchanged.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 选择日
     */
    private void showDayDialog() {
        // Day picker, with selection limited by setMaxTime to the current time. On choose, it
        // stores the date, rebuilds the day range the same way as onCreate (midnight to the
        // midnight 86,400,000 ms later) and reloads the selected tile.
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(0, 1, 2)
                .setMaxTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String formatTime = TimeUtils.format(aLong, "yyyy-MM-dd");
                        day = formatTime;
                        time.setText(formatTime);
                        beginDate_day = day + " 00:00:00";
                        endDate_day = TimeUtils.format(aLong + 1000 * 60 * 60 * 24, "yyyy-MM-dd") + " 00:00:00";
                        // initData reads beginDate_day and endDate_day, so both must be updated
                        // before this call.
                        initData(titles.get(select));
                        return null;
                    }
                })
                .build()
                .show();
    }

    /**
     * 选择月
     */
    private void showMonthDialog() {
        // Month picker. It differs from the day picker only in its setDisplayType arguments and in
        // formatting the chosen time as "yyyy-MM".
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(0, 1)
                .setMaxTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String formatTime = TimeUtils.format(aLong, "yyyy-MM");
                        month = formatTime;
                        time.setText(formatTime);
                        try {
                            // The range runs from midnight on the first day of the chosen month to
                            // midnight on the first day of the month that getNextMonth returns for
                            // the same text.
                            beginDate_month = month + "-01 00:00:00";
                            endDate_month = DataUtil.getNextMonth(formatTime) + "-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                        // The reload happens after both range strings are set, because initData
                        // reads them.
                        initData(titles.get(select));
                        return null;
                    }
                })
                .build()
                .show();
    }

    /**
     * 选择年
     */
    private void showYearDialog() {
        // Year picker. It differs from the others only in its setDisplayType argument and in
        // formatting the chosen time as "yyyy".
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.execution_time_info))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(0)
                .setMaxTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String formatTime = TimeUtils.format(aLong, "yyyy");
                        year = formatTime;
                        time.setText(formatTime);
                        try {
                            // The range runs from midnight on the first day of the chosen year to
                            // midnight on the first day of the year that getNextYear returns.
                            beginDate_year = year + "-01-01 00:00:00";
                            endDate_year = DataUtil.getNextYear(formatTime) + "-01-01 00:00:00";
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                        // The reload happens after both range strings are set, because initData
                        // reads beginDate_year and endDate_year.
                        initData(titles.get(select));
                        return null;
                    }
                })
                .build()
                .show();
    }

}
