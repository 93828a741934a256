/*
 * Shows an alarm statistics screen: three device counters at the top and a selected period of one
 * calendar month, with three tabs chosen by `tag`. Tags 1 and 2 draw a pie chart, an indicator
 * grid and a line chart from a single AlarmAnalysisApi reply, using its alarm fields or its fault
 * fields. Tag 3 shows a paged list of records from GetAlarmListApi. `initAll` reloads everything
 * and resets the period to the current month when the view is created and resumed, when it is
 * shown again, or when an AlarmNumEvent arrives. The month picker and pull-to-refresh reload only
 * the current tab. Shared state (`tag`, `pageNo`, `beginDate`/`endDate`, the `percents` list with
 * its total `allPercents`, and the `errDatas` list) ties the request callbacks to the adapters and
 * charts.
 */
package com.calravex.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.Toaster;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.bean.PercentBean;
import com.calravex.home.event.AlarmNumEvent;
import com.calravex.home.http.api.AlarmAnalysisApi;
import com.calravex.home.http.api.GetAlarmListApi;
import com.calravex.home.http.api.GetDevicesStatisticsApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.DataUtil;
import com.calravex.home.util.LineCharUtils;
import com.calravex.home.util.PieCharValueFormat;
import com.calravex.home.util.TimeUtils;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every data load runs through `initAll`, `setTag`, the refresh listeners or the month picker.
 * Each of these reads `tag` and the period fields at the moment it is called.
 */
public class ErrorFragment extends BaseFragment {

    /**
     * `initInfo` fills the three counters. `time` shows the selected month and opens the month
     * picker when tapped.
     */
    private TextView device_no, warn_device_no, error_device_no, time;
    /**
     * Headers of the two charts. `setTag` switches their text between the tag 1 and tag 2 resource
     * strings.
     */
    private TextView yujingzhanbi_info, yujingqushi_info;
    /**
     * Tab labels. `setTag` paints the selected one white and the other two gray.
     */
    private TextView radiobutton1, radiobutton2, radiobutton3;
    /**
     * `chartLayout` is shown for tags 1 and 2. `errorLayout` and `nullLayout` are used only for
     * tag 3, and the list reply swaps them depending on whether `errDatas` is empty.
     */
    private LinearLayout chartLayout;
    private RelativeLayout errorLayout, nullLayout;
    private RecyclerView indicator;
    private RecyclerView errorlist;
    /**
     * Backed by the same `percents` instance. Clearing and refilling that list and then calling
     * `notifyDataSetChanged` is enough to redraw the grid.
     */
    private BaseQuickAdapter<PercentBean, QuickViewHolder> adapter;
    /**
     * Backed by `errDatas`, which `initInfo2` clears and appends to in place.
     */
    private BaseQuickAdapter<GetAlarmListApi.GetAlarmListBean.ListDTO, QuickViewHolder> errAdapter;
    private PieChart piechart;
    private LineChart lineChart;
    /**
     * One row per category, rebuilt on each chart load. Each row is read both for the pie slices
     * and for the indicator grid, so slice i and row i describe the same category.
     */
    private ArrayList<PercentBean> percents = new ArrayList<>();


    /**
     * Cards behind the tab labels. The selected card gets the filled color and the others get a
     * fully transparent background.
     */
    private CardView radiobutton1_card, radiobutton2_card, radiobutton3_card;
    /**
     * Latest successful analysis reply. It is replaced only when the code is 200, so a failed
     * reload leaves the previous data in place.
     */
    private AlarmAnalysisApi.AlarmAnalysisBean alarmAnalysisBean;
    /**
     * Sum of all category counts and the denominator of every percentage. Both percentage
     * computations fall back to 0 when it is 0, so an empty month never divides by zero.
     */
    private float allPercents = 0;
    /**
     * Handed unchanged to LineCharUtils together with the line data.
     */
    private int[] threeColors = {R.color.rgb_ff9920, R.color.rgb_00A592, R.color.rgb_d83e39};
    /**
     * Selected tab: 1, 2 or 3. `setTag` treats any value other than 1 and 2 like 3, and `initAll`
     * sends only 3 to the list.
     */
    private int tag = 1;
    /**
     * Provides pull-to-refresh for all tabs. Load-more is enabled only while tag 3 is selected.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the line chart's series. It is cleared and given exactly one series on each chart
     * load.
     */
    private List<List<Entry>> faultLists = new ArrayList<>();
    private String select;


    /**
     * Twelve slice colors. The pie and the indicator rows both give category i the color at index
     * i % 12. For example, the 13th category (index 12) reuses the first color.
     */
    private int[] MATERIAL_COLORS = {
            ColorTemplate.rgb("#98C0FE"), ColorTemplate.rgb("#FF5D63"), ColorTemplate.rgb("#4A90E2"),
            ColorTemplate.rgb("#27D893"), ColorTemplate.rgb("#F5A623"), ColorTemplate.rgb("#AB4CFF"),
            ColorTemplate.rgb("#FF8699"), ColorTemplate.rgb("#77AEFE"), ColorTemplate.rgb("#5BECB5"),
            ColorTemplate.rgb("#FABE59"), ColorTemplate.rgb("#CE79FF"), ColorTemplate.rgb("#FFA6A8")
    };

    /**
     * Passed to LineCharUtils along with the line chart.
     */
    private RelativeLayout rl;
    /**
     * Largest count in the trend series, recomputed from 0 on each load. It stays 0 when the
     * series is empty or every count is 0.
     */
    private float maxSum = 0;
    /**
     * Start of the selected month, formatted as "yyyy-MM-01 00:00:00". `endDate` is the first day
     * of the month that DataUtil.getNextMonth returns, at midnight, so each request covers exactly
     * one month.
     */
    private String beginDate;
    private String endDate;
    /**
     * Next list page to request. It is reset to 1 to restart the list and advances only after a
     * page within `totalPage` has been appended.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `initView` must run before `setListener`, because the listeners are attached to views
        // and fields that `initView` looks up. No data is requested here: `onResume` does the
        // first load.
        View contentView = inflater.inflate(R.layout.fragment_error, container, false);
        initView(contentView);
        setListener(contentView);
        // Registration is repeated for each new view and is undone in `onDestroyView`. Without the
        // unregister, registering the same object again would make EventBus throw.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The home tab posts this after the family is switched: reload for the new family. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmNumEvent(AlarmNumEvent event) {
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // `isAdded` keeps the reload from running when the fragment is not attached to an
        // activity.
        if(isAdded()){
            initAll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initAll();

        }
    }

    /**
     * Reloads device counts, resets the period to the current month and then reloads the tab
     * showing: the records list from page 1, or the chart data.
     */
    private void initAll() {
        initInfo();
        // `yearMonth` is the form that DataUtil.getNextMonth and the period strings are built
        // from. `chineseFormat` is only displayed.
        String yearMonth = TimeUtils.format(TimeUtils.nowLog(), "yyyy-MM");
        String chineseFormat = TimeUtils.format(TimeUtils.nowLog(), "yyyy年MM月");
        time.setText(chineseFormat);
        try {
            beginDate = yearMonth+"-01 00:00:00";
            select = yearMonth+"-01 00:00:00";
            // A ParseException from DataUtil is rethrown unchecked, so a month string it cannot
            // parse crashes instead of leaving the end date stale.
            String nextMonth = DataUtil.getNextMonth(yearMonth);
            endDate = nextMonth+"-01 00:00:00";
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // Tag 3 restarts its list from page 1. Any other tag reloads the charts, and `initData`
        // picks between alarm and fault data when the reply arrives.
        if (3 == tag) {
            pageNo = 1;
            initInfo2();
        } else {
            initData();
        }
    }

    private void initInfo2() {
        // The page number and month are captured at send time, so the reply can be compared with
        // the state current when it arrives. For example, if page 2 is in flight when a refresh
        // sets `pageNo` back to 1, the late page 2 reply sees 2 ≠ 1 and is dropped.
        final int requestPage = pageNo;
        final String requestBegin = beginDate;
        // Pages hold 10 rows and use the same month bounds as the charts.
        EasyHttp.get(this).api(new GetAlarmListApi().setPageNo(String.valueOf(pageNo)).setPageSize("10")
                .setBeginDate(beginDate).setEndDate(endDate)).request(new HttpCallbackProxy<HttpData<GetAlarmListApi.GetAlarmListBean>>(this) {
            @Override
            public void onHttpSuccess(HttpData<GetAlarmListApi.GetAlarmListBean> data) {
                // A reply for a page or month other than the one now expected is ignored.
                if (requestPage != pageNo || !TextUtils.equals(requestBegin, beginDate)) {
                    return;
                }
                // Page 1 replaces the list, and the no-more-data flag is reset so load-more can
                // fetch further pages again.
                if (pageNo == 1) {
                    errDatas.clear();
                    refreshLayout.resetNoMoreData();
                }
                // With `totalPage` 3, pages 1 and 2 are appended and advance `pageNo`. Page 3 is
                // appended, sets no-more-data and leaves `pageNo` at 4. With `totalPage` 0,
                // nothing is appended, `pageNo` stays 1 and the empty view is shown.
                if (pageNo <= data.getData().getTotalPage()) {
                    errDatas.addAll(data.getData().getList());
                    if (pageNo == data.getData().getTotalPage()) {
                        refreshLayout.setNoMoreData(true);
                    }
                    pageNo++;
                }
                // The adapter is notified in every case, including when page 1 cleared the list
                // and nothing was added.
                errAdapter.notifyDataSetChanged();
                Logger.d("列表获取成功 --->" + errDatas.size());
                // Whichever of the list and the empty view matches the row count is shown, and the
                // other is hidden.
                if (errDatas.size() > 0) {
                    nullLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // On failure of page 1, all rows are dropped, so the empty view is shown. Earlier
                // pages are kept when a later page fails.
                if (requestPage == 1) {
                    errDatas.clear();
                }
                // The adapter is refreshed so a list cleared by a failed page 1 is redrawn empty.
                errAdapter.notifyDataSetChanged();
                if (errDatas.size() > 0) {
                    nullLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills the three device counters. A warning or fault count above zero is colored; at zero
     * the color goes back to black.
     */
    private void initInfo() {
        EasyHttp.get(this).api(new GetDevicesStatisticsApi()).request(new HttpCallbackProxy<HttpData<GetDevicesStatisticsApi.GetDevicesStatisticsBean>>(this) {
            @Override
            public void onHttpSuccess(HttpData<GetDevicesStatisticsApi.GetDevicesStatisticsBean> data) {
                Logger.d("设备状态获取成功 --->");
                // The three values come from one reply. The text colors are chosen from resources
                // through the host activity.
                device_no.setText(String.valueOf(data.getData().getTotalDeviceNum()));
                warn_device_no.setText(String.valueOf(data.getData().getWarningCount()));
                if (data.getData().getWarningCount() > 0) {
                    warn_device_no.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_ff9920));
                } else {
                    warn_device_no.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
                error_device_no.setText(String.valueOf(data.getData().getFaultCount()));
                if (data.getData().getFaultCount() > 0) {
                    error_device_no.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_d83e39));
                } else {
                    error_device_no.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }
        });
    }

    private void initData() {
        // Type 3 is sent for every chart load. One reply carries both the alarm and the fault
        // series.
        Logger.d(beginDate + " | " + endDate);
        EasyHttp.get(this).api(new AlarmAnalysisApi().setType(3).setBeginDate(beginDate).setEndDate(endDate)).request(new HttpCallbackProxy<HttpData<AlarmAnalysisApi.AlarmAnalysisBean>>(this) {
            @Override
            public void onHttpSuccess(HttpData<AlarmAnalysisApi.AlarmAnalysisBean> data) {
                Logger.d("警情数据获取成功 --->");
                // A non-200 code shows the server message as a toast and leaves the charts as they
                // were.
                if (200 == data.getCode()) {
                    alarmAnalysisBean = data.getData();
                    // `tag` is read when the reply arrives, not when it was sent. Switching
                    // between tabs 1 and 2 mid-request still draws the tab now selected, because
                    // the reply holds both data sets. Any tag other than 1 goes to `initFault`.
                    if (1 == tag) {
                        initAlarm();
                    } else {
                        initFault();
                    }
                } else {
                    Toaster.show(data.getMessage());
                }
            }
        });
    }

    private void initFault() {
        // The total, the max and the category list are reset first, so values from the previously
        // drawn tab do not add up.
        maxSum = 0;
        List<Entry> yAxis = new ArrayList<>();
        percents.clear();
        allPercents = 0;
        if (alarmAnalysisBean.getFaultPropotionData() != null && alarmAnalysisBean.getFaultPropotionData().size() >= 0) {
            for (int i = 0; i < alarmAnalysisBean.getFaultPropotionData().size(); i++) {
                PercentBean percentBean = new PercentBean();
                // Each fault category becomes one PercentBean. Its color is assigned later, in
                // `initChartData`.
                percentBean.setName(alarmAnalysisBean.getFaultPropotionData().get(i).getTypeStr());
                percentBean.setNum(alarmAnalysisBean.getFaultPropotionData().get(i).getNum());
                percents.add(percentBean);
                allPercents += alarmAnalysisBean.getFaultPropotionData().get(i).getNum();
            }
            // The total is shown without decimals, so a total of 7.0 appears as "7".
            piechart.setCenterText(generateCenterSpannableText(String.format("%.0f", allPercents)));
            // This must follow the loop, because slice fractions and row colors are computed from
            // `percents` and `allPercents`.
            initChartData();
        }


        faultLists.clear();
        List<String> xAxisValues = new ArrayList<>();
        if (alarmAnalysisBean.getFaultTrendData() != null && alarmAnalysisBean.getFaultTrendData().size() >= 0) {
            for (int i = 0; i < alarmAnalysisBean.getFaultTrendData().size(); i++) {
                xAxisValues.add(alarmAnalysisBean.getFaultTrendData().get(i).getTime());
                // The x value of each point is its index, and the label at the same index of
                // `xAxisValues` is its time. Three points become x = 0, 1 and 2 with their three
                // `getTime` labels.
                yAxis.add(new Entry(i, alarmAnalysisBean.getFaultTrendData().get(i).getNum()));
                if (alarmAnalysisBean.getFaultTrendData().get(i).getNum() > maxSum) {
                    maxSum = alarmAnalysisBean.getFaultTrendData().get(i).getNum();
                }
            }
        }
        faultLists.add(yAxis);
        // LineCharUtils is created only for what its constructor does with the chart. The instance
        // is not kept.
        new LineCharUtils(getActivity(), lineChart, faultLists, xAxisValues, threeColors, rl, maxSum);
    }

    /**
     * Same steps as `initFault`, but from the alarm fields. It also checks the bean for null
     * before reading the proportion data.
     */
    private void initAlarm() {
        maxSum = 0;
        List<Entry> yAxis = new ArrayList<>();
        percents.clear();
        allPercents = 0;
        if (alarmAnalysisBean != null && alarmAnalysisBean.getAlarmPropotionData() != null && alarmAnalysisBean.getAlarmPropotionData().size() >= 0) {
            for (int i = 0; i < alarmAnalysisBean.getAlarmPropotionData().size(); i++) {
                PercentBean percentBean = new PercentBean();
                percentBean.setName(alarmAnalysisBean.getAlarmPropotionData().get(i).getTypeStr());
                percentBean.setNum(alarmAnalysisBean.getAlarmPropotionData().get(i).getNum());
                // The color is set here and then set again to the same index-based value in
                // `initChartData`.
                percentBean.setColor(MATERIAL_COLORS[i % 12]);
                percents.add(percentBean);
                allPercents += alarmAnalysisBean.getAlarmPropotionData().get(i).getNum();
            }
            // Centers the alarm total in the pie hole, formatted the same way as in `initFault`.
            piechart.setCenterText(generateCenterSpannableText(String.format("%.0f", allPercents)));
            initChartData();
        }


        faultLists.clear();
        List<String> xAxisValues = new ArrayList<>();
        if (alarmAnalysisBean.getAlarmTrendData() != null && alarmAnalysisBean.getAlarmTrendData().size() >= 0) {
            for (int i = 0; i < alarmAnalysisBean.getAlarmTrendData().size(); i++) {
                // The alarm trend is indexed the same way as the fault trend: x is the position
                // and the label is that point's time.
                xAxisValues.add(alarmAnalysisBean.getAlarmTrendData().get(i).getTime());
                yAxis.add(new Entry(i, alarmAnalysisBean.getAlarmTrendData().get(i).getNum()));
                if (alarmAnalysisBean.getAlarmTrendData().get(i).getNum() > maxSum) {
                    maxSum = alarmAnalysisBean.getAlarmTrendData().get(i).getNum();
                }
            }
        }
        faultLists.add(yAxis);
        // Redraws the line chart from the single alarm series and its maximum.
        new LineCharUtils(getActivity(), lineChart, faultLists, xAxisValues, threeColors, rl, maxSum);
    }


    /**
     * Builds "total", a newline, then the label string. For a total of "12", the characters "12\n"
     * are black, "12" is drawn at 1.8 times the size, and the last three characters are gray at
     * normal size.
     */
    private SpannableString generateCenterSpannableText(String total) {
        SpannableString s = new SpannableString(total + "\n" + getString(R.string.zongcishu));
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, total.length() + 1, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length() - 3, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.8f), 0, total.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), s.length() - 3, s.length(), 0);
        return s;
    }

    /**
     * Each slice value is the category's share of the total. Counts 3 and 1 give a total of 4, so
     * the slices are 0.75 and 0.25, labeled "name  75.0%" and "name  25.0%". When the total is 0,
     * every slice is 0.
     */
    private void initChartData() {
        // Chart styling is reapplied before each data load, and that also restarts the entry
        // animation.
        initPie();
        ArrayList<PieEntry> entries = new ArrayList<>();

        float baifenbi;
        for (int i = 0; i < percents.size(); i++) {
            if(allPercents > 0){
                baifenbi = ((float) percents.get(i).getNum() / allPercents);
            }else{
                baifenbi = 0;
            }
            Logger.i("percents.get(i).getPercent() ---> "+percents.get(i).getNum());
            Logger.i("allPercents ---> "+allPercents);
            Logger.i("baifenbi ---> "+baifenbi);
            // The drawable attached to each entry is not drawn, because `setDrawIcons(false)` is
            // set below.
            entries.add(new PieEntry((float) baifenbi, percents.get(i).getName() + "  " + String.format("%.1f", baifenbi * 100) + "%", getResources().getDrawable(R.drawable.load)));
            // The row color uses the same i % 12 index the pie uses for slice i, so each indicator
            // row matches its slice.
            percents.get(i).setColor(MATERIAL_COLORS[i % 12]);
        }
        // The grid is notified after all colors are set, so its rows bind with the new colors and
        // percentages.
        adapter.notifyDataSetChanged();
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> PIE_COLOR = new ArrayList<>();
        // All twelve colors are handed over. MPAndroidChart picks a slice's color by index modulo
        // the list size, which is the same i % 12 rule the rows use.
        for (int c : MATERIAL_COLORS) {
            PIE_COLOR.add(c);
        }

        dataSet.setColors(PIE_COLOR);

        PieData data = new PieData(dataSet);
        // Value labels are formatted by PieCharValueFormat and drawn in white at 11 sp.
        data.setValueFormatter(new PieCharValueFormat(piechart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);


        // The new data replaces the old, earlier highlights are cleared, and `invalidate` forces
        // the redraw.
        piechart.setData(data);

        // undo all highlights
        piechart.highlightValues(null);
        // Sets the text and color the chart shows when it has no data.
        piechart.setNoDataText(getString(R.string.no_data));
        piechart.setNoDataTextColor(Color.BLACK);
        piechart.invalidate();
    }

    private void initPie() {
        //显示为百分比
        piechart.setUsePercentValues(true);
        piechart.getDescription().setEnabled(false);
        piechart.setExtraOffsets(2, 0, 2, 0);

        piechart.setDragDecelerationFrictionCoef(0.95f);
        piechart.setDrawHoleEnabled(true);
        //不用绘制入口的标签
        piechart.setDrawEntryLabels(false);
        //饼状图中间的空区域的区域颜色
        piechart.setHoleColor(ContextCompat.getColor(getActivity(), R.color.white));
        piechart.setTransparentCircleColor(ContextCompat.getColor(getActivity(), R.color.white));
        piechart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius and the translucent ring reaches 61%, leaving a 3%
        // ring around the center text.
        piechart.setHoleRadius(58f);
        piechart.setTransparentCircleRadius(61f);

        piechart.setDrawCenterText(true);

        // Rotation and tap highlighting are disabled, so the pie stays fixed with its first slice
        // starting at the top.
        piechart.setRotationAngle(270);
        piechart.setRotationEnabled(false);
        piechart.setHighlightPerTapEnabled(false);

        // Each data load replays a 1400 ms fill animation, because `initPie` runs on every load.
        piechart.animateY(1400, Easing.EaseInOutQuad);

        piechart.setEntryLabelColor(Color.WHITE);
        piechart.setEntryLabelTextSize(12f);
        Legend l = piechart.getLegend();
        // The built-in legend is turned off, and the indicator grid lists the categories with
        // their colors instead. The settings that follow apply only if the legend is enabled.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);
        l.setXEntrySpace(6f);
        l.setTextSize(10f);
        l.setYEntrySpace(2f);
        l.setYOffset(2f);
    }

    private void setListener(View view) {
        // Every tab button sets `pageNo` back to 1 before switching, so a list opened from another
        // tab starts from its first page. The selected month is kept.
        view.findViewById(R.id.radiobutton1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                tag = 1;
                setTag();
            }
        });
        view.findViewById(R.id.radiobutton2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                tag = 2;
                setTag();
            }
        });
        view.findViewById(R.id.radiobutton3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNo = 1;
                tag = 3;
                setTag();
            }
        });

        // The month picker is opened from the date label.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });

    }

    private void setTag() {
        // Tabs 1 and 2 differ only in the header strings. `initData` then reads `tag` to choose
        // the alarm or fault fields.
        if (1 == tag) {
            radiobutton1_card.setCardBackgroundColor(Color.parseColor("#496BEB"));
            radiobutton1.setTextColor(Color.WHITE);
            radiobutton2_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton2.setTextColor(Color.parseColor("#545454"));
            radiobutton3_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton3.setTextColor(Color.parseColor("#545454"));
            yujingzhanbi_info.setText(R.string.yujing_zhanbi);
            yujingqushi_info.setText(R.string.yujing_qushi);
            chartLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            // Load-more is turned off on the chart tabs, so footer pulls cannot request list
            // pages.
            refreshLayout.setEnableLoadMore(false);
            initData();
        } else if (2 == tag) {
            radiobutton2_card.setCardBackgroundColor(Color.parseColor("#496BEB"));
            radiobutton2.setTextColor(Color.WHITE);
            radiobutton1_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton1.setTextColor(Color.parseColor("#545454"));
            radiobutton3_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton3.setTextColor(Color.parseColor("#545454"));
            yujingzhanbi_info.setText(R.string.guzhang_zhanbi);
            yujingqushi_info.setText(R.string.guzhang_qushi);
            chartLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            nullLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
            initData();
        } else {
            radiobutton3_card.setCardBackgroundColor(Color.parseColor("#496BEB"));
            radiobutton3.setTextColor(Color.WHITE);
            radiobutton1_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton1.setTextColor(Color.parseColor("#545454"));
            radiobutton2_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton2.setTextColor(Color.parseColor("#545454"));
            // The tag 3 branch does not touch `nullLayout` or clear `errDatas`. Earlier rows stay
            // visible until the page 1 reply replaces them.
            chartLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // Load-more is enabled only here, and its listener fetches the next list page.
            refreshLayout.setEnableLoadMore(true);
            initInfo2();
        }
    }

    private void initView(View view) {
        device_no = view.findViewById(R.id.device_no);
        warn_device_no = view.findViewById(R.id.warn_device_no);
        error_device_no = view.findViewById(R.id.error_device_no);

        radiobutton1_card = view.findViewById(R.id.radiobutton1_card);
        radiobutton2_card = view.findViewById(R.id.radiobutton2_card);
        radiobutton3_card = view.findViewById(R.id.radiobutton3_card);
        radiobutton1 = view.findViewById(R.id.radiobutton1);
        radiobutton2 = view.findViewById(R.id.radiobutton2);
        radiobutton3 = view.findViewById(R.id.radiobutton3);
        time = view.findViewById(R.id.time);
        chartLayout = view.findViewById(R.id.chartLayout);
        errorLayout = view.findViewById(R.id.errorLayout);
        nullLayout = view.findViewById(R.id.nullLayout);
        yujingzhanbi_info = view.findViewById(R.id.yujingzhanbi_info);
        yujingqushi_info = view.findViewById(R.id.yujingqushi_info);

        // Each RecyclerView must be found before its adapter is set up. `refreshLayout` must be
        // found before `initRefresh` configures it.
        indicator = view.findViewById(R.id.indicator);
        piechart = view.findViewById(R.id.piechart);
        lineChart = view.findViewById(R.id.lineChart);
        rl = view.findViewById(R.id.rl);
        initIndicator();

        errorlist = view.findViewById(R.id.errorlist);
        initError();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRefresh();
    }

    private void initError() {
        // `errDatas` is declared further down, but its initializer runs when the fragment is
        // constructed, before this method. The adapter therefore gets the same list that
        // `initInfo2` later changes.
        errorlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        errAdapter = new BaseQuickAdapter<GetAlarmListApi.GetAlarmListBean.ListDTO, QuickViewHolder>(errDatas) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, GetAlarmListApi.GetAlarmListBean.ListDTO item) {
                // An empty text field leaves that view as it is instead of writing an empty
                // string.
                if (!TextUtils.isEmpty(item.getDeviceName())) {
                    quickViewHolder.setText(R.id.item_name, item.getDeviceName());
                }
                if (!TextUtils.isEmpty(item.getMac())) {
                    quickViewHolder.setText(R.id.item_mac, item.getMac());
                }
                if (!TextUtils.isEmpty(item.getCreateDate())) {
                    quickViewHolder.setText(R.id.error_time, item.getCreateDate());
                }
                if (!TextUtils.isEmpty(item.getNormalDate())) {
                    quickViewHolder.setText(R.id.resume_time, item.getNormalDate());
                }
                ImageView img = quickViewHolder.getView(R.id.item_icon);
                // Device types 1 to 6 each map to an icon. Any other value leaves the image
                // unchanged.
                if (item.getDeviceType() == 1) {
                    img.setImageResource(R.drawable.wangguan_img);
                } else if (item.getDeviceType() == 2) {
                    img.setImageResource(R.drawable.shexiangtou_img);
                } else if (item.getDeviceType() == 3) {
                    img.setImageResource(R.drawable.baojinqi_img);
                } else if (item.getDeviceType() == 4) {
                    img.setImageResource(R.drawable.kaiguan_img);
                } else if (item.getDeviceType() == 5) {
                    img.setImageResource(R.drawable.chazhuo_img);
                } else if (item.getDeviceType() == 6) {
                    img.setImageResource(R.drawable.gasalarm);
                }

                TextView item_error = quickViewHolder.getView(R.id.item_error);
                // Error type 1 and 2 select the text color and the background. The remark text is
                // set whatever the type.
                if (1 == item.getErrorType()) {
                    quickViewHolder.setTextColor(R.id.item_error, ContextCompat.getColor(requireActivity(), R.color.rgb_f9b736));
                    item_error.setBackgroundResource(R.drawable.sharp_safe_warn);
                } else if (2 == item.getErrorType()) {
                    quickViewHolder.setTextColor(R.id.item_error, ContextCompat.getColor(requireActivity(), R.color.rgb_f3444a));
                    item_error.setBackgroundResource(R.drawable.sharp_safe_error);
                }
                quickViewHolder.setText(R.id.item_error, item.getRemark());


                TextView item_type = quickViewHolder.getView(R.id.item_type);
                // `normal` equal to 1 shows the recovered badge. Any other value shows the
                // unrecovered badge.
                if (1 == item.getNormal()) {
                    quickViewHolder.setText(R.id.item_type, getString(R.string.recovered));
                    quickViewHolder.setTextColor(R.id.item_type, ContextCompat.getColor(requireActivity(), R.color.rgb_09BAA8));
                    item_type.setBackgroundResource(R.drawable.sharp_safe_recovered);
                } else {
                    quickViewHolder.setText(R.id.item_type, getString(R.string.unrecovered));
                    quickViewHolder.setTextColor(R.id.item_type, ContextCompat.getColor(requireActivity(), R.color.rgb_666666));
                    item_type.setBackgroundResource(R.drawable.sharp_safe_unrecovered);
                }
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_error_list, viewGroup);
            }
        };
        errorlist.setAdapter(errAdapter);
        // The list itself does not take focus.
        errorlist.setFocusable(false);
    }

    private void initRefresh() {
        // Pulling down shows a Material spinner in the theme blue. The footer finishes immediately
        // when load-more ends.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.rgb_496beb)));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()).setFinishDuration(0));
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setDragRate(1);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the counters and the current tab but keeps the selected month.
                // Tag 3 restarts from page 1.
                initInfo();
                if (3 == tag) {
                    pageNo = 1;
                    initInfo2();
                } else {
                    initData();
                }
                // The header closes after 1000 ms whether or not the requests have finished.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does not reset `pageNo`, so the next page is requested. It does
                // nothing on the chart tabs.
                if (3 == tag) {
                    initInfo2();
                }
                // The footer closes after 1000 ms, independent of the page request.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Rows of the tag 3 list. `initInfo2` owns its contents, and `errAdapter` displays it.
     */
    private ArrayList<GetAlarmListApi.GetAlarmListBean.ListDTO> errDatas = new ArrayList<>();

    private void initIndicator() {
        // The indicator is a two-column grid whose spacing comes from GridSpacingItemDecoration.
        indicator.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        indicator.addItemDecoration(new GridSpacingItemDecoration(2, 10, true, 0));
        adapter = new BaseQuickAdapter<PercentBean, QuickViewHolder>(percents) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, PercentBean item) {
                View view = quickViewHolder.getView(R.id.item_indicator_left);
                TextView item_indicator_content = quickViewHolder.getView(R.id.item_indicator_content);
                TextView item_indicator_present = quickViewHolder.getView(R.id.item_indicator_present);
                // Shows the count followed by the resource string.
                quickViewHolder.setText(R.id.item_indicator_num, item.getNum() + getString(R.string.ci));
                item_indicator_content.setText(item.getName());
                float baifenbi;
                // Uses the same fraction as the pie slices, so a count of 1 out of a total of 4
                // shows "25.0%". A total of 0 shows "0.0%".
                if(allPercents > 0){
                    baifenbi = ((float) item.getNum() / allPercents);
                }else{
                    baifenbi = 0;
                }

                item_indicator_present.setText(String.format("%.1f", baifenbi * 100) + "%");


                // The color chip uses the color `initChartData` stored on the row, which matches
                // its pie slice.
                view.setBackgroundColor(item.getColor());
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_abnormal_indicator, viewGroup);
            }
        };
        indicator.setAdapter(adapter);
    }

    private void showTimeDialog() {
        // The picker shows only year and month columns, and `setMaxTime` with the current time
        // keeps later months out of reach.
        CardDatePickerDialog.Companion.builder(getActivity())
                .setTitle(getString(R.string.select_time))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(0, 1)//0：年 1：月 2：日 3 hour 4 min 5: second
                .setMaxTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long timestamp) {
                        // The chosen month resets the period exactly as `initAll` does. The
                        // counters are not reloaded.
                        String yearMonth = TimeUtils.format(timestamp, "yyyy-MM");
                        String chineseFormat = TimeUtils.format(timestamp, "yyyy年MM月");
                        time.setText(chineseFormat);
                        try {
                            beginDate = yearMonth+"-01 00:00:00";
                            select = yearMonth+"-01 00:00:00";
                            String nextMonth = DataUtil.getNextMonth(yearMonth);
                            endDate = nextMonth+"-01 00:00:00";
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        // Only the current tab is reloaded, with the list starting again from page
                        // 1.
                        if (tag == 3) {
                            pageNo = 1;
                            initInfo2();
                        } else {
                            initData();
                        }
                        return null;
                    }
                })
                .build().show();
    }


}
