/*
 * Drives the breaker and socket data screens against stubbed server replies and checks what they
 * show and what they ask for. Each test stubs the statistics endpoints it needs, launches a screen
 * with an intent carrying a device id, type and a JSON snapshot, then reads the tile list and the
 * trend chart. Clicking a tile switches which series the chart fetches. The time view opens a date
 * picker, and the day or month radio choice decides both the requested range and the type query
 * field. TODAY and TOMORROW give the default range, a single day from midnight to the next
 * midnight.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;
import com.calravex.home.util.TimeUtils;
import com.calravex.standin.ServerStandIn;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Breaker data (DatasActivity) and socket data (DatasSocketActivity). */
public class DatasActivityTest extends StatsTestCase {

    /**
     * One snapshot serves both pole counts: it holds phase-A fields (voltA, currA, aPA…) and
     * totals (voltT, currT, aET…). The type 1 test expects the phase-A values and the type 4 test
     * expects the totals, so both lists can be checked from this one string.
     */
    private static final String DLQ = "{\"voltA\":\"220.1\",\"currA\":\"1.5\",\"todayPower\":\"3.2\",\"aPA\":\"330\","
            + "\"rPA\":\"12\",\"appPA\":\"340\",\"ltA\":\"36\",\"pfca\":\"0.97\",\"voltT\":\"660\",\"currT\":\"4.5\","
            + "\"aET\":\"99\",\"aPT\":\"990\",\"rPT\":\"36\",\"appPT\":\"1020\",\"pfc\":\"0.95\",\"createTime\":\"2024-05-01 12:00:00\"}";
    private static final String TODAY = TimeUtils.nowStr("yyyy-MM-dd") + " 00:00:00";
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day ahead of now, cut to its date and set to
     * midnight to match the end of the default range.
     */
    private static final String TOMORROW = TimeUtils.format(TimeUtils.nowLog() + 86400000L, "yyyy-MM-dd") + " 00:00:00";
    /**
     * Taken from the clock, so the dates picked in the tests are always in the year before the
     * run.
     */
    private static final int LAST_YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;

    /** Opens the breaker's data as SwitchActivity's data menu does. */
    private DatasActivity breaker(int type) {
        // The type extra picks the pole layout: 1 shows phase-A values and 4 shows totals, as the
        // two tile assertions show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatasActivity.class)
                .putExtra("deviceId", "dev1").putExtra("deviceType", "1").putExtra("type", type)
                .putExtra("dlqDataDTO", DLQ);
        return launch(DatasActivity.class, intent);
    }

    /** Each tile as "name content unit". */
    private static List<String> tiles(RecyclerView list) {
        List<String> tiles = new ArrayList<>();
        // Reads only the children the RecyclerView has laid out. All eight tiles are expected, so
        // they all have to fit in the test window.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            // The power-factor tile has an empty unit, so its entry ends in a trailing space, as
            // every expected list shows.
            tiles.add(text(tile, R.id.name) + " " + text(tile, R.id.content) + " " + text(tile, R.id.unit));
        }
        return tiles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void clickTile(android.app.Activity activity, int index) {
        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(index).findViewById(R.id.main).performClick();
        settle();
    }

    private static String range(ServerStandIn.Request request) {
        // Joins both ends of the range so one assertion checks them together.
        return request.query.get("beginDate") + " / " + request.query.get("endDate");
    }

    @Test
    public void twoPoleBreakerShowsPhaseATilesAndTodaysVoltageThenCurrentOfPhaseA() {
        // The empty value at 01:00 gives no point but keeps its label. Points use the label index
        // as x, so the expected result is 0.0 and 2.0 over three labels, with a gap at 1.
        reply("device/statistics/getV", "[{\"time\":\"00:00\",\"vA\":\"219.5\"},{\"time\":\"01:00\",\"vA\":\"\"},"
                + "{\"time\":\"02:00\",\"vA\":\"221\"}]");
        // Stubbed before launch because clicking the current tile later fetches this series.
        reply("device/statistics/getI", "[{\"time\":\"00:00\",\"iA\":\"1\",\"iB\":\"2\",\"iC\":\"0.5\"}]");
        DatasActivity activity = breaker(1);

        assertEquals("[电压 220.1 V, 电流 1.5 A, 电量 3.2 kW·h, 有功功率 330 W, 无功功率 12 Var, 视在功率 340 VA, "
                + "温度 36 °C, 功率因数 0.97 ]", tiles(activity.findViewById(R.id.list)).toString());
        assertEquals("2024-05-01 12:00:00", text(activity.getWindow().getDecorView(), R.id.update_time));
        ServerStandIn.Request request = last("device/statistics/getV");
        assertEquals("dev1 1", request.query.get("deviceId") + " " + request.query.get("deviceType"));
        assertEquals(TODAY + " / " + TOMORROW, range(request));
        LineChart chart = activity.findViewById(R.id.lineChart);
        assertEquals("[0.0:219.5, 2.0:221.0] 00:00,01:00,02:00", line(chart));
        // The left axis top is expected at 1.2 times the highest value: 221 × 1.2 = 265.2.
        assertEquals(221f * 1.2f, chart.getAxisLeft().getAxisMaximum(), 0.001f);

        // Index 1 is the current tile. For a two-pole breaker only iA (1) is plotted, and iB and
        // iC are ignored.
        clickTile(activity, 1);
        assertEquals("电流趋势 单位 : A", text(activity.getWindow().getDecorView(), R.id.qushi) + " "
                + text(activity.getWindow().getDecorView(), R.id.danwei));
        assertEquals("[0.0:1.0] 00:00", line(chart));
    }

    @Test
    public void fourPoleBreakerShowsTotalsAndSumsThePhasesOfTheCurrent() {
        reply("device/statistics/getI", "[{\"time\":\"00:00\",\"iA\":\"1\",\"iB\":\"2\",\"iC\":\"0.5\"}]");
        DatasActivity activity = breaker(4);

        assertEquals("[电压 660 V, 电流 4.5 A, 电量 99 kW·h, 有功功率 990 W, 无功功率 36 Var, 视在功率 1020 VA, "
                + "温度 36 °C, 功率因数 0.95 ]", tiles(activity.findViewById(R.id.list)).toString());
        clickTile(activity, 1);
        assertEquals(TODAY + " / " + TOMORROW, range(last("device/statistics/getI")));
        // For four poles the phases are summed: 1 + 2 + 0.5 = 3.5.
        assertEquals("[0.0:3.5] 00:00", line(activity.findViewById(R.id.lineChart)));
    }

    @Test
    public void breakerEnergyForADayAndAMonthPickedInTheDatePicker() {
        DatasActivity activity = breaker(4);
        // Index 2 is the energy tile. Its first request, made before any date is picked, is
        // expected to carry type 2.
        clickTile(activity, 2);
        assertEquals("2", last("device/statistics/getPelec").query.get("type"));

        // Day-view times carry a date and an hour. The chart labels keep only the HH:mm part,
        // 13:00 and 14:00.
        reply("device/statistics/getPelec", "[{\"time\":\"" + LAST_YEAR + "-05-01 13:00\",\"pPower\":\"2.5\"},"
                + "{\"time\":\"" + LAST_YEAR + "-05-01 14:00\",\"pPower\":\"4\"}]");
        activity.findViewById(R.id.time).performClick();
        // Picking a day gives a one-day range with type 2. The month here is 1-based, since 5
        // becomes 05.
        pick(LAST_YEAR, 5, 1);
        ServerStandIn.Request request = last("device/statistics/getPelec");
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-05-02 00:00:00 2", range(request) + " " + request.query.get("type"));
        assertEquals(LAST_YEAR + "-05-01", text(activity.getWindow().getDecorView(), R.id.time));
        LineChart chart = activity.findViewById(R.id.lineChart);
        assertEquals("[0.0:2.5, 1.0:4.0] 13:00,14:00", line(chart));

        reply("device/statistics/getPelec", "[{\"time\":\"" + LAST_YEAR + "-05-01\",\"pPower\":\"30\"}]");
        // Switching to the month choice changes what the next pick means. Two-argument pick
        // selects a whole month, so the range runs from the 1st to the 1st of the next month with
        // type 3, and labels are MM-dd.
        activity.<android.widget.RadioButton>findViewById(R.id.month).setChecked(true);
        settle();
        activity.findViewById(R.id.time).performClick();
        pick(LAST_YEAR, 5);
        request = last("device/statistics/getPelec");
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-06-01 00:00:00 3", range(request) + " " + request.query.get("type"));
        assertEquals("[0.0:30.0] 05-01", line(chart));
    }

    @Test
    public void breakerChartIsEmptyWhenTheSeriesCannotBeRead() {
        // A value that can't be parsed hides the chart entirely and shows the rl view instead of
        // plotting a partial line.
        reply("device/statistics/getV", "[{\"time\":\"00:00\",\"vA\":\"abc\"}]");
        DatasActivity activity = breaker(1);
        assertEquals(View.GONE, activity.findViewById(R.id.lineChart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl).getVisibility());
    }

    /** Opens the socket's data as SocketActivity's data menu does. */
    private DatasSocketActivity socket() {
        // The socket reads its snapshot from socketDetailBean, which has no temperature field, and
        // the expected list has seven tiles with no temperature.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatasSocketActivity.class)
                .putExtra("deviceId", "plug1").putExtra("deviceType", "5")
                .putExtra("socketDetailBean", "{\"v\":\"221\",\"i\":\"0.8\",\"pElec\":\"5.5\",\"pPower\":\"170\","
                        + "\"qPower\":\"10\",\"sPower\":\"176\",\"pfc\":\"0.96\",\"createTime\":\"2024-05-01 12:00:00\"}");
        return launch(DatasSocketActivity.class, intent);
    }

    @Test
    public void socketShowsSevenTilesAndTodaysVoltage() {
        reply("device/statistics/getV", "[{\"time\":\"00:00\",\"vA\":\"220\"},{\"time\":\"01:00\",\"vA\":\"222\"}]");
        DatasSocketActivity activity = socket();

        assertEquals("[电压 221 V, 电流 0.8 A, 电量 5.5 kW·h, 有功功率 170 W, 无功功率 10 Var, 视在功率 176 VA, "
                + "功率因数 0.96 ]", tiles(activity.findViewById(R.id.list)).toString());
        ServerStandIn.Request request = last("device/statistics/getV");
        assertEquals("plug1 5 " + TODAY + " / " + TOMORROW, request.query.get("deviceId") + " "
                + request.query.get("deviceType") + " " + range(request));
        assertEquals("[0.0:220.0, 1.0:222.0] 00:00,01:00", line(activity.findViewById(R.id.lineChart)));
    }

    @Test
    public void socketEnergyForADayAndAMonthPickedInTheDatePicker() {
        // Empty arrays let the launch and the tile click complete with no points.
        reply("device/statistics/getV", "[]");
        reply("device/statistics/getPelec", "[]");
        DatasSocketActivity activity = socket();
        clickTile(activity, 2);
        activity.findViewById(R.id.time).performClick();
        pick(LAST_YEAR, 5, 1);
        ServerStandIn.Request request = last("device/statistics/getPelec");
        // For the socket a day pick sends type 3 and a month pick sends type 4, one higher than
        // the breaker's 2 and 3 for the same choices.
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-05-02 00:00:00 3", range(request) + " " + request.query.get("type"));

        // The empty middle value keeps its 05-02 label but leaves a gap at x = 1.
        reply("device/statistics/getPelec", "[{\"time\":\"05-01\",\"pPower\":\"1.5\"},{\"time\":\"05-02\",\"pPower\":\"\"},"
                + "{\"time\":\"05-03\",\"pPower\":\"3\"}]");
        activity.<android.widget.RadioButton>findViewById(R.id.month).setChecked(true);
        settle();
        activity.findViewById(R.id.time).performClick();
        pick(LAST_YEAR, 5);
        request = last("device/statistics/getPelec");
        assertEquals(LAST_YEAR + "-05-01 00:00:00 / " + LAST_YEAR + "-06-01 00:00:00 4", range(request) + " " + request.query.get("type"));
        assertEquals("[0.0:1.5, 2.0:3.0] 05-01,05-02,05-03", line(activity.findViewById(R.id.lineChart)));
    }
}
