/*
 * Exercises the gateway screen, NetgateActivity, with two breakers: their list and switch toggles,
 * opening a breaker, and the settings menu's copy, rename, timing and unbind actions. Before each
 * test the breaker-list reply is registered and the gateway is launched with its extras. Each test
 * then taps views, answers dialogs through the inherited confirm helpers, and checks the recorded
 * request bodies, the started intents and the results.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;

import org.junit.Before;
import org.junit.Test;

/** A gateway with two breakers, opened from the home tab. */
public class GatewayTest extends DeviceTestCase {

    private NetgateActivity gateway;
    private RecyclerView list;

    @Before
    public void openGateway() {
        // b1 is online, switched off and free of faults. b2 is offline, switched on and has fault
        // 1, so its row shows the fault text and a disabled switch.
        reply("device/detail/dlqList", "[{\"deviceId\":\"b1\",\"deviceName\":\"客厅\",\"type\":1,\"onOffStatus\":\"ONLINE\",\"switchState\":0,\"fault\":0},"
                + "{\"deviceId\":\"b2\",\"deviceName\":\"厨房\",\"type\":2,\"onOffStatus\":\"OFFLINE\",\"switchState\":1,\"fault\":1}]");
        // Extras are given as key and value pairs. The menu copies mac and simNo, and the int type
        // 1 later reaches the timing screen as the string "1".
        gateway = launch(NetgateActivity.class, intent(NetgateActivity.class, "deviceId", "g1", "roomName", "一楼",
                "deviceName", "网关", "mac", "AA:BB", "type", 1, "simNo", "8986"));
        list = gateway.findViewById(R.id.list);
    }

    @Test
    public void listsBreakersAndSwitchesOne() {
        assertEquals("g1", last("device/detail/dlqList").query.get("deviceId"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("网关", title(gateway));
        View offline = itemView(list, 1);
        assertEquals("厨房", ((TextView) offline.findViewById(R.id.name)).getText().toString());
        assertEquals("故障", ((TextView) offline.findViewById(R.id.info)).getText().toString());
        assertFalse(offline.findViewById(R.id.kaiguan).isEnabled());

        // b1 starts at switchState 0, so the first confirmed tap sends 1 and the second sends 0
        // again.
        itemView(list, 0).findViewById(R.id.kaiguan).performClick();
        confirm();
        String body = last("device/switchControl").body;
        assertTrue(body, body.contains("\"deviceId\":\"b1\"") && body.contains("\"switchState\":1"));
        // The tile now shows the breaker on, so the next tap asks to switch it off.
        itemView(list, 0).findViewById(R.id.kaiguan).performClick();
        confirm();
        assertTrue(last("device/switchControl").body.contains("\"switchState\":0"));
    }

    @Test
    public void opensABreaker() {
        itemView(list, 0).findViewById(R.id.item_main).performClick();
        Intent started = nextStarted(SwitchActivity.class);
        assertEquals("b1", started.getStringExtra("deviceId"));
        assertEquals("客厅", started.getStringExtra("deviceName"));
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("一楼", started.getStringExtra("roomName"));
    }

    @Test
    public void menuCopiesRenamesAndOpensTiming() {
        // The set menu item starts NetgateMenuActivity, which follow launches from the started
        // intent.
        menu(gateway, R.id.set);
        NetgateMenuActivity menu = follow(NetgateMenuActivity.class);
        menu.findViewById(R.id.sim).performClick();
        assertEquals("8986", clipboard());
        menu.findViewById(R.id.mac).performClick();
        assertEquals("AA:BB", clipboard());

        menu.findViewById(R.id.name_layout).performClick();
        // The name is typed with spaces around it. The body carries it trimmed, and both the
        // menu's name label and the gateway's title change.
        confirm("  主网关 ");
        String body = last("device/updateDevice").body;
        assertTrue(body, body.contains("\"deviceId\":\"g1\"") && body.contains("\"deviceName\":\"主网关\""));
        assertEquals("主网关", ((TextView) menu.findViewById(R.id.name)).getText().toString());
        assertEquals("主网关", title(gateway));

        menu.findViewById(R.id.timing).performClick();
        Intent timing = nextStarted(TimingActivity.class);
        assertEquals("g1", timing.getStringExtra("deviceId"));
        assertEquals("1", timing.getStringExtra("deviceType"));
        // deviceList carries the breaker list as JSON, so b2's id appears in it.
        assertTrue(timing.getStringExtra("deviceList").contains("\"deviceId\":\"b2\""));
    }

    @Test
    public void blankNameIsNotSent() {
        menu(gateway, R.id.set);
        follow(NetgateMenuActivity.class).findViewById(R.id.name_layout).performClick();
        // A name made only of spaces sends no update request.
        confirm("   ");
        assertTrue(requests("device/updateDevice").isEmpty());
    }

    @Test
    public void unbindClosesMenuAndGateway() {
        menu(gateway, R.id.set);
        // The started intent is kept so that the menu's result can be paired with it when it is
        // returned to the gateway.
        Intent started = nextStarted(NetgateMenuActivity.class);
        NetgateMenuActivity menu = launch(NetgateMenuActivity.class, started);
        menu.findViewById(R.id.unbind).performClick();
        confirm();
        assertTrue(last("device/deleteDevice").body.contains("\"deviceId\":\"g1\""));
        assertTrue(menu.isFinishing());
        // Unbinding posts the gateway id, then the menu finishes with result code 101. Once that
        // result is returned, the gateway finishes with the same code and the data extra
        // "success".
        assertEquals(101, shadowOf(menu).getResultCode());

        returnResult(menu, gateway, started);
        assertTrue(gateway.isFinishing());
        assertEquals(101, shadowOf(gateway).getResultCode());
        assertEquals("success", shadowOf(gateway).getResultIntent().getStringExtra("data"));
    }
}
