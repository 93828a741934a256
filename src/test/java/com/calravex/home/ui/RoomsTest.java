/*
 * Robolectric tests of the room grid, adding a preset or named room, a room's device list, and
 * moving unassigned devices into a room. The @Before method sets family f1 and seeds two rooms
 * plus a default createRoom reply, which individual tests override. room() seeds a two-device list
 * and opens room r1 for the tests that work inside a room. assertJson compares parsed JSON trees,
 * so key order and spacing in request bodies do not matter.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;
import com.calravex.home.ui.fragment.RoomFragment;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rooms: the grid, adding a room, a room's devices, moving devices into a room. */
public class RoomsTest extends HomeTestCase {

    /**
     * Runs before every test, so each screen reads family f1 and, unless a test reseeds it, gets
     * these two rooms and a successful createRoom.
     */
    @Before
    public void family() {
        MMKV.defaultMMKV().encode("FamilyUid", "f1");
        // roomTypeId 12 on the second room selects the custom-room icon checked in the grid test.
        reply("family/roomList", "[{\"roomUid\":\"r1\",\"roomName\":\"客厅\",\"roomTypeId\":1,\"deviceNum\":2},"
                + "{\"roomUid\":\"r2\",\"roomName\":\"阁楼\",\"roomTypeId\":12,\"deviceNum\":0}]");
        reply("family/createRoom", "null");
    }

    /**
     * Compares as parsed JSON, so {"a":1,"b":2} equals {"b":2,"a":1}.
     */
    private static void assertJson(String expected, String actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    @Test
    public void roomsGridOpensRoom() {
        Host host = host(RoomFragment.class);
        assertEquals("f1", last("family/roomList").query.get("familyUid"));
        // deviceNum 2 is rendered as "2个设备".
        assertEquals("2个设备", ((TextView) row(host, R.id.list, 0).findViewById(R.id.number)).getText().toString());
        ImageView custom = row(host, R.id.list, 1).findViewById(R.id.icon);
        assertEquals(R.drawable.fangjian_icon_zhidingyi, shadowOf(custom.getDrawable()).getCreatedFromResId());
        // Tapping a room passes its uid and name as extras to RoomActivity; RoomListActivity's
        // rows do the same.
        row(host, R.id.list, 1).performClick();
        Intent room = nextStarted(RoomActivity.class);
        assertEquals("r2", room.getStringExtra("roomUid"));
        assertEquals("阁楼", room.getStringExtra("roomName"));

        RoomListActivity list = launch(RoomListActivity.class);
        row(list, R.id.list, 0).performClick();
        assertEquals("r1", nextStarted(RoomActivity.class).getStringExtra("roomUid"));
    }

    @Test
    public void addPresetRoom() {
        launch(RoomListActivity.class).findViewById(R.id.house_add).performClick();
        AddRoomActivity add = follow(AddRoomActivity.class);
        // Grid cell 1 is sent as room 卧室 with roomTypeId 2.
        row(add, R.id.list, 1).findViewById(R.id.item_main).performClick();
        // A reply with code 500 shows its message as a toast and keeps the screen open; the
        // success reply is then reseeded.
        replyRaw("family/createRoom", "{\"code\":500,\"message\":\"房间已存在\"}");
        add.findViewById(R.id.sure).performClick();
        settle();
        assertEquals("房间已存在", lastToast());
        assertFalse(add.isFinishing());
        reply("family/createRoom", "null");
        add.findViewById(R.id.sure).performClick();
        settle();
        assertJson("{\"familyUid\":\"f1\",\"roomName\":\"卧室\",\"roomTypeId\":2}", last("family/createRoom").body);
        assertTrue(add.isFinishing());
    }

    @Test
    public void addCustomRoomRefusesBlankName() {
        AddRoomActivity add = launch(AddRoomActivity.class);
        // Cell 8 is the custom cell and asks for a name. A name of only spaces is refused without
        // a request.
        row(add, R.id.list, 8).findViewById(R.id.item_main).performClick();
        answerDialog(add, "   ");
        assertEquals(0, requests("family/createRoom").size());
        assertFalse(add.isFinishing());
        // Confirming with the custom cell still chosen asks for its name again; its label is not sent.
        add.findViewById(R.id.sure).performClick();
        answerDialog(add, "   ");
        assertEquals(0, requests("family/createRoom").size());
        row(add, R.id.list, 8).findViewById(R.id.item_main).performClick();
        answerDialog(add, " 阁楼 ");
        // The name is sent trimmed, and the custom cell sends roomTypeId 9.
        assertJson("{\"familyUid\":\"f1\",\"roomName\":\"阁楼\",\"roomTypeId\":9}", last("family/createRoom").body);
        assertTrue(add.isFinishing());
    }

    private RoomActivity room() {
        // A gateway row (pid "0", type 1, with a mac) and a smoke-sensor row, so the tests can
        // open one and unbind the other.
        reply("device/list", "[{\"deviceId\":\"g1\",\"deviceName\":\"网关\",\"deviceType\":1,\"pid\":\"0\",\"type\":1,\"mac\":\"m1\",\"roomName\":\"客厅\"},"
                + "{\"deviceId\":\"k1\",\"deviceName\":\"烟感\",\"deviceType\":3}]");
        return launch(RoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class)
                .putExtra("roomUid", "r1").putExtra("roomName", "客厅"));
    }

    @Test
    public void roomOpensUnbindsRenamesAndDeletes() {
        reply("family/unbindRoomDevice", "null");
        reply("family/updateRoom", "null");
        reply("family/deleteRoom", "null");
        RoomActivity room = room();
        assertEquals("r1", last("device/list").query.get("roomUid"));
        // Tapping the gateway row opens NetgateActivity with its deviceId and mac.
        row(room, R.id.list, 0).performClick();
        Intent gateway = nextStarted(NetgateActivity.class);
        assertEquals("g1", gateway.getStringExtra("deviceId"));
        assertEquals("m1", gateway.getStringExtra("mac"));

        // Deleting row 1 unbinds k1 from r1 and drops the list to one row.
        row(room, R.id.list, 1).findViewById(R.id.delete).performClick();
        settle();
        assertJson("{\"roomUid\":\"r1\",\"deviceId\":\"k1\"}", last("family/unbindRoomDevice").body);
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.list)).getAdapter().getItemCount());

        room.findViewById(R.id.name_layout).performClick();
        answerDialog(room, "主卧");
        assertJson("{\"roomUid\":\"r1\",\"roomName\":\"主卧\"}", last("family/updateRoom").body);
        assertEquals("主卧", ((TextView) room.findViewById(R.id.name)).getText().toString());

        ((android.view.View) room.findViewById(R.id.edit).getParent()).findViewById(R.id.delete).performClick();
        // A null answer confirms the dialog without entering text.
        answerDialog(room, null);
        assertJson("{\"roomUid\":\"r1\"}", last("family/deleteRoom").body);
        assertTrue(room.isFinishing());
    }

    @Test
    public void moveTwoDevicesIntoRoom() {
        reply("device/unbindRoomDeviceList", "[{\"deviceId\":\"a\",\"deviceName\":\"A\",\"deviceType\":5},"
                + "{\"deviceId\":\"b\",\"deviceName\":\"B\",\"deviceType\":4},{\"deviceId\":\"c\",\"deviceName\":\"C\",\"deviceType\":6}]");
        reply("family/moveDevicesToRoom", "null");
        room().findViewById(R.id.edit).performClick();
        RoomAddDeviceActivity move = follow(RoomAddDeviceActivity.class);
        Toolbar toolbar = move.findViewById(R.id.toolbar);
        // With nothing checked, the title counts 0 and submit is disabled.
        assertEquals("已选择0个设备", toolbar.getTitle().toString());
        assertFalse(move.findViewById(R.id.submit).isEnabled());
        row(move, R.id.list, 0).findViewById(R.id.check).performClick();
        row(move, R.id.list, 2).findViewById(R.id.check).performClick();
        assertEquals("已选择2个设备", toolbar.getTitle().toString());
        move.findViewById(R.id.submit).performClick();
        settle();
        // The checked ids are sent in list order, a then c, with the room's uid.
        assertJson("{\"roomUid\":\"r1\",\"deviceIds\":[\"a\",\"c\"]}", last("family/moveDevicesToRoom").body);
        assertTrue(move.isFinishing());
    }
}
