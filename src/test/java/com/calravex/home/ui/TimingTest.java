/*
 * Covers the timing task list, switching tasks on and off, deleting them, and adding tasks for a
 * gateway, a multi-control switch and a socket. Each kind of device reaches TimingActivity the way
 * its own screen does: the gateway through NetgateMenuActivity with BREAKERS as its device list,
 * the multi-control switch through its menu, and the socket through its timing row. All three add
 * tests share submitWeekdayTask, which fills the common form and checks the common body fields,
 * then each test checks its device-specific fields. Rows are read back through list, text and
 * icon.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Timing tasks of a gateway, a multi-control switch and a socket. */
public class TimingTest extends DeviceTestCase {

    /**
     * Three breakers with addr 1 to 3. Picking rows 0 and 2 selects b1 and b3, which the gateway
     * add test expects as addr "1,3" and devIds "b1,b3".
     */
    private static final String BREAKERS = "[{\"deviceId\":\"b1\",\"deviceName\":\"客厅\",\"type\":1,\"addr\":\"1\"},"
            + "{\"deviceId\":\"b2\",\"deviceName\":\"厨房\",\"type\":2,\"addr\":\"2\"},"
            + "{\"deviceId\":\"b3\",\"deviceName\":\"卧室\",\"type\":4,\"addr\":\"3\"}]";

    /** The gateway's menu, as the gateway screen opens it, then its timing list. */
    private TimingActivity gatewayTiming() {
        // The tasks use cycle 1, 2 and 3, which the list test expects as the once, repeating and
        // by-week labels. exec 1 and 0 become the on and off texts, and switchType chooses the
        // row's switch icon, form_kai for 1 and form_guan for 0.
        reply("device/task/taskList", "{\"count\":3,\"list\":["
                + "{\"id\":11,\"taskName\":\"早上开灯\",\"deviceName\":\"客厅\",\"cycle\":1,\"beginTime\":\"2030-05-01 08:30\",\"exec\":1,\"switchType\":1},"
                + "{\"id\":12,\"taskName\":\"每天关\",\"deviceName\":\"厨房\",\"cycle\":2,\"beginTime\":\"2030-05-01 22:00\",\"exec\":0,\"switchType\":0},"
                + "{\"id\":13,\"taskName\":\"工作日\",\"deviceName\":\"客厅,厨房\",\"cycle\":3,\"beginTime\":\"2030-05-01 07:00\",\"exec\":1,"
                + "\"switchType\":1,\"weekTableName\":\"周一,周三,周五\"}]}");
        launch(NetgateMenuActivity.class, intent(NetgateMenuActivity.class, "deviceId", "g1", "deviceName", "网关",
                "mac", "AA:BB", "simNo", "8986", "deviceList", BREAKERS)).findViewById(R.id.timing).performClick();
        return follow(TimingActivity.class);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_timing_switch)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsOnceRepeatingAndWeekdayTasks() {
        TimingActivity timing = gatewayTiming();
        assertEquals("g1", last("device/task/taskList").query.get("deviceId"));
        // The whole list is requested as a single page of 10000 items.
        assertEquals("10000", last("device/task/taskList").query.get("pageSize"));
        assertEquals(3, list(timing).getAdapter().getItemCount());
        View once = itemView(list(timing), 0);
        assertEquals("早上开灯", text(once, R.id.name));
        assertEquals("单次执行", text(once, R.id.type));
        assertEquals("2030-05-01 08:30", text(once, R.id.time));
        assertEquals("开启", text(once, R.id.exec));
        // Only cycle 3 rows show the weekday line; a once-only row hides it with GONE.
        assertEquals(View.GONE, once.findViewById(R.id.weeks_layout).getVisibility());
        assertEquals(R.drawable.form_kai, icon(once));
        View repeating = itemView(list(timing), 1);
        assertEquals("重复执行", text(repeating, R.id.type));
        assertEquals("关闭", text(repeating, R.id.exec));
        assertEquals(R.drawable.form_guan, icon(repeating));
        View weekdays = itemView(list(timing), 2);
        assertEquals("按周执行", text(weekdays, R.id.type));
        assertEquals(View.VISIBLE, weekdays.findViewById(R.id.weeks_layout).getVisibility());
        assertEquals("周一,周三,周五", text(weekdays, R.id.weeks));
        assertEquals("客厅,厨房", text(weekdays, R.id.device_name));
    }

    @Test
    public void switchesATaskOnAndOffOnlyAsTheServerAgrees() {
        TimingActivity timing = gatewayTiming();
        // A failed switch shows the server's message and keeps the off icon, so a row changes only
        // after the server agrees.
        replyRaw("device/task/switchTask", "{\"code\":500,\"message\":\"设备离线\"}");
        itemView(list(timing), 1).findViewById(R.id.item_timing_switch).performClick();
        settle();
        assertEquals("设备离线", lastToast());
        assertEquals(R.drawable.form_guan, icon(itemView(list(timing), 1)));

        // The reply data "null" counts as success. The next tap sends id 12 with switchType 1,
        // because the row was off, and the icon turns on. The tap after that sends 0 again.
        reply("device/task/switchTask", "null");
        itemView(list(timing), 1).findViewById(R.id.item_timing_switch).performClick();
        settle();
        JsonObject body = JsonParser.parseString(last("device/task/switchTask").body).getAsJsonObject();
        assertEquals(12, body.get("id").getAsInt());
        assertEquals(1, body.get("switchType").getAsInt());
        assertEquals(R.drawable.form_kai, icon(itemView(list(timing), 1)));
        itemView(list(timing), 1).findViewById(R.id.item_timing_switch).performClick();
        settle();
        assertTrue(last("device/task/switchTask").body.contains("\"switchType\":0"));
    }

    @Test
    public void deletesATaskOnlyAsTheServerAgrees() {
        TimingActivity timing = gatewayTiming();
        replyRaw("device/task/deleteTask", "{\"code\":500,\"message\":\"删除失败\"}");
        itemView(list(timing), 0).findViewById(R.id.delete).performClick();
        settle();
        // A failed delete leaves all three rows in place.
        assertEquals(3, list(timing).getAdapter().getItemCount());

        reply("device/task/deleteTask", "null");
        itemView(list(timing), 0).findViewById(R.id.delete).performClick();
        settle();
        // On success the body names only the first task's id, 11, and the row is removed, so the
        // former second task moves up to position 0.
        assertEquals("{\"id\":11}", last("device/task/deleteTask").body.replaceAll("\\s", ""));
        assertEquals(2, list(timing).getAdapter().getItemCount());
        assertEquals("每天关", text(itemView(list(timing), 0), R.id.name));
    }

    /** Ticks the rows of the device dialog by touch, then confirms. */
    private void pickDevices(Activity add, int... rows) {
        add.findViewById(R.id.device_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int row : rows) {
            // Row indexes refer to the dialog's list, which here follows the order of the device
            // list passed in.
            CheckBox check = itemView(dialog.findViewById(R.id.dialog_recycler), row).findViewById(R.id.check);
            // The box is pressed during the click so it looks like a user's tap, then released so
            // the next row starts unpressed.
            check.setPressed(true);
            check.performClick();
            check.setPressed(false);
        }
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    private static void spin(ViewGroup wheels, int type, int value) {
        // The wheels sit at even child indexes, so wheel n is child 2n. pickTime uses 0 to 4 as
        // year, month, day, hour and minute.
        NumberPicker picker = (NumberPicker) wheels.getChildAt(type * 2);
        int old = picker.getValue();
        picker.setValue(value);
        // setValue does not notify the listener, so it is called by hand with the old and new
        // values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** 1 May of next year, 08:30, chosen in the date picker. */
    private static String pickTime(Activity add) {
        add.findViewById(R.id.time_layout).performClick();
        // The dialog's content holds one root view: its child 1 holds the wheels and its child 2
        // is the view clicked to confirm.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // Choosing the current year plus one keeps the chosen time in the future whenever the test
        // runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        spin(wheels, 0, year);
        spin(wheels, 1, 5);
        spin(wheels, 2, 1);
        spin(wheels, 3, 8);
        spin(wheels, 4, 30);
        root.getChildAt(2).performClick();
        // The string has the same format the time field shows and the request body sends, so
        // callers can compare it directly.
        return year + "-05-01 08:30";
    }

    /** Names the task, picks the time, weekdays 1, 3 and 5 and "on", submits; returns the body sent. */
    private JsonObject submitWeekdayTask(Activity add) {
        ((EditText) add.findViewById(R.id.name)).setText("  上班 ");
        String time = pickTime(add);
        // The time field shows exactly the picked value before the rest of the form is filled.
        assertEquals(time, ((TextView) add.findViewById(R.id.time)).getText().toString());
        add.findViewById(R.id.radio_week).performClick();
        add.findViewById(R.id.xq1).performClick();
        add.findViewById(R.id.xq3).performClick();
        add.findViewById(R.id.xq5).performClick();
        add.findViewById(R.id.on).performClick();
        add.findViewById(R.id.submit).performClick();
        settle();
        // The add screen finishes once the submit succeeds.
        assertTrue(add.isFinishing());
        JsonObject body = JsonParser.parseString(last("device/task/addTask").body).getAsJsonObject();
        // The name was typed with spaces around it, and the body carries it trimmed.
        assertEquals("上班", body.get("taskName").getAsString());
        assertEquals(time, body.get("beginTime").getAsString());
        assertEquals(1, body.get("exec").getAsInt());
        // cycle 3 is the by-week mode, as in the list. weekTable joins the ticked days as "1,3,5",
        // and exec and switchType are both 1 after choosing on.
        assertEquals(3, body.get("cycle").getAsInt());
        assertEquals("1,3,5", body.get("weekTable").getAsString());
        assertEquals(1, body.get("switchType").getAsInt());
        return body;
    }

    @Test
    public void addsAGatewayTaskForTwoBreakers() {
        menu(gatewayTiming(), R.id.house_add);
        AddTimingActivity add = follow(AddTimingActivity.class);
        pickDevices(add, 0, 2);
        assertEquals("客厅,卧室", ((TextView) add.findViewById(R.id.device)).getText().toString());
        JsonObject body = submitWeekdayTask(add);
        assertEquals("g1", body.get("deviceId").getAsString());
        // addr and devIds join the chosen breakers' fields in row order: rows 0 and 2 give "1,3"
        // and "b1,b3".
        assertEquals("1,3", body.get("addr").getAsString());
        assertEquals("b1,b3", body.get("devIds").getAsString());
    }

    @Test
    public void addsAMultiSwitchTaskForTwoChannels() {
        // An empty list reply lets the timing screen load with no tasks before the add menu is
        // used.
        reply("device/task/taskList", "{\"list\":[]}");
        launch(MultiControlSwitchMenuActivity.class, intent(MultiControlSwitchMenuActivity.class, "deviceId", "m1",
                "deviceName", "三路开关", "mac", "M1MAC", "deviceList", "[{\"deviceId\":\"c1\",\"deviceName\":\"灯1\",\"addr\":1},"
                        + "{\"deviceId\":\"c2\",\"deviceName\":\"灯2\",\"addr\":2},{\"deviceId\":\"c3\",\"deviceName\":\"灯3\",\"addr\":3}]"))
                .findViewById(R.id.timing).performClick();
        TimingActivity timing = follow(TimingActivity.class);
        assertEquals("m1", last("device/task/taskList").query.get("deviceId"));
        menu(timing, R.id.house_add);
        AddTimingMultiControlActivity add = follow(AddTimingMultiControlActivity.class);
        pickDevices(add, 1, 2);
        assertEquals("灯2,灯3", ((TextView) add.findViewById(R.id.device)).getText().toString());
        JsonObject body = submitWeekdayTask(add);
        assertEquals("m1", body.get("deviceId").getAsString());
        // The channels' addr values are numbers in deviceList, but the body carries them joined as
        // the string "2,3".
        assertEquals("2,3", body.get("addr").getAsString());
        assertEquals("c2,c3", body.get("devIds").getAsString());
    }

    private SocketActivity openSocket() {
        reply("device/task/taskList", "{\"list\":[]}");
        reply("device/detail/smartPlug", "{\"deviceId\":\"p1\",\"deviceName\":\"台灯插座\",\"switchState\":1,\"onOffStatus\":\"ONLINE\"}");
        return launch(SocketActivity.class, intent(SocketActivity.class, "deviceId", "p1", "deviceName", "台灯插座", "type", 1,
                "roomName", "书房", "mac", "P1MAC"));
    }

    @Test
    public void addsASocketTask() {
        openSocket().findViewById(R.id.timing_layout).performClick();
        menu(follow(TimingActivity.class), R.id.house_add);
        AddTimingSocketActivity add = follow(AddTimingSocketActivity.class);
        assertEquals("台灯插座", ((TextView) add.findViewById(R.id.device)).getText().toString());
        JsonObject body = submitWeekdayTask(add);
        assertEquals("p1", body.get("deviceId").getAsString());
        // A socket task carries only the socket's own deviceId, with no addr or devIds field.
        assertTrue(body.toString(), !body.has("addr") && !body.has("devIds"));
    }

    @Test
    public void refusesATaskWithNoNameNoDevicesNoTimeOrNoWeekday() {
        menu(gatewayTiming(), R.id.house_add);
        AddTimingActivity add = follow(AddTimingActivity.class);
        // The checks come in a fixed order: name, devices, time, then weekday. Each submit fills
        // one more field, so each toast is the next check in line.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入定时名称", lastToast());
        ((EditText) add.findViewById(R.id.name)).setText("上班");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择设备", lastToast());
        pickDevices(add, 1);
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择执行时间", lastToast());
        pickTime(add);
        add.findViewById(R.id.radio_week).performClick();
        // Choosing by-week without ticking any day is refused with its own message.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择星期", lastToast());
        settle();
        // None of the refused submits sent an add request, even after settle.
        assertTrue(requests("device/task/addTask").isEmpty());
    }

    @Test
    public void socketRefusesATaskWithNoNameOrNoTime() {
        openSocket().findViewById(R.id.timing_layout).performClick();
        menu(follow(TimingActivity.class), R.id.house_add);
        AddTimingSocketActivity add = follow(AddTimingSocketActivity.class);
        // The socket form has no device choice, so only the name and the time are checked before
        // sending.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入定时名称", lastToast());
        ((EditText) add.findViewById(R.id.name)).setText("上班");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择执行时间", lastToast());
        settle();
        // Neither refusal reached the server.
        assertTrue(requests("device/task/addTask").isEmpty());
    }
}
