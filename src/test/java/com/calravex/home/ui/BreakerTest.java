/*
 * Exercises the breaker screen SwitchActivity, which is launched before each test with a scripted
 * dlqDetail reply, and then its settings menu and safety-threshold screen. CONFIG is a format
 * string whose %s adds or leaves out the ovLoadp threshold, so one detail builder serves both a
 * complete and an incomplete threshold set. Tests read the screen's views, drive menus and
 * dialogs, and check the recorded switchControl, updateDevice, leakageCheck and config/zqdlq
 * requests.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;
import com.calravex.home.widget.EditToast;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A breaker opened from the home tab, its menu and its safety thresholds. */
public class BreakerTest extends DeviceTestCase {

    /**
     * Eleven threshold keys are fixed; the format argument can add a twelfth, ovLoadp.
     */
    private static final String CONFIG = "{\"ov\":\"280\",\"ovp\":\"270\",\"uv\":\"160\",\"uvp\":\"170\",\"ot\":\"120\",\"otp\":\"100\","
            + "\"oc\":\"40\",\"ocp\":\"32\",\"le\":\"300\",\"lep\":\"100\",\"ovLoad\":\"5000\"%s}";

    private SwitchActivity breaker;

    @Before
    public void openBreaker() {
        // The reply is set before launch, so the screen's first detail load finds the complete
        // threshold set.
        reply("device/detail/dlqDetail", detail(String.format(CONFIG, ",\"ovLoadp\":\"4000\"")));
        // The extras give the device id, the title, the type and the room text the screen shows.
        breaker = launch(SwitchActivity.class, intent(SwitchActivity.class, "deviceId", "b1", "deviceName", "客厅",
                "type", 1, "roomName", "一楼"));
    }

    private static String detail(String config) {
        // dlqData holds the readings, configDetail the thresholds and dlqDetail the status with
        // nine fault flags: faultLe is 2, faultOvc is 1 and the rest are 0.
        return "{\"dlqData\":{\"aPA\":\"2500\",\"ltA\":\"36\",\"currA\":\"11\",\"currT\":\"99\",\"todayPower\":\"1.5\",\"monthPower\":\"20\"},"
                + "\"configDetail\":" + config + ",\"dlqDetail\":{\"capacity\":\"5000\",\"ratedCurr\":\"63\",\"switchState\":1,"
                + "\"leakageStatus\":1,\"onOffStatus\":\"ONLINE\",\"faultLe\":\"2\",\"faultUvt\":\"0\",\"faultOvt\":\"0\",\"faultSc\":\"0\","
                + "\"faultOvl\":\"0\",\"faultOvc\":\"1\",\"faultTemp\":\"0\",\"faultOvp\":\"0\",\"faultHar\":\"0\"}}";
    }

    private String text(int id) {
        return ((TextView) breaker.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailGaugeAndFaultsAndSwitches() {
        assertEquals("b1", last("device/detail/dlqDetail").query.get("deviceId"));
        assertEquals("客厅", title(breaker));
        assertEquals("一楼", text(R.id.roomName));
        assertEquals("2500", text(R.id.gonglv));
        assertEquals("11", text(R.id.current));
        assertEquals("36", text(R.id.temperature));
        assertEquals("63", text(R.id.rating));
        assertEquals("5000", text(R.id.max));
        assertEquals("1.5", text(R.id.today));
        // The gauge's private sweepAngle field is read by reflection; these readings must put it
        // at -90.
        assertEquals(-90f, (float) ReflectionHelpers.getField(breaker.findViewById(R.id.tv), "sweepAngle"), 0.01);

        RecyclerView faults = breaker.findViewById(R.id.error);
        // There is one row per fault flag, in the flags' order, so row 5 is overcurrent and row 8
        // is harmonics.
        assertEquals(9, faults.getAdapter().getItemCount());
        TextView leakage = itemView(faults, 0).findViewById(R.id.item_error_name);
        assertEquals("漏电", leakage.getText().toString());
        // A flag of 2 uses rgb_d83e39, a flag of 1 uses rgb_ff9920 and a flag of 0 uses
        // rgb_999999.
        assertEquals(ContextCompat.getColor(breaker, R.color.rgb_d83e39), leakage.getCurrentTextColor());
        TextView overcurrent = itemView(faults, 5).findViewById(R.id.item_error_name);
        assertEquals(ContextCompat.getColor(breaker, R.color.rgb_ff9920), overcurrent.getCurrentTextColor());
        TextView harmonic = itemView(faults, 8).findViewById(R.id.item_error_name);
        assertEquals(ContextCompat.getColor(breaker, R.color.rgb_999999), harmonic.getCurrentTextColor());

        breaker.findViewById(R.id.kaiguan).performClick();
        // The detail has switchState 1, so confirming the toggle sends switchState 0 for b1.
        confirm();
        String body = last("device/switchControl").body;
        assertTrue(body, body.contains("\"deviceId\":\"b1\"") && body.contains("\"switchState\":0"));

        menu(breaker, R.id.data);
        Intent data = nextStarted(DatasActivity.class);
        // The data screen gets the device type as the string "1" and the raw dlqData JSON.
        assertEquals("1", data.getStringExtra("deviceType"));
        assertEquals(1, data.getIntExtra("type", 0));
        assertTrue(data.getStringExtra("dlqDataDTO").contains("\"aPA\":\"2500\""));
    }

    @Test
    public void menuRenamesAndRunsTheLeakageSelfTest() {
        // The full reply with code and message is given, so the server's message is what appears
        // in the toast.
        replyRaw("device/leakageCheck", "{\"code\":200,\"message\":\"漏电自检指令已下发\"}");
        menu(breaker, R.id.set);
        SwitchMenuActivity menu = follow(SwitchMenuActivity.class);
        menu.findViewById(R.id.name_layout).performClick();
        confirm("主卧");
        assertTrue(last("device/updateDevice").body.contains("\"deviceName\":\"主卧\""));
        // The new name is sent to updateDevice and also reaches the breaker screen's title behind
        // the menu.
        assertEquals("主卧", title(breaker));

        assertEquals(View.VISIBLE, menu.findViewById(R.id.leakage_self_test_layout).getVisibility());
        menu.findViewById(R.id.leakage_self_test).performClick();
        confirm();
        assertEquals("b1", last("device/leakageCheck").query.get("deviceId"));
        assertEquals("漏电自检指令已下发", lastToast());
    }

    private SwitchSafeActivity openThresholds() {
        menu(breaker, R.id.set);
        follow(SwitchMenuActivity.class).findViewById(R.id.safe).performClick();
        return follow(SwitchSafeActivity.class);
    }

    /** Types the value into the row's dialog and presses its yes button; returns the dialog. */
    private static EditToast enter(SwitchSafeActivity safe, int row, String value) {
        safe.findViewById(row).performClick();
        EditToast dialog = (EditToast) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(value);
        dialog.findViewById(R.id.dialog_yes).performClick();
        return dialog;
    }

    @Test
    public void thresholdsRefuseOutOfRangeAndSaveAllTwelve() {
        SwitchSafeActivity safe = openThresholds();
        TextView overvoltage = safe.findViewById(R.id.guoyabaohu);
        assertEquals("280 V", overvoltage.getText().toString());

        // 301 is refused while 300 is accepted below, so the overvoltage row tops out at 300; the
        // shown value stays 280 V.
        assertTrue(enter(safe, R.id.guoyabaohu_layout, "301").isShowing());
        assertEquals("280 V", overvoltage.getText().toString());
        // The power rows are bounded by the breaker's capacity (5000 W).
        assertTrue(enter(safe, R.id.guogonglvyujing_layout, "5001").isShowing());

        // After this the row holds 300, which is the ov value the submitted body must carry.
        assertFalse(enter(safe, R.id.guoyabaohu_layout, "300").isShowing());
        // Decimal values are accepted, and this row's value is sent as otp.
        assertFalse(enter(safe, R.id.chanwenyujing_layout, "80.5").isShowing());
        safe.findViewById(R.id.submit).performClick();
        settle();
        JsonObject sent = JsonParser.parseString(last("device/config/zqdlq").body).getAsJsonObject();
        // 13 keys: deviceId plus all twelve thresholds, with the rows left alone sent at their
        // loaded values, such as lep 100.
        assertEquals(13, sent.size());
        assertEquals("b1", sent.get("deviceId").getAsString());
        assertEquals("300", sent.get("ov").getAsString());
        assertEquals("80.5", sent.get("otp").getAsString());
        assertEquals("4000", sent.get("ovLoadp").getAsString());
        assertEquals("100", sent.get("lep").getAsString());
    }

    @Test
    public void thresholdsWithAnEmptyRowAreNotSent() {
        // This reply leaves out ovLoadp; it is set after launch and still takes effect because the
        // threshold screen loads the detail again.
        reply("device/detail/dlqDetail", detail(String.format(CONFIG, "")));
        SwitchSafeActivity safe = openThresholds();
        safe.findViewById(R.id.submit).performClick();
        settle();
        // The empty over-power warning row is named in the toast, and nothing is sent.
        assertEquals("请输入过功率预警值", lastToast());
        assertTrue(requests("device/config/zqdlq").isEmpty());
    }
}
