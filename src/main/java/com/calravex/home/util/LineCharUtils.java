/*
 * Configures an MPAndroidChart LineChart to draw several series over a shared row of x-axis
 * labels, or swaps it for an empty-state layout when there are no labels. The constructor does all
 * the work: it stores the chart and context, runs initLine to set up touch, marker, axes and
 * legend, then builds one styled data set per series, coloring them in a cycle of four, and hands
 * them to the chart. The label list drives the x axis, where each integer position shows the label
 * at that index, and maxSum sets the top of the left axis.
 */
package com.calravex.home.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

public class LineCharUtils {

    private LineChart lineChart;
    private Context context;

    public LineCharUtils(Context context, LineChart chart, List<List<Entry>> lists, List<String> list, int[] lineColor, RelativeLayout emptyLayout, float maxSum) {
        // With no labels the chart is hidden and the constructor returns before lineChart and
        // context are assigned, so both fields stay null for this instance.
        if (list.size() == 0) {
            chart.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Both fields must be set before initLine, which reads them to build the marker and
        // configure the axes.
        this.lineChart = chart;
        this.context = context;
        initLine(list, maxSum);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        int category = 0;
        for (int i = 0; i < lists.size(); i++) {
            // Colors repeat every four series, so lineColor must hold every index that i % 4
            // reaches; e.g. six series use 0,1,2,3,0,1. Entries are color resource ids resolved
            // through ContextCompat.
            category = i % 4;
            int lineColorRes = lineColor[category];
            Logger.d("lists.get(i).size() ---> " + lists.get(i).size());
            // Every set gets the same label; labels would only appear in the legend, which
            // initLine turns off.
            LineDataSet lineDataSet = new LineDataSet(lists.get(i), "DataSet 1");
            //不绘制图标
            lineDataSet.setDrawIcons(false);
            //设置线条颜色
            lineDataSet.setColor(ContextCompat.getColor(context, lineColorRes));
            //圆点颜色
            lineDataSet.setCircleColor(ContextCompat.getColor(context, lineColorRes));
            //绘制命中数据的圆点
            lineDataSet.setDrawCircles(true);
            //设置线条宽度
            lineDataSet.setLineWidth(1.0f);
            //设置点的大小
            lineDataSet.setCircleRadius(1.3f);
            lineDataSet.setDrawCircleHole(false);


            //设置虚线的宽度
            lineDataSet.setFormLineWidth(1f);
            //设置虚线的间隔和长度 10f 10f
            lineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            //设置虚线的大小
            lineDataSet.setFormSize(9f);
            // Point values are not printed on the line, so the value text size and color below
            // only take effect if this is switched on.
            lineDataSet.setDrawValues(false);
            //值得文本大小
            lineDataSet.setValueTextSize(9f);
            //设置值颜色
            lineDataSet.setValueTextColor(ContextCompat.getColor(context, lineColorRes));
            lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setFillColor(Color.parseColor("#19F6DD89"));
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // When filling is on, the area reaches down to the left axis minimum rather
                    // than to zero.
                    float fillMin = lineChart.getAxisLeft().getAxisMinimum();
                    return fillMin;
                }
            });
            dataSets.add(lineDataSet);
        }

        lineChart.setData(new LineData(dataSets));
        // Runs after initLine, so these offsets of 10 at top and bottom replace the zero offsets
        // set there.
        lineChart.setExtraOffsets(0f, 10f, 0f, 10f);
        // Resets any zoom or pan so the chart starts at the full view of the new data.
        lineChart.fitScreen();
        lineChart.setNoDataText(context.getString(R.string.no_data));
        lineChart.setNoDataTextColor(Color.BLACK);
        // notifyDataSetChanged makes the chart recompute its ranges from the new data before
        // invalidate redraws it.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        lineChart.refreshDrawableState();
    }


    private void initLine(List<String> list, float maxSum) {
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(false);
        //设置触摸
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);

        // 指定数据点的标签视图
        MyMarkerView markerView = new MyMarkerView(context);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);

        //设置是否可以拖拽
        lineChart.setDragEnabled(true);
        //设置是否可以缩放 x和y轴, 默认是true
        lineChart.setScaleEnabled(true);
        //缩放
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(true);
        //图表相对于左、上、右、下的偏移，类似于外边距,突出X轴
        lineChart.setExtraOffsets(0f, 0f, 0f, 0f);
        // 如果禁用,扩展可以在x轴和y轴分别完成
        lineChart.setPinchZoom(true);
        // With granularity 1 the axis labels fall on whole positions, which the formatter below
        // needs in order to index the label list.
        XAxis xAxis = lineChart.getXAxis();

        //设置x轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //不绘制X轴的网格
        xAxis.setDrawGridLines(false);
        //设置网格线的宽度，这里为虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        //设置最小间隔，防止当放大时，出现重复标签
        xAxis.setGranularity(1f);
        //设置X轴标签旋转角度
        xAxis.setLabelRotationAngle(60);
        //设置X轴标签字体大小
        xAxis.setTextSize(7f);
        //设置x轴的显示个数，false 表示不固定偏移量，我们看到几个点就是几个标签；
        xAxis.setLabelCount(6, false);
        xAxis.setAxisMaximum(1.0000001f);
        // The axis ends at list.size(), one past the last label index, so the point at index
        // size-1 stays inside the range.
        xAxis.setAxisMaximum(list.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an axis position to its label by truncating to an int; with three labels,
                // 1.0 shows the second label and 3.0, past the end, shows nothing.
                if (value >= 0 && value < list.size()) {
                    return list.get((int) value);
                } else {
                    return "";
                }
            }
        });


        Logger.i("maxSum ---> " + maxSum);
        // maxSum sets the left axis top at 1.2 times its value, e.g. 50 gives 60, and the right
        // axis is turned off so only the left scale shows.
        YAxis yAxisLeft = lineChart.getAxisLeft();
        YAxis yAxisRight = lineChart.getAxisRight();
        //禁掉右侧Y轴
        yAxisRight.setEnabled(false);

        //设置左侧y轴网格虚线
        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        //数据最大值x1.2后，图形距离顶端有一定的空隙
        yAxisLeft.setAxisMaximum(maxSum * 1.2f);


        LimitLine llXAxis = new LimitLine(9f, "Index 10");

        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);

        //4,绘制限制线的文本
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);


        //5,显示界限线后面的绘图数据
        yAxisLeft.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);

        Legend legend = lineChart.getLegend();
        //设置显示类型
        legend.setForm(Legend.LegendForm.LINE);
        //隐藏图例
        legend.setEnabled(false);// 不显示图例

    }


}
