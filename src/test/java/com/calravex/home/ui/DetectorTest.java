/*
 * Opens the smoke and gas detector screens on stubbed detail replies and checks the shown fields,
 * the fault lists and the commands sent. The smoke test goes from the detail screen through its
 * toolbar to the settings screen, renames the device there and checks that the detail screen's
 * title and next menu launch carry the new name. The gas tests check that the valve can only be
 * closed remotely, that silencing sends two button requests a second apart, and that unbinding
 * from the settings screen finishes the detail screen through the result it returns.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.R;

import org.junit.Test;

/** Smoke and gas detectors opened from the home tab. */
public class DetectorTest extends DeviceTestCase {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void smokeDetailAndRenameWithTheTitleFollowing() {
        // Nine fault fields give nine list rows. The first, with value 2, is expected in the
        // rgb_d83e39 colour.
        reply("device/detail/smoke", "{\"deviceName\":\"厨房烟感\",\"mac\":\"S1MAC\",\"temp\":\"26\",\"quantity\":\"3\","
                + "\"electricity\":\"80\",\"onOffStatus\":\"ONLINE\",\"fault1\":\"2\",\"fault2\":\"0\",\"fault3\":\"0\",\"fault4\":\"0\","
                + "\"fault5\":\"0\",\"fault6\":\"0\",\"fault7\":\"0\",\"fault8\":\"0\",\"fault9\":\"1\"}");
        // The simNo extra is what the settings screen copies to the clipboard later on.
        SmokeActivity smoke = launch(SmokeActivity.class, intent(SmokeActivity.class, "deviceId", "s1", "deviceName", "厨房烟感",
                "mac", "S1MAC", "simNo", "8986"));
        View root = smoke.getWindow().getDecorView();
        assertEquals("s1", last("device/detail/smoke").query.get("deviceId"));
        assertEquals("26°C", text(root, R.id.device_temp));
        assertEquals("3", text(root, R.id.smokequantity));
        assertEquals("80%", text(root, R.id.batterycapacity));
        assertEquals("在线", text(root, R.id.online));
        RecyclerView faults = smoke.findViewById(R.id.error);
        assertEquals(9, faults.getAdapter().getItemCount());
        TextView fire = itemView(faults, 0).findViewById(R.id.item_error_name);
        assertEquals("火警", fire.getText().toString());
        assertEquals(ContextCompat.getColor(smoke, R.color.rgb_d83e39), fire.getCurrentTextColor());

        menu(smoke, R.id.set);
        SmokeMenuActivity menu = follow(SmokeMenuActivity.class);
        assertEquals("S1MAC", text(menu.getWindow().getDecorView(), R.id.mac));
        menu.findViewById(R.id.sim).performClick();
        assertEquals("8986", clipboard());
        menu.findViewById(R.id.name_layout).performClick();
        // The dialog's input gets the new name before OK. The update request carries it, and the
        // still-open detail screen's title changes without being reopened.
        confirm("卧室烟感");
        assertTrue(last("device/updateDevice").body.contains("\"deviceName\":\"卧室烟感\""));
        assertEquals("卧室烟感", title(smoke));
        menu(smoke, R.id.set);
        // The next menu launch passing the new name shows the detail screen keeps the renamed
        // value as its own state.
        assertEquals("卧室烟感", nextStarted(SmokeMenuActivity.class).getStringExtra("deviceName"));
    }

    private GasActivity openGas(int switchState) {
        // switchState is a parameter so each test can start with the valve open (0) or closed (1).
        // medium 0 and gas_sensor_state 2 are what the two status texts asserted below are derived
        // from.
        reply("device/detail/gas", "{\"deviceName\":\"燃气\",\"mac\":\"G1MAC\",\"gas_value\":5,\"battery_value\":90,\"medium\":0,"
                + "\"gas_sensor_state\":2,\"onOffStatus\":\"ONLINE\",\"switchState\":" + switchState + ",\"simNo\":\"8987\","
                + "\"fault1\":\"0\",\"fault2\":\"1\",\"fault3\":\"0\",\"fault4\":\"0\",\"fault5\":\"0\",\"fault6\":\"2\"}");
        return launch(GasActivity.class, intent(GasActivity.class, "deviceId", "gas1", "deviceName", "燃气", "mac", "G1MAC", "simNo", "8987"));
    }

    @Test
    public void gasDetailClosesTheValveAndSilences() {
        GasActivity gas = openGas(0);
        View root = gas.getWindow().getDecorView();
        assertEquals("天然气", text(root, R.id.jiancejiezhi));
        assertEquals("高浓度", text(root, R.id.ranqijiancezhuangtai));
        assertEquals("5%", text(root, R.id.qitirongdu));
        assertEquals(6, ((RecyclerView) gas.findViewById(R.id.error)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, gas.findViewById(R.id.control_layout).getVisibility());

        // With the valve open, the click sends switchState 1. One second later the detail is
        // fetched again, for two detail requests in all.
        gas.findViewById(R.id.switch_control).performClick();
        settle();
        String body = last("device/switchControl").body;
        assertTrue(body, body.contains("\"deviceId\":\"gas1\"") && body.contains("\"switchState\":\"1\""));
        elapse(1000);
        assertEquals(2, requests("device/detail/gas").size());

        // Silencing sends button 2 at once, then button 1 after 1000 ms, and only then shows the
        // success toast.
        gas.findViewById(R.id.xiaoyin).performClick();
        settle();
        assertEquals(1, requests("device/setButton").size());
        assertTrue(last("device/setButton").body.contains("\"button\":\"2\""));
        elapse(1000);
        assertEquals(2, requests("device/setButton").size());
        assertTrue(last("device/setButton").body.contains("\"button\":\"1\""));
        assertEquals("消音成功", lastToast());
    }

    @Test
    public void aClosedValveIsNotOpenedFromTheApp() {
        GasActivity gas = openGas(1);
        // With the valve already closed the click is refused with a toast, and no control request
        // is sent.
        gas.findViewById(R.id.switch_control).performClick();
        settle();
        assertEquals("为了安全，不能远程打开燃气阀门", lastToast());
        assertTrue(requests("device/switchControl").isEmpty());
    }

    @Test
    public void gasRenameFollowsAndUnbindCloses() {
        GasActivity gas = openGas(0);
        menu(gas, R.id.set);
        // Gas passes its MAC under macNo, where the smoke screen's menu shows it from the mac
        // extra.
        Intent started = nextStarted(SmokeMenuActivity.class);
        assertEquals("G1MAC", started.getStringExtra("macNo"));
        SmokeMenuActivity menu = launch(SmokeMenuActivity.class, started);
        menu.findViewById(R.id.name_layout).performClick();
        confirm("厨房燃气");
        assertEquals("厨房燃气", title(gas));
        menu.findViewById(R.id.unbind).performClick();
        confirm();
        assertTrue(last("device/deleteDevice").body.contains("\"deviceId\":\"gas1\""));
        // The unbind result has to reach the detail screen, which then finishes.
        returnResult(menu, gas, started);
        assertTrue(gas.isFinishing());
    }
}
