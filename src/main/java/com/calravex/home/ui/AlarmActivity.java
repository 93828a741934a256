/*
 * Shows a monthly summary of device alarms and faults: a header with total, warning and fault
 * device counts, and three tabs. Two tabs show a breakdown and a trend chart, and the third shows
 * a paged list of records. The selected tab is kept in tag, and every load reads tag and the
 * shared beginDate/endDate month range to decide what to request and where the reply goes. For
 * tabs 1 and 2, one analysis request fills percents, which feeds both the pie chart and the
 * two-column indicator grid, plus one series for the trend line chart. For tab 3, pages of ten
 * records are added to errDatas by pull-up loading, with pageNo holding the next page to ask for.
 * onResume, pull-down refresh and the month picker all rebuild the range or reload through the
 * same tag check.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import com.calravex.home.base.BaseActivity;
import com.calravex.home.bean.PercentBean;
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

public class AlarmActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView device_no;
    private TextView warn_device_no;
    private TextView error_device_no;

    private CardView radiobutton1_card;
    private CardView radiobutton2_card;
    private CardView radiobutton3_card;

    private TextView radiobutton1;
    private TextView radiobutton2;
    private TextView radiobutton3;

    private TextView time;

    private LinearLayout chartLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout nullLayout;

    private TextView yujingzhanbi_info;
    private TextView yujingqushi_info;

    private RecyclerView indicator;
    private PieChart       piechart;    //饼图
    private LineChart      lineChart;
    private RelativeLayout rl;
    /**
     * Grid adapter over percents, so it shows exactly the rows the pie was built from.
     */
    private BaseQuickAdapter<PercentBean, QuickViewHolder>                    adapter;
    /**
     * Breakdown rows for the current chart tab. initAlarm or initFault clears and refills them,
     * and both the pie entries and the indicator adapter read them.
     */
    private ArrayList<PercentBean>                                            percents         = new ArrayList<>();
    /**
     * Records shown in tab 3. A reply for page 1 replaces the contents and later pages are
     * appended.
     */
    private ArrayList<GetAlarmListApi.GetAlarmListBean.ListDTO>               errDatas = new ArrayList<>();
    /**
     * Sum of all breakdown counts and the denominator for every percentage. When it is 0, each
     * share is shown as 0.
     */
    private float allPercents = 0;

    /**
     * Last successful analysis reply. initAlarm and initFault read it without sending a new
     * request.
     */
    private   AlarmAnalysisApi.AlarmAnalysisBean alarmAnalysisBean;
    /**
     * Colour resource ids handed to LineCharUtils with the trend series.
     */
    private  int[] threeColors= {R.color.rgb_ff9920,R.color.rgb_00A592,R.color.rgb_d83e39};

    /**
     * Selected tab. 1 draws the alarm proportion and trend data, 2 draws the fault proportion and
     * trend data, and 3 shows the paged record list.
     */
    private int tag = 1;


    private RecyclerView                                                      errorlist;

    private BaseQuickAdapter<GetAlarmListApi.GetAlarmListBean.ListDTO, QuickViewHolder> errAdapter;

    /**
     * Month range as text: the first day of the chosen month at 00:00:00, and the first day of the
     * month returned by DataUtil.getNextMonth. Both the analysis and list requests send this pair.
     */
    private String beginDate;
    private String endDate;

    /**
     * Series list for LineCharUtils. Each chart build clears it and adds a single series.
     */
    private List<List<Entry>> faultLists = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;



    /**
     * Twelve slice colours. Row i uses MATERIAL_COLORS[i % 12], the same index rule the pie data
     * set uses when cycling its colour list, so the 13th row reuses the first colour.
     */
    private int[] MATERIAL_COLORS = new int[]{
            ColorTemplate.rgb("#98C0FE"), ColorTemplate.rgb("#FF5D63"),
            ColorTemplate.rgb("#4A90E2"), ColorTemplate.rgb("#27D893"),
            ColorTemplate.rgb("#F5A623"), ColorTemplate.rgb("#AB4CFF"),
            ColorTemplate.rgb("#FF8699"), ColorTemplate.rgb("#77AEFE"),
            ColorTemplate.rgb("#5BECB5"), ColorTemplate.rgb("#FABE59"),
            ColorTemplate.rgb("#CE79FF"), ColorTemplate.rgb("#FFA6A8")
    };
    /**
     * Largest count in the current trend series, passed to LineCharUtils. It is reset to 0 before
     * each build.
     */
    private float                                                             maxSum=0;

    /**
     * Next page of records to request in tab 3, starting at 1. A successful reply advances it, and
     * tab clicks and refreshes reset it.
     */
    private int pageNo=1;

    /**
     * Only builds views and listeners. The first data load comes from onResume, which always
     * follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        initStatus();
        initView();
        // Must come after initView, because the listeners are attached to views that initView
        // looks up.
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        initAll();
    }

    /**
     * Resets the screen to the current month and reloads the header counts and its tab. It runs
     * on every resume, so a month picked earlier in the dialog is replaced by the current one when
     * the user comes back.
     */
    private void initAll(){
        // The header counts do not depend on the month and are requested on every call.
        initInfo();
        // The same instant is formatted twice: yyyy-MM builds the range text, and the second
        // pattern is the label shown in time.
        String month = TimeUtils.format(TimeUtils.nowLog(),"yyyy-MM");
        String monthStr = TimeUtils.format(TimeUtils.nowLog(),"yyyy年MM月");
        time.setText(monthStr);
        try {
            // For a month text M, beginDate becomes M-01 00:00:00 and endDate gets the same suffix
            // on the month text from getNextMonth. A ParseException is rethrown unchecked.
            beginDate = month + "-01 00:00:00";
            endDate = DataUtil.getNextMonth(month) + "-01 00:00:00";
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // Tab 3 restarts at page 1, so the list is replaced rather than appended. The other tabs
        // reload the analysis data.
        if(3 == tag){
            pageNo =1;
            initInfo2();
        }else{
            initData();
        }
    }

    private void initView(){
        toolbar = findViewById(R.id.toolbar);
        device_no = findViewById(R.id.device_no);
        warn_device_no = findViewById(R.id.warn_device_no);
        error_device_no = findViewById(R.id.error_device_no);
        radiobutton1_card = findViewById(R.id.radiobutton1_card);
        radiobutton2_card = findViewById(R.id.radiobutton2_card);
        radiobutton3_card = findViewById(R.id.radiobutton3_card);
        radiobutton1 = findViewById(R.id.radiobutton1);
        radiobutton2 = findViewById(R.id.radiobutton2);
        radiobutton3 = findViewById(R.id.radiobutton3);
        time = findViewById(R.id.time);
        chartLayout = findViewById(R.id.chartLayout);
        errorLayout = findViewById(R.id.errorLayout);
        nullLayout = findViewById(R.id.nullLayout);

        yujingzhanbi_info = findViewById(R.id.yujingzhanbi_info);
        yujingqushi_info = findViewById(R.id.yujingqushi_info);

        indicator = findViewById(R.id.indicator);
        piechart = findViewById(R.id.piechart);
        lineChart = findViewById(R.id.lineChart);
        rl = findViewById(R.id.rl);
        initIndicator();

        errorlist = findViewById(R.id.errorlist);
        initError();

        refreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();

    }

    /**
     * Two-column grid over percents. Each cell shows a colour bar, a name, a count and a share of
     * allPercents.
     */
    private void initIndicator(){
        indicator.setLayoutManager(new GridLayoutManager(this,2));
        indicator.addItemDecoration(new GridSpacingItemDecoration(2,10,true,0));
        adapter = new BaseQuickAdapter<PercentBean, QuickViewHolder>(percents) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, PercentBean data) {
                View   left    = holder.getView(R.id.item_indicator_left);
                TextView content = holder.getView(R.id.item_indicator_content);
                TextView present = holder.getView(R.id.item_indicator_present);

                // Count followed by the count-unit string resource.
                holder.setText(R.id.item_indicator_num,data.getNum()+getString(R.string.ci));
                content.setText(data.getName());
                // Share of the total with one decimal place, for example 3 of 12 gives 25.0%. A
                // total of 0 gives 0.0%.
                present.setText(String.format("%.1f",allPercents > 0 ? 100 * ((float) data.getNum()/allPercents) : 0)+"%");
                // The colour comes from initChartData or initAlarm, which set it before the grid
                // is notified.
                left.setBackgroundColor(data.getColor());
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_abnormal_indicator, parent);
            }
        };
        indicator.setAdapter(adapter);

    }




    /**
     * Binds the record list to errDatas. initInfo2 changes that list and then calls
     * notifyDataSetChanged.
     */
    private void initError(){
        errorlist.setLayoutManager(new LinearLayoutManager(this));
        errAdapter = new BaseQuickAdapter<GetAlarmListApi.GetAlarmListBean.ListDTO, QuickViewHolder>(errDatas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetAlarmListApi.GetAlarmListBean.ListDTO data) {
                // Empty fields write an empty string, so a reused view shows nothing from an
                // earlier row.
                if(!TextUtils.isEmpty(data.getDeviceName())){
                    holder.setText(R.id.item_name, data.getDeviceName());
                }else{
                    holder.setText(R.id.item_name, "");
                }

                if(!TextUtils.isEmpty(data.getMac())){
                    holder.setText(R.id.item_mac, data.getMac());
                }else{
                    holder.setText(R.id.item_mac, "");
                }

                if(!TextUtils.isEmpty(data.getCreateDate())){
                    holder.setText(R.id.error_time, data.getCreateDate());
                }else{
                    holder.setText(R.id.error_time, "");
                }

                if(!TextUtils.isEmpty(data.getNormalDate())){
                    holder.setText(R.id.resume_time, data.getNormalDate());
                }else{
                    holder.setText(R.id.resume_time, "");
                }

                ImageView icon = holder.getView(R.id.item_icon);

                // Only device types 1 to 6 have an icon. Any other value clears the ImageView.
                if(data.getDeviceType() == 1){
                    icon.setImageResource(R.drawable.wangguan_img);
                }else if(data.getDeviceType() == 2){
                    icon.setImageResource(R.drawable.shexiangtou_img);
                }else if(data.getDeviceType() == 3){
                    icon.setImageResource(R.drawable.baojinqi_img);
                }else if(data.getDeviceType() == 4){
                    icon.setImageResource(R.drawable.kaiguan_img);
                }else if(data.getDeviceType() == 5){
                    icon.setImageResource(R.drawable.chazhuo_img);
                }else if(data.getDeviceType() == 6){
                    icon.setImageResource(R.drawable.gasalarm);
                }else{
                    icon.setImageDrawable(null);
                }


                TextView item_error = holder.getView(R.id.item_error);

                // Only error types 1 and 2 choose a text colour and background here. The remark
                // text below is set for every row.
                if(1 == data.getErrorType()){
                    holder.setTextColor(R.id.item_error,ContextCompat.getColor(getContext(),R.color.rgb_f9b736));
                    item_error.setBackgroundResource(R.drawable.sharp_safe_warn);
                }else if(2 == data.getErrorType()){
                    holder.setTextColor(R.id.item_error,ContextCompat.getColor(getContext(),R.color.rgb_f3444a));
                    item_error.setBackgroundResource(R.drawable.sharp_safe_error);
                }

                holder.setText(R.id.item_error, data.getRemark());

                TextView item_type = holder.getView(R.id.item_type);

                // A normal value of 1 shows the recovered label and style. Any other value,
                // including 0, shows the unrecovered one.
                if(1 == data.getNormal()){
                    holder.setText(R.id.item_type, getString(R.string.recovered));
                    holder.setTextColor(R.id.item_type,ContextCompat.getColor(getContext(),R.color.rgb_09BAA8));
                    item_type.setBackgroundResource(R.drawable.sharp_safe_recovered);
                }else{
                    holder.setText(R.id.item_type, getString(R.string.unrecovered));
                    holder.setTextColor(R.id.item_type,ContextCompat.getColor(getContext(),R.color.rgb_666666));
                    item_type.setBackgroundResource(R.drawable.sharp_safe_unrecovered);
                }

            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_error_list,parent);
            }
        };
        errorlist.setAdapter(errAdapter);
        errorlist.setFocusable(false);
    }


    /**
     * Sets up pull-down refresh for every tab. Load more starts off, and only setTag turns it on
     * for tab 3.
     */
    private void initRefresh(){
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this,R.color.rgb_496beb)));
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // Finish duration 0 gives the footer no hold time in its finished state.
        classicsFooter.setFinishDuration(0);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setEnableOverScrollBounce(true);//开启回弹功能
        refreshLayout.setDragRate(1.0f);//拖动的阻力
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setReboundDuration(300);//回弹的时间
        refreshLayout.setEnableOverScrollDrag(true);//开启越界拖动
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Repeats initAll's loads without resetting the month, so a month picked in the
                // dialog stays selected.
                initInfo();
                if(3 == tag){
                    pageNo =1;
                    initInfo2();
                }else{
                    initData();
                }

                // The header closes after a 1000 ms delay, not when the requests return.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only tab 3 loads another page. The page number is pageNo, which the last
                // successful reply advanced.
                if(3 == tag){
                    initInfo2();
                }
                // Same fixed 1000 ms close as the refresh header.
                refreshLayout.finishLoadMore(1000);
            }
        });

    }

    private void setListener(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tab click resets pageNo before setTag, so entering tab 3 always starts at page 1.
        findViewById(R.id.radiobutton1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo=1;
                tag=1;
                setTag();
            }
        });

        findViewById(R.id.radiobutton2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo=1;
                tag=2;
                setTag();
            }
        });

        findViewById(R.id.radiobutton3_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo=1;
                tag=3;
                setTag();
            }
        });

        // Tapping the month label opens the month picker.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }


    /**
     * Applies the tab in tag. It highlights that card and text, greys the other two, sets the
     * section titles, shows either the chart or the list area and starts the matching load.
     */
    private void setTag(){
        if(1 == tag){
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
            // Load more is turned off in the chart tabs, so a pull-up only bounces there.
            refreshLayout.setEnableLoadMore(false);
            initData();
        }else if(2 == tag){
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
        }else{
            radiobutton3_card.setCardBackgroundColor(Color.parseColor("#496BEB"));
            radiobutton3.setTextColor(Color.WHITE);
            radiobutton1_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton1.setTextColor(Color.parseColor("#545454"));
            radiobutton2_card.setCardBackgroundColor(Color.parseColor("#00000000"));
            radiobutton2.setTextColor(Color.parseColor("#545454"));
            // nullLayout is not changed here. The reply in initInfo2 decides between the list and
            // the empty view.
            chartLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(true);
            initInfo2();
        }
    }


    /**
     * Both chart tabs send the same request, with type 3 and the month range. Which half of the
     * reply gets drawn is decided from tag when the reply arrives, so a tab switch made while the
     * request is pending draws the half for the new tab.
     */
    private void initData(){
        Logger.d(beginDate + " | "+ endDate);
        EasyHttp.get(this)
                .api(new AlarmAnalysisApi().setType(3).setBeginDate(beginDate).setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<AlarmAnalysisApi.AlarmAnalysisBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AlarmAnalysisApi.AlarmAnalysisBean> data) {
                        Logger.d("警情数据获取成功 --->");

                        // Only code 200 stores the reply. Any other code shows the server message
                        // and keeps the charts as they were.
                        if(200 == data.getCode()) {
                            alarmAnalysisBean = data.getData();
                            if(1 == tag){
                                initAlarm();
                            }else{
                                initFault();
                            }

                        }else{
                            Toaster.show(data.getMessage());
                        }

                    }
                });
    }


    /**
     * Builds the fault breakdown and trend from alarmAnalysisBean. It differs from initAlarm by
     * reading the fault lists and by leaving row colours to initChartData.
     */
    private void initFault(){
        maxSum = 0;
        List<Entry>  yVals = new ArrayList<Entry>();
        percents.clear();
        allPercents = 0;
        if(alarmAnalysisBean.getFaultPropotionData() != null && alarmAnalysisBean.getFaultPropotionData().size() >= 0){
            for(int i = 0 ; i < alarmAnalysisBean.getFaultPropotionData().size() ; i++){
                PercentBean    item    = new PercentBean();
                item.setName(alarmAnalysisBean.getFaultPropotionData().get(i).getTypeStr());
                item.setNum(alarmAnalysisBean.getFaultPropotionData().get(i).getNum());
                percents.add(item);
                // allPercents adds up the counts. For example, counts 2, 3 and 5 give 10, which is
                // shown in the pie centre and divides every share.
                allPercents += alarmAnalysisBean.getFaultPropotionData().get(i).getNum();
            }

            //居中文字
            SpannableString s = generateCenterSpannableText(String.format("%.0f",allPercents));
            // %.0f drops the fraction, so the total is shown as a whole number.
            piechart.setCenterText(s);
            initChartData();
        }


        // The previous series is dropped, so faultLists holds only this build's single series.
        faultLists.clear();

        List<String>   date    = new ArrayList<>();
        if(alarmAnalysisBean.getFaultTrendData() != null && alarmAnalysisBean.getFaultTrendData().size() >= 0){
            for(int i = 0 ; i<alarmAnalysisBean.getFaultTrendData().size() ; i++){
                date.add(alarmAnalysisBean.getFaultTrendData().get(i).getTime());
                // Each point's x is its index, and its date label sits at the same index in date.
                // For counts 2, 5 and 3 the points are (0,2), (1,5) and (2,3), and maxSum ends at
                // 5.
                yVals.add(new Entry(i, alarmAnalysisBean.getFaultTrendData().get(i).getNum()));
                if(alarmAnalysisBean.getFaultTrendData().get(i).getNum() > maxSum){
                    maxSum = alarmAnalysisBean.getFaultTrendData().get(i).getNum();
                }
            }
        }
        faultLists.add(yVals);
        // A new LineCharUtils is created on each build with the series, labels, colours and
        // maxSum. The instance is not kept.
        new LineCharUtils(AlarmActivity.this,lineChart,faultLists,date,threeColors,rl,maxSum);

    }

    /**
     * Works like initFault but reads the alarm proportion and trend lists. It also assigns row
     * colours inside the loop.
     */
    private void initAlarm(){
        maxSum = 0;
        List<Entry>  yVals = new ArrayList<Entry>();
        percents.clear();
        allPercents = 0;
        if(alarmAnalysisBean != null && alarmAnalysisBean.getAlarmPropotionData() != null && alarmAnalysisBean.getAlarmPropotionData().size() >= 0){
            for(int i = 0 ; i < alarmAnalysisBean.getAlarmPropotionData().size() ; i++){
                PercentBean    item    = new PercentBean();
                item.setName(alarmAnalysisBean.getAlarmPropotionData().get(i).getTypeStr());
                item.setNum(alarmAnalysisBean.getAlarmPropotionData().get(i).getNum());
                // Same index rule as initChartData, which later sets the same colour again.
                item.setColor(MATERIAL_COLORS[i%12]);
                percents.add(item);
                allPercents += alarmAnalysisBean.getAlarmPropotionData().get(i).getNum();
            }

            //居中文字
            SpannableString s = generateCenterSpannableText(String.format("%.0f",allPercents));
            piechart.setCenterText(s);
            initChartData();
        }


        faultLists.clear();

        List<String>   date    = new ArrayList<>();
        if(alarmAnalysisBean.getAlarmTrendData() != null && alarmAnalysisBean.getAlarmTrendData().size() >= 0){
            for(int i = 0 ; i<alarmAnalysisBean.getAlarmTrendData().size() ; i++){
                date.add(alarmAnalysisBean.getAlarmTrendData().get(i).getTime());
                yVals.add(new Entry(i, alarmAnalysisBean.getAlarmTrendData().get(i).getNum()));
                if(alarmAnalysisBean.getAlarmTrendData().get(i).getNum() > maxSum){
                    maxSum = alarmAnalysisBean.getAlarmTrendData().get(i).getNum();
                }
            }
        }
        faultLists.add(yVals);
        // Draws the alarm trend the same way as the fault trend, with threeColors and this build's
        // maxSum.
        new LineCharUtils(AlarmActivity.this,lineChart,faultLists,date,threeColors,rl,maxSum);

    }

    /**
     * Builds the pie centre text as the count, a newline and the total-count label. For num "12",
     * black covers the first three characters (the digits and the newline), the digits are drawn
     * 1.8 times larger, and the last three characters are grey at normal size.
     */
    private SpannableString generateCenterSpannableText(String num) {

        String zongShu = getString(R.string.zongcishu);
        SpannableString s = new SpannableString(num+"\n"+zongShu);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, num.length()+1, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), s.length()-3, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.8f), 0, num.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), s.length()-3, s.length(), 0);
        return s;
    }

    /**
     * Turns percents into pie entries that hold each share as a fraction of allPercents. It then
     * colours each row by index, refreshes the indicator grid and redraws the pie.
     */
    private void initChartData() {
        initPie();

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < percents.size(); i++) {
            float  baifenbi = 0;
            if(allPercents > 0){
                // Share as a fraction: 3 of 12 is 0.25, labelled "name  25.0%".
                baifenbi = percents.get(i).getNum()/allPercents;
            }
            Logger.i("percents.get(i).getPercent() ---> "+percents.get(i).getNum());
            Logger.i("allPercents ---> "+allPercents);
            Logger.i("baifenbi ---> "+baifenbi);
            entries.add(new PieEntry(baifenbi, percents.get(i).getName()+"  " +String.format("%.1f",100 * baifenbi) +"%",this.getResources().getDrawable(R.drawable.load)));
            // Same index rule the data set below uses, so the grid bar and its slice match.
            percents.get(i).setColor(MATERIAL_COLORS[i%12]);
        }

        // The grid is notified here, after the colours are set, rather than in the callers.
        adapter.notifyDataSetChanged();

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // All twelve colours are given to the data set, which picks the colour for entry i from
        // this list by i modulo its size.
        for (int c : MATERIAL_COLORS) {
            colors.add(c);
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieCharValueFormat(piechart));
        data.setValueTextSize(11f);

        data.setValueTextColor(Color.WHITE);
        piechart.setData(data);
        // undo all highlights
        piechart.highlightValues(null);
        // Text the chart shows when it has no data set.
        piechart.setNoDataText(getString(R.string.no_data));
        piechart.setNoDataTextColor(Color.BLACK);
        piechart.invalidate();
    }

    /**
     * Re-applies the pie settings on every build, so the 1400 ms Y animation plays again on each
     * reload.
     */
    private void initPie() {
        piechart.setUsePercentValues(true);
        piechart.getDescription().setEnabled(false);
        piechart.setExtraOffsets(2.f, 0.f, 2.f, 0.f);
        piechart.setDragDecelerationFrictionCoef(0.95f);

        piechart.setDrawHoleEnabled(true);
        piechart.setDrawEntryLabels(false);
        piechart.setHoleColor(ContextCompat.getColor(this,R.color.white));

        piechart.setTransparentCircleColor(ContextCompat.getColor(this,R.color.white));
        piechart.setTransparentCircleAlpha(110);

        // Hole at 58 and transparent ring at 61, both as percent of the radius, leave a thin ring
        // around the centre text.
        piechart.setHoleRadius(58f);
        piechart.setTransparentCircleRadius(61f);

        piechart.setDrawCenterText(true);

        piechart.setRotationAngle(270);
        piechart.setRotationEnabled(false);
        // Rotation and tap highlighting are off, so the pie stays fixed with no selected slice.
        piechart.setHighlightPerTapEnabled(false);

        piechart.animateY(1400, Easing.EaseInOutQuad);
        piechart.setEntryLabelColor(Color.WHITE);
        piechart.setEntryLabelTextSize(12f);

        Legend l = piechart.getLegend();
        // The legend is disabled, and the indicator grid lists the rows instead.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        ;
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);
        l.setDrawInside(false);

        l.setXEntrySpace(6f);
        l.setTextSize(10f);
        l.setYEntrySpace(2f);
        l.setYOffset(2f);
    }

    /**
     * Requests one page of ten records for the month range and merges it into errDatas.
     * requestPage and requestBegin hold the page and month at send time for the check in the
     * reply.
     */
    private void initInfo2(){
        final int requestPage = pageNo;
        final String requestBegin = beginDate;
        EasyHttp.get(this)
                .api(new GetAlarmListApi().setPageNo(String.valueOf(pageNo)).setPageSize("10").setBeginDate(beginDate).setEndDate(endDate))
                .request(new HttpCallbackProxy<HttpData<GetAlarmListApi.GetAlarmListBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetAlarmListApi.GetAlarmListBean> data) {
                        // A reply for a page or month other than the one now expected is ignored.
                        if(requestPage != pageNo || !TextUtils.equals(requestBegin, beginDate)){
                            return;
                        }

                        // Page 1 replaces the list and clears the footer's no-more-data state.
                        if(pageNo == 1){
                            errDatas.clear();
                            refreshLayout.resetNoMoreData();
                        }
                        // A page past totalPage adds nothing and leaves pageNo as it is. With
                        // totalPage 0, page 1 lands here and the empty view is shown.
                        if(pageNo > data.getData().getTotalPage()){

                        }else{
                            errDatas.addAll(data.getData().getList());
                            // Reaching the last page marks no more data, and pageNo then moves
                            // past it. With totalPage 3, pages 1 to 3 are appended and pageNo ends
                            // at 4.
                            if(pageNo == data.getData().getTotalPage()){
                                refreshLayout.setNoMoreData(true);
                            }
                            pageNo++;
                        }
                        errAdapter.notifyDataSetChanged();
                        Logger.d("列表获取成功 --->"+errDatas.size());
                        // Chooses between the list and the empty view from what errDatas holds
                        // now.
                        if(errDatas.size() > 0){
                            nullLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }else{
                            errorLayout.setVisibility(View.GONE);
                            nullLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed first-page request empties the list. A failed later page keeps
                        // the rows already loaded.
                        if(pageNo == 1){
                            errDatas.clear();
                        }
                        // Refreshes the list and views whether or not rows were cleared above.
                        errAdapter.notifyDataSetChanged();
                        if(errDatas.size() > 0){
                            nullLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }else{
                            errorLayout.setVisibility(View.GONE);
                            nullLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fills the three header counts. It sends no month range, so the counts do not change with the
     * picked month.
     */
    private void initInfo(){
        EasyHttp.get(this)
                .api(new GetDevicesStatisticsApi())
                .request(new HttpCallbackProxy<HttpData<GetDevicesStatisticsApi.GetDevicesStatisticsBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetDevicesStatisticsApi.GetDevicesStatisticsBean> data) {
                        Logger.d("设备状态获取成功 --->");
                        // When a count is zero, the text colour is reset to black and the zero
                        // count is shown.
                        device_no.setText(String.valueOf(data.getData().getTotalDeviceNum()));
                        warn_device_no.setText(String.valueOf(data.getData().getWarningCount()));
                        // A warning count above 0 is shown in the warning colour.
                        if(data.getData().getWarningCount() > 0){
                            warn_device_no.setTextColor(ContextCompat.getColor(AlarmActivity.this,R.color.rgb_ff9920));
                        }else{
                            warn_device_no.setTextColor(ContextCompat.getColor(AlarmActivity.this,R.color.black));
                        }

                        error_device_no.setText(String.valueOf(data.getData().getFaultCount()));
                        // A fault count above 0 is shown in the fault colour.
                        if(data.getData().getFaultCount() > 0){
                            error_device_no.setTextColor(ContextCompat.getColor(AlarmActivity.this,R.color.rgb_d83e39));
                        }else{
                            error_device_no.setTextColor(ContextCompat.getColor(AlarmActivity.this,R.color.black));
                        }

                    }
                });
    }





    /**
     * Opens a month picker capped at the current time. Choosing a value rebuilds the range as
     * initAll does and reloads the current tab.
     */
    private void showTimeDialog(){
        CardDatePickerDialog.Builder  builder= CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.select_time))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setDisplayType(new int[]{0,1})
                .setMaxTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(getString(R.string.select_year),getString(R.string.select_month),getString(R.string.select_day),getString(R.string.select_hour),getString(R.string.select_min),getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // The chosen millisecond value goes through the same two patterns as in
                        // initAll.
                        String month = TimeUtils.format(aLong,"yyyy-MM");
                        String monthStr = TimeUtils.format(aLong,"yyyy年MM月");
                        time.setText(monthStr);
                        try {
                            beginDate = month + "-01 00:00:00";
                            // Any exception from building the range is rethrown unchecked.
                            endDate = DataUtil.getNextMonth(month) + "-01 00:00:00";
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        // Tab 3 restarts at page 1 for the new month. The header counts are not
                        // reloaded here.
                        if(3 == tag){
                            pageNo =1;
                            initInfo2();
                        }else{
                            initData();
                        }


                        // The Kotlin Function1 expects a Unit result, and null is returned from
                        // Java in its place.
                        return null;
                    }
                });
        builder.build().show();
    }


}
