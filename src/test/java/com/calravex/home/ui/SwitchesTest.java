/*
 * Exercises SocketActivity and MultiControlSwitchActivity with canned detail replies, then checks
 * what they display, which requests they send and which screens they open. openSocket and
 * openMultiSwitch register the detail reply before launching, because the detail is requested at
 * launch. Each menu screen is launched from the intent that its device screen started.
 * returnResult passes the menu's result back, so a test can see the device screen finish after an
 * unbind.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calravex.home.R;
import com.calravex.standin.ServerStandIn;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A socket and a three-way multi-control switch opened from the home tab. */
public class SwitchesTest extends DeviceTestCase {

    private SocketActivity openSocket() {
        // With pPower 500 and capacity 2000, the gauge's sweepAngle is expected to be -135. The
        // other fields map one-to-one onto the text views checked below.
        reply("device/detail/smartPlug", "{\"deviceId\":\"p1\",\"i\":\"2.3\",\"v\":\"220\",\"ratedCurr\":\"10\",\"todayPower\":\"0.8\","
                + "\"monthPower\":\"12\",\"pPower\":\"500\",\"capacity\":\"2000\",\"switchState\":1,\"onOffStatus\":\"ONLINE\"}");
        return launch(SocketActivity.class, intent(SocketActivity.class, "deviceId", "p1", "deviceName", "插座", "type", 1,
                "roomName", "书房", "mac", "P1MAC"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void socketDetailSwitchTimingAndData() {
        SocketActivity socket = openSocket();
        assertEquals("p1", last("device/detail/smartPlug").query.get("deviceId"));
        assertEquals("插座", title(socket));
        assertEquals("书房", text(socket.findViewById(R.id.room)));
        assertEquals("2.3", text(socket.findViewById(R.id.current)));
        assertEquals("220", text(socket.findViewById(R.id.currentV)));
        assertEquals("500", text(socket.findViewById(R.id.gonglv)));
        assertEquals("12", text(socket.findViewById(R.id.month)));
        // sweepAngle is a private field on the gauge view, so it is read by reflection. The
        // tolerance of 0.01 absorbs float rounding.
        assertEquals(-135f, (float) ReflectionHelpers.getField(socket.findViewById(R.id.tv), "sweepAngle"), 0.01);

        socket.findViewById(R.id.kaiguan).performClick();
        // Each tap asks for confirmation. The first sends switchState 0 because the detail said 1,
        // and the second sends 1, so the screen flips its own state after each confirmed change.
        confirm();
        assertTrue(last("device/switchControl").body.contains("\"switchState\":0"));
        socket.findViewById(R.id.kaiguan).performClick();
        confirm();
        assertTrue(last("device/switchControl").body.contains("\"switchState\":1"));

        socket.findViewById(R.id.timing_layout).performClick();
        Intent timing = nextStarted(TimingActivity.class);
        // A socket's timing list gets deviceType "5", while the multi-control switch menu passes
        // "4", and each passes its devices as JSON in deviceList.
        assertEquals("5", timing.getStringExtra("deviceType"));
        assertTrue(timing.getStringExtra("deviceList").contains("\"deviceId\":\"p1\""));
        menu(socket, R.id.data);
        Intent data = nextStarted(DatasSocketActivity.class);
        assertEquals("p1", data.getStringExtra("deviceId"));
        assertTrue(data.getStringExtra("socketDetailBean").contains("\"pPower\":\"500\""));
    }

    @Test
    public void socketMenuCopiesRenamesAndUnbinds() {
        SocketActivity socket = openSocket();
        menu(socket, R.id.set);
        Intent started = nextStarted(SocketMenuActivity.class);
        SocketMenuActivity menu = launch(SocketMenuActivity.class, started);
        menu.findViewById(R.id.mac).performClick();
        assertEquals("P1MAC", clipboard());
        menu.findViewById(R.id.name_layout).performClick();
        // Renaming from the menu also changes the title of the socket screen underneath, which is
        // why the title is read from socket and not from menu.
        confirm("台灯插座");
        assertTrue(last("device/updateDevice").body.contains("\"deviceName\":\"台灯插座\""));
        assertEquals("台灯插座", title(socket));

        menu.findViewById(R.id.unbind).performClick();
        confirm();
        assertTrue(last("device/deleteDevice").body.contains("\"deviceId\":\"p1\""));
        returnResult(menu, socket, started);
        assertTrue(socket.isFinishing());
        // Once the unbind result reaches it, the socket screen finishes with result code 101.
        assertEquals(101, shadowOf(socket).getResultCode());
    }

    @Test
    public void aSocketWithoutCapacityShowsItsPowerAndLeavesTheGauge() {
        reply("device/detail/smartPlug", "{\"deviceId\":\"p1\",\"pPower\":\"500\",\"capacity\":\"\",\"switchState\":1,\"onOffStatus\":\"ONLINE\"}");
        SocketActivity socket = launch(SocketActivity.class, intent(SocketActivity.class, "deviceId", "p1", "deviceName", "插座", "type", 1,
                "roomName", "书房", "mac", "P1MAC"));
        assertEquals("500", text(socket.findViewById(R.id.gonglv)));
        // With an empty capacity the max label stays empty while the power value is still shown.
        assertEquals("", text(socket.findViewById(R.id.max)));
    }

    private MultiControlSwitchActivity openMultiSwitch(String status) {
        reply("device/detail/smartSwitch", "{\"deviceId\":\"m1\",\"onOffStatus\":\"" + status + "\",\"list\":["
                + "{\"deviceId\":\"c1\",\"deviceName\":\"灯1\",\"switchState\":0},{\"deviceId\":\"c2\",\"deviceName\":\"灯2\",\"switchState\":1},"
                + "{\"deviceId\":\"c3\",\"deviceName\":\"灯3\",\"switchState\":0}]}");
        return launch(MultiControlSwitchActivity.class, intent(MultiControlSwitchActivity.class, "deviceId", "m1",
                "deviceName", "三路开关", "type", 3, "roomName", "走廊", "mac", "M1MAC"));
    }

    @Test
    public void multiSwitchSwitchesOneAllOnAndRenamesAChannel() {
        MultiControlSwitchActivity multi = openMultiSwitch("ONLINE");
        assertEquals("灯2", text(multi.findViewById(R.id.name_center)));
        assertEquals(View.VISIBLE, multi.findViewById(R.id.all_layout).getVisibility());

        multi.findViewById(R.id.center_line).performClick();
        settle();
        String body = last("device/switchControl").body;
        // The centre line is channel c2, whose state was 1, so the tap sends 0 for c2. The screen
        // then fetches the detail again, which makes two detail requests in total.
        assertTrue(body, body.contains("\"deviceId\":\"c2\"") && body.contains("\"switchState\":0"));
        assertEquals(2, requests("device/detail/smartSwitch").size());

        multi.findViewById(R.id.all_open).performClick();
        settle();
        Set<String> allOn = new HashSet<>();
        // Entry 0 is the earlier single toggle, so entries 1 to 3 are the three all-on requests,
        // one per channel. They are compared as a set with whitespace removed, so neither their
        // order nor their formatting matters.
        for (ServerStandIn.Request r : requests("device/switchControl").subList(1, 4)) {
            allOn.add(r.body.replaceAll("\\s", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("{\"deviceId\":\"c1\",\"switchState\":1}", "{\"deviceId\":\"c2\",\"switchState\":1}",
                "{\"deviceId\":\"c3\",\"switchState\":1}")), allOn);

        multi.findViewById(R.id.name_right).performClick();
        // name_right renames the third channel, so the update carries c3 with the new name.
        confirm("夜灯");
        body = last("device/updateDevice").body;
        assertTrue(body, body.contains("\"deviceId\":\"c3\"") && body.contains("\"deviceName\":\"夜灯\""));
    }

    @Test
    public void multiSwitchWhoseDetailFailedIgnoresTapsAndItsMenu() {
        // With a 500 on the detail the screen has no device loaded, so channel taps, renaming and
        // the menu send nothing and start nothing.
        replyRaw("device/detail/smartSwitch", "{\"code\":500,\"message\":\"busy\"}");
        MultiControlSwitchActivity multi = launch(MultiControlSwitchActivity.class, intent(MultiControlSwitchActivity.class,
                "deviceId", "m1", "deviceName", "三路开关", "type", 3, "roomName", "走廊", "mac", "M1MAC"));
        multi.findViewById(R.id.center_line).performClick();
        multi.findViewById(R.id.name_right).performClick();
        menu(multi, R.id.set);
        assertTrue(requests("device/switchControl").isEmpty());
        assertEquals(null, shadowOf(multi).getNextStartedActivity());
    }

    @Test
    public void offlineMultiSwitchCannotBeSwitched() {
        MultiControlSwitchActivity multi = openMultiSwitch("OFFLINE");
        assertFalse(multi.findViewById(R.id.left_line).isEnabled());
        // OFFLINE disables the channel lines and sets all_layout to INVISIBLE rather than GONE, so
        // it keeps its space.
        assertEquals(View.INVISIBLE, multi.findViewById(R.id.all_layout).getVisibility());
    }

    @Test
    public void multiSwitchMenuRenamesOpensTimingAndUnbinds() {
        MultiControlSwitchActivity multi = openMultiSwitch("ONLINE");
        menu(multi, R.id.set);
        Intent started = nextStarted(MultiControlSwitchMenuActivity.class);
        MultiControlSwitchMenuActivity menu = launch(MultiControlSwitchMenuActivity.class, started);
        menu.findViewById(R.id.mac).performClick();
        assertEquals("M1MAC", clipboard());
        menu.findViewById(R.id.name_layout).performClick();
        confirm("走廊开关");
        assertEquals("走廊开关", title(multi));

        menu.findViewById(R.id.timing).performClick();
        Intent timing = nextStarted(TimingActivity.class);
        assertEquals("4", timing.getStringExtra("deviceType"));
        // The deviceList passed to timing includes c3, which comes from the channel list in the
        // detail reply.
        assertTrue(timing.getStringExtra("deviceList").contains("\"deviceId\":\"c3\""));

        menu.findViewById(R.id.unbind).performClick();
        confirm();
        returnResult(menu, multi, started);
        assertTrue(multi.isFinishing());
    }
}
