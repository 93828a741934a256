/*
 * Checks the alarm statistics UI in two hosts: ErrorFragment added to a bare AppCompatActivity,
 * and AlarmActivity. Each test first scripts replies for device/getDeviceStatistics,
 * alarm/alarmAnalysis and alarm/alarmList. It then drives tab clicks, load-more, the month picker
 * and show or resume events, and reads the views and the recorded request queries. Helpers flatten
 * the pie slices, legend rows, line chart and record list into strings, so a single assertion
 * compares a whole state. Expected ranges come from the current clock and run from the first of a
 * month to the first of the next, both at 00:00:00.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;
import com.calravex.home.ui.fragment.ErrorFragment;
import com.calravex.home.util.TimeUtils;
import com.calravex.standin.ServerStandIn;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Alarm analysis and alarm records, in the alarm tab (ErrorFragment) and AlarmActivity. */
public class AlarmActivityTest extends StatsTestCase {

    /**
     * Computed once from the current clock when the class loads; the expected ranges for the
     * current month start on its first day.
     */
    private static final String MONTH = TimeUtils.nowStr("yyyy-MM");
    /**
     * A year certain to be in the past, so the picked month is never the current one.
     */
    private static final int LAST_YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;
    /**
     * Alarm counts of 3 and 1 give shares of 3/4 = 0.75 and 1/4 = 0.25. The single fault type gets
     * the whole pie, 1.0. Each trend list supplies the line chart's points and labels.
     */
    private static final String ANALYSIS = "{\"alarmPropotionData\":[{\"typeStr\":\"过压\",\"num\":3},{\"typeStr\":\"过流\",\"num\":1}],"
            + "\"alarmTrendData\":[{\"time\":\"05-01\",\"num\":1},{\"time\":\"05-02\",\"num\":3}],"
            + "\"faultPropotionData\":[{\"typeStr\":\"短路\",\"num\":2}],\"faultTrendData\":[{\"time\":\"05-01\",\"num\":2}]}";

    /**
     * Called before the tab or screen is created, so the first load already finds both replies.
     */
    private void serve() {
        reply("device/getDeviceStatistics", "{\"totalDeviceNum\":12,\"warningCount\":3,\"faultCount\":0}");
        reply("alarm/alarmAnalysis", ANALYSIS);
    }

    /** Hosts the alarm tab as MainActivity does. */
    private ErrorFragment tab() {
        // setup takes the host through to resumed; commitNow adds the fragment at once, so its
        // view exists before settle lets the loads finish.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ErrorFragment fragment = new ErrorFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each legend row as "name count percent". */
    private static List<String> legend(View root) {
        // Reads the rows present as children of the RecyclerView, so only rows that were laid out
        // are counted.
        RecyclerView list = root.findViewById(R.id.indicator);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.item_indicator_content) + " " + text(row, R.id.item_indicator_num) + " "
                    + text(row, R.id.item_indicator_present));
        }
        return rows;
    }

    private static List<Float> slices(View root) {
        List<Float> slices = new ArrayList<>();
        // Takes the Y values of the first data set in order; they are shares, 0.75 rather than 75.
        for (Entry e : ((PieChart) root.findViewById(R.id.piechart)).getData().getDataSets().get(0).getValues()) {
            slices.add(e.getY());
        }
        return slices;
    }

    private static String range(ServerStandIn.Request request) {
        // Joins the two query dates with " / " so a whole range can be compared in one string.
        return request.query.get("beginDate") + " / " + request.query.get("endDate");
    }

    private static String nextMonth() {
        Calendar next = Calendar.getInstance();
        // Moves to the first day, then one month on, so the result is the month after the current
        // one in yyyy-MM; December carries into January of the next year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        return TimeUtils.format(next.getTimeInMillis(), "yyyy-MM");
    }

    @Test
    public void alarmTabShowsCountsPieLegendAndTrendThenFaults() {
        serve();
        View root = tab().getView();

        // The three counters show total, warning and fault counts from the statistics reply, in
        // that order.
        assertEquals("12 3 0", text(root, R.id.device_no) + " " + text(root, R.id.warn_device_no) + " "
                + text(root, R.id.error_device_no));
        // While there are warnings, the warning count is drawn in this exact opaque ARGB color.
        assertEquals(0xFFFF9920, ((TextView) root.findViewById(R.id.warn_device_no)).getCurrentTextColor());
        ServerStandIn.Request request = last("alarm/alarmAnalysis");
        // The analysis request carries type 3 and the current month's range, from its first day to
        // the first day of the next month.
        assertEquals("3 " + MONTH + "-01 00:00:00 / " + nextMonth() + "-01 00:00:00", request.query.get("type") + " " + range(request));
        assertEquals("[0.75, 0.25]", slices(root).toString());
        PieDataSet pie = ((PieChart) root.findViewById(R.id.piechart)).getData().getDataSets().get(0);
        // The slice label formatter prints one decimal and a percent sign, so a value of 75
        // becomes 75.0%.
        assertEquals("75.0%", pie.getValueFormatter().getPieLabel(75f, null));
        // Legend rows add 次 to each count and print the share with one decimal: 3 of 4 becomes 3次
        // 75.0%.
        assertEquals("[过压 3次 75.0%, 过流 1次 25.0%]", legend(root).toString());
        // The left swatch of the second legend row has the same color as the second pie slice.
        assertEquals(pie.getColor(1), ((android.graphics.drawable.ColorDrawable) ((RecyclerView) root.findViewById(R.id.indicator))
                .getChildAt(1).findViewById(R.id.item_indicator_left).getBackground()).getColor());
        // Each point is its index in the trend list against its count, and the labels are the
        // times in the same order.
        assertEquals("[0.0:1.0, 1.0:3.0] 05-01,05-02", line(root.findViewById(R.id.lineChart)));

        // The second tab switches the titles, pie, legend and line chart to the fault half of the
        // analysis: one type with 2 faults, so 100.0%.
        root.findViewById(R.id.radiobutton2_layout).performClick();
        settle();
        assertEquals("故障占比 故障趋势", text(root, R.id.yujingzhanbi_info) + " " + text(root, R.id.yujingqushi_info));
        assertEquals("[1.0]", slices(root).toString());
        assertEquals("[短路 2次 100.0%]", legend(root).toString());
        assertEquals("[0.0:2.0] 05-01", line(root.findViewById(R.id.lineChart)));
    }

    @Test
    public void alarmTabBackToNoWarningsWithoutAnAlarmShareShowsZero() {
        serve();
        ErrorFragment fragment = tab();
        View root = fragment.getView();
        // The new analysis reply has no alarmPropotionData; the counts must still update when the
        // tab is shown again.
        reply("device/getDeviceStatistics", "{\"totalDeviceNum\":12,\"warningCount\":0,\"faultCount\":0}");
        reply("alarm/alarmAnalysis", "{\"alarmTrendData\":[]}");
        // Calling onHiddenChanged(false) mimics MainActivity showing the tab again, which reloads
        // both the statistics and the analysis.
        fragment.onHiddenChanged(false);
        settle();
        assertEquals("12 0 0", text(root, R.id.device_no) + " " + text(root, R.id.warn_device_no) + " "
                + text(root, R.id.error_device_no));
    }

    private static String records(View root) {
        RecyclerView list = root.findViewById(R.id.errorlist);
        List<String> rows = new ArrayList<>();
        // Loops over the adapter's item count but reads children, so every item must be laid out;
        // a normal of 1 shows as 已恢复 and 0 as 未恢复.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.item_name) + " " + text(list.getChildAt(i), R.id.item_type));
        }
        return rows.toString();
    }

    private static String page(int page, int totalPage, String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            // Names ending in 1 get normal 1 and all others get 0, so the record text tells
            // restored rows from open ones; every row uses deviceType 4 and errorType 1.
            list.append(list.length() > 0 ? "," : "").append("{\"deviceName\":\"").append(name)
                    .append("\",\"deviceType\":4,\"errorType\":1,\"normal\":").append(name.endsWith("1") ? 1 : 0).append("}");
        }
        return "{\"pageNo\":" + page + ",\"totalPage\":" + totalPage + ",\"list\":[" + list + "]}";
    }

    @Test
    public void recordsLoadASecondPageAndTheTabShowingReloadsWhenShownAgain() {
        serve();
        ErrorFragment fragment = tab();
        View root = fragment.getView();
        reply("alarm/alarmList", page(1, 2, "开关1", "开关2"));
        // The records tab loads page 1 with a page size of 10 for the current month.
        root.findViewById(R.id.radiobutton3_layout).performClick();
        settle();
        ServerStandIn.Request request = last("alarm/alarmList");
        assertEquals("1 10 " + MONTH + "-01 00:00:00 / " + nextMonth() + "-01 00:00:00",
                request.query.get("pageNo") + " " + request.query.get("pageSize") + " " + range(request));
        assertEquals("[开关1 已恢复, 开关2 未恢复]", records(root));

        reply("alarm/alarmList", page(2, 2, "插座3"));
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        assertEquals("2", last("alarm/alarmList").query.get("pageNo"));
        assertEquals("[开关1 已恢复, 开关2 未恢复, 插座3 未恢复]", records(root));

        reply("alarm/alarmList", page(1, 1, "网关1"));
        root.findViewById(R.id.time).performClick();
        // Picking a month reloads the records from page 1 for that month's range and replaces the
        // list instead of appending to it.
        pick(LAST_YEAR, 5);
        assertEquals(LAST_YEAR + "年05月", text(root, R.id.time));
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-06-01 00:00:00", range(last("alarm/alarmList")));
        assertEquals("[网关1 已恢复]", records(root));

        // The analysis requests are counted here so the check below can show that showing the tab
        // again on the records tab does not fetch the analysis.
        int analyses = requests("alarm/alarmAnalysis").size();
        reply("alarm/alarmList", page(1, 1, "开关1"));
        fragment.onHiddenChanged(false);
        settle();
        // Showing the tab again resets the month to the current one and reloads the records from
        // page 1.
        assertEquals(TimeUtils.nowStr("yyyy年MM月"), text(root, R.id.time));
        request = last("alarm/alarmList");
        assertEquals("1 " + MONTH + "-01 00:00:00", request.query.get("pageNo") + " " + request.query.get("beginDate"));
        assertEquals(analyses, requests("alarm/alarmAnalysis").size());
        assertEquals("[开关1 已恢复]", records(root));
    }

    @Test
    public void alarmScreenChartsAMonthPickedInTheDatePickerAndKeepsTheRecordsTabOnResume() {
        serve();
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
        settle();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();

        // Replacing "num":3} changes both the first alarm type and the second trend point to 1, so
        // the alarm shares become 1/2 each.
        reply("alarm/alarmAnalysis", ANALYSIS.replace("\"num\":3}", "\"num\":1}"));
        activity.findViewById(R.id.time).performClick();
        pick(LAST_YEAR, 5);
        assertEquals(LAST_YEAR + "年05月", text(root, R.id.time));
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-06-01 00:00:00", range(last("alarm/alarmAnalysis")));
        assertEquals("[0.5, 0.5]", slices(root).toString());
        assertEquals("[过压 1次 50.0%, 过流 1次 50.0%]", legend(root).toString());

        reply("alarm/alarmList", page(1, 1, "开关1"));
        activity.findViewById(R.id.radiobutton3_layout).performClick();
        settle();
        // The records tab opened after the pick uses the picked month's range.
        assertEquals(LAST_YEAR + "-05-01 00:00:00", last("alarm/alarmList").query.get("beginDate"));
        int lists = requests("alarm/alarmList").size();
        // Pausing and resuming sends exactly one more list request, and that request is back on
        // the current month.
        controller.pause().resume();
        settle();
        assertEquals(lists + 1, requests("alarm/alarmList").size());
        assertEquals(MONTH + "-01 00:00:00", last("alarm/alarmList").query.get("beginDate"));
    }
}
