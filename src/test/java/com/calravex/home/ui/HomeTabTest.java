/*
 * Drives the home tab, IndexFragment, inside the test Host with replies for families, rooms and
 * devices, power and the alarm count. It checks which family each reload uses, which screen and
 * extras each device opens, the power-binding toggle, the alarm badge and the weather after a
 * location fix. The varargs home helper registers the four replies before host starts the
 * fragments, so the first load finds them. pickFamily changes the family through the popup and
 * settles, after which the tests read query parameters and familyuid headers to see which family
 * the later requests carried.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calravex.home.R;
import com.calravex.home.ui.fragment.ErrorFragment;
import com.calravex.home.ui.fragment.IndexFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The home tab: families, devices by room, power, alarm badge, weather. */
public class HomeTabTest extends HomeTestCase {

    /**
     * Two families in popup order. f1 comes first and is stored as the current family on the first
     * load, so pickFamily(host, 1) picks f2.
     */
    private static final String FAMILIES = "[{\"familyUid\":\"f1\",\"familyName\":\"老家\"},{\"familyUid\":\"f2\",\"familyName\":\"新家\"}]";
    /**
     * The first room holds one device of each deviceType from 1 to 6, in the same order as the
     * screens, extras and ids arrays of devicesByRoomOpenTheirScreens. The two deviceType 1
     * entries differ in pid and type, and they open the gateway and breaker screens. The second
     * room holds only the smoke detector k2.
     */
    private static final String DEVICES = "[{\"roomName\":\"全部\",\"deviceList\":["
            + "{\"deviceId\":\"g1\",\"deviceName\":\"网关\",\"deviceType\":1,\"pid\":\"0\",\"type\":1,\"mac\":\"m1\",\"simNo\":\"s1\",\"roomName\":\"客厅\",\"onOffStatus\":\"ONLINE\",\"fault\":0},"
            + "{\"deviceId\":\"b1\",\"deviceName\":\"断路器\",\"deviceType\":1,\"pid\":\"g1\",\"type\":2,\"roomName\":\"客厅\",\"fault\":1},"
            + "{\"deviceId\":\"c1\",\"fault\":0,\"deviceType\":2,\"mac\":\"m2\",\"validateCode\":\"v2\"},"
            + "{\"deviceId\":\"k1\",\"fault\":0,\"deviceType\":3,\"mac\":\"m3\",\"simNo\":\"s3\"},"
            + "{\"deviceId\":\"w1\",\"fault\":0,\"deviceType\":4,\"type\":3,\"mac\":\"m4\"},"
            + "{\"deviceId\":\"p1\",\"fault\":0,\"deviceType\":5,\"type\":1,\"mac\":\"m5\"},"
            + "{\"deviceId\":\"q1\",\"fault\":0,\"deviceType\":6,\"mac\":\"m6\",\"simNo\":\"s6\"}]},"
            + "{\"roomName\":\"卧室\",\"deviceList\":[{\"deviceId\":\"k2\",\"fault\":0,\"deviceName\":\"卧室烟感\",\"deviceType\":3}]}]";

    /**
     * Shows only the home tab.
     */
    private Host home(int alarmNum) {
        return home(alarmNum, IndexFragment.class);
    }

    /**
     * The alarm count is put into the getAlarmNum reply, so the badge tests choose the number the
     * tab shows first.
     */
    @SafeVarargs
    private final Host home(int alarmNum, Class<? extends Fragment>... fragments) {
        reply("family/familyList", FAMILIES);
        reply("family/familyRoomsDevsList", DEVICES);
        reply("family/getHomePageData", "{\"todayPower\":\"1.5\",\"monthPower\":\"30.2\"}");
        reply("alarm/getAlarmNum", "{\"alarmNum\":" + alarmNum + "}");
        return host(fragments);
    }

    @Test
    public void pickFamilyFromPopupReloadsRoomsPowerAndAlarms() {
        // The alarm analysis tab stands beside the home tab, as on the main screen.
        reply("device/getDeviceStatistics", "{\"totalDeviceNum\":2,\"warningCount\":0,\"faultCount\":0}");
        reply("alarm/alarmAnalysis", "{\"alarmPropotionData\":[],\"alarmTrendData\":[]}");
        Host host = home(0, ErrorFragment.class, IndexFragment.class);
        MMKV mmkv = MMKV.defaultMMKV();
        // Before any pick, the first family's uid is stored in MMKV and used for the room and
        // device list.
        assertEquals("f1", mmkv.decodeString("FamilyUid"));
        assertEquals("f1", last("family/familyRoomsDevsList").query.get("familyUid"));

        pickFamily(host, 1);
        assertEquals("f2", mmkv.decodeString("FamilyUid"));
        assertEquals("新家", mmkv.decodeString("FamilyName"));
        assertEquals("新家", ((TextView) host.findViewById(R.id.myhome)).getText().toString());
        assertEquals("f2", last("family/familyRoomsDevsList").query.get("familyUid"));
        assertEquals("f2", last("family/getHomePageData").headers.get("familyuid"));
        assertEquals("f2", last("alarm/getAlarmNum").headers.get("familyuid"));
        // The second tab's requests are checked only after the main looper has been advanced by a
        // second and settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("f2", last("device/getDeviceStatistics").headers.get("familyuid"));
        assertEquals("f2", last("alarm/alarmAnalysis").headers.get("familyuid"));

        // The popup's edit entry opens FamilyActivity.
        host.findViewById(R.id.home_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.home_edit).performClick();
        nextStarted(FamilyActivity.class);
    }

    @Test
    public void devicesByRoomOpenTheirScreens() {
        Host host = home(0);
        List<Class<? extends Activity>> screens = Arrays.asList(NetgateActivity.class, SwitchActivity.class,
                CameraActivity.class, SmokeActivity.class, MultiControlSwitchActivity.class, SocketActivity.class,
                GasActivity.class);
        // Each entry is the sorted set of extra keys for one screen, compared as its TreeSet
        // string. Any extra that is added or dropped fails the test, whatever order the keys were
        // put in.
        String[] extras = {"[deviceId, deviceName, mac, roomName, simNo, type]", "[deviceId, deviceName, roomName, type]",
                "[deviceId, deviceName, mac, validateCode]", "[deviceId, deviceName, mac, simNo]",
                "[deviceId, deviceName, mac, roomName, type]", "[deviceId, deviceName, mac, roomName, type]",
                "[deviceId, deviceName, mac, simNo]"};
        String[] ids = {"g1", "b1", "c1", "k1", "w1", "p1", "q1"};
        for (int i = 0; i < screens.size(); i++) {
            row(host, R.id.list, i).performClick();
            Intent intent = nextStarted(screens.get(i));
            assertEquals(extras[i], new TreeSet<>(intent.getExtras().keySet()).toString());
            assertEquals(ids[i], intent.getStringExtra("deviceId"));
        }
        // These values come from the gateway's simNo s1 and the camera's validateCode v2 in
        // DEVICES.
        assertEquals("s1", nextIntentOf(host, 0).getStringExtra("simNo"));
        assertEquals("v2", nextIntentOf(host, 2).getStringExtra("validateCode"));

        // An online 4G gateway shows the 4G badge, a breaker with a fault the error text; the
        // second tab shows its own devices.
        ImageView net = row(host, R.id.list, 0).findViewById(R.id.net);
        // g1 is online with type 1, and its net icon is checked by the drawable resource it was
        // made from.
        assertEquals(R.drawable.tab_icon_4g_on, shadowOf(net.getDrawable()).getCreatedFromResId());
        assertEquals(host.getString(R.string.error2), ((TextView) row(host, R.id.list, 1).findViewById(R.id.info)).getText().toString());
        // Position 1 of the index list is the second room, and choosing it leaves a list of one
        // device, k2.
        row(host, R.id.index, 1).performClick();
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) host.findViewById(R.id.list)).getAdapter().getItemCount());
        row(host, R.id.list, 0).performClick();
        assertEquals("k2", nextStarted(SmokeActivity.class).getStringExtra("deviceId"));
        host.findViewById(R.id.index_menu).performClick();
        nextStarted(RoomListActivity.class);
    }

    /**
     * Presses the row and takes whatever activity was started next from the application shadow,
     * without checking its class, so that the extras can be read.
     */
    private Intent nextIntentOf(Host host, int position) {
        row(host, R.id.list, position).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void powerSummaryAndBindingToggle() {
        Host host = home(0);
        // Today's and this month's power are shown exactly as the strings returned by
        // getHomePageData.
        assertEquals("1.5", ((TextView) host.findViewById(R.id.electricity_today)).getText().toString());
        assertEquals("30.2", ((TextView) host.findViewById(R.id.electricity_month)).getText().toString());

        // d1 is unbound (bindStatus 0) and d2 is bound (1). Tapping d1 posts addDevStaPower and
        // tapping d2 posts deleteDevStaPower, each with a body of only the deviceId, and each
        // row's icon flips to the opposite state.
        reply("family/devStaPowerList", "[{\"deviceId\":\"d1\",\"deviceName\":\"A\",\"deviceType\":1,\"type\":1,\"bindStatus\":0},"
                + "{\"deviceId\":\"d2\",\"deviceName\":\"B\",\"deviceType\":5,\"bindStatus\":1}]");
        reply("family/addDevStaPower", "null");
        reply("family/deleteDevStaPower", "null");
        host.findViewById(R.id.electricity_today_layout).performClick();
        BindingPowerActivity power = follow(BindingPowerActivity.class);
        row(power, R.id.list, 0).findViewById(R.id.selectIcon).performClick();
        settle();
        assertEquals("{\"deviceId\":\"d1\"}", last("family/addDevStaPower").body);
        assertEquals(R.drawable.form_quanxuan, iconOf(row(power, R.id.list, 0)));
        row(power, R.id.list, 1).findViewById(R.id.selectIcon).performClick();
        settle();
        assertEquals("{\"deviceId\":\"d2\"}", last("family/deleteDevStaPower").body);
        assertEquals(R.drawable.form_weixuan, iconOf(row(power, R.id.list, 1)));
    }

    /**
     * Resource id of the drawable that the row's select icon was created from.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.selectIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void alarmBadgeShowsCountCapsAtNinePlusAndHidesZero() {
        // A count of 12 shows "9+". After a new reply and a pick, 5 shows as is, and 0 hides the
        // badge with GONE. Each new count is picked up by the reload that a family pick triggers.
        Host host = home(12);
        TextView badge = host.findViewById(R.id.redpoint);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("9+", badge.getText().toString());
        reply("alarm/getAlarmNum", "{\"alarmNum\":5}");
        pickFamily(host, 1);
        assertEquals("5", badge.getText().toString());
        reply("alarm/getAlarmNum", "{\"alarmNum\":0}");
        pickFamily(host, 0);
        assertEquals(View.GONE, badge.getVisibility());
        host.findViewById(R.id.waring).performClick();
        nextStarted(AlarmActivity.class);
    }

    /**
     * Opens the family popup and presses the row at the position, which follows the order of
     * FAMILIES.
     */
    private void pickFamily(Host host, int position) {
        host.findViewById(R.id.home_layout).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(pop.getContentView(), R.id.homelist, position).performClick();
        settle();
    }

    @Test
    public void weatherAfterLocationFix() {
        reply("weather/getWeather", "{\"textDay\":\"晴\",\"tempMin\":\"20\",\"tempMax\":\"28\"}");
        // The permission is granted and the network provider enabled before the host starts, so
        // the tab can ask for a fix as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host host = home(0);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf(manager).simulateLocation(fix);
        settle();
        // The location query puts longitude before latitude: latitude 30.5 and longitude 114.3
        // give "114.3,30.5". The label joins textDay with tempMin~tempMax and the degree sign.
        assertEquals("114.3,30.5", last("weather/getWeather").query.get("location"));
        assertEquals("晴 20~28℃", ((TextView) host.findViewById(R.id.weather)).getText().toString());
    }

    @Test
    public void weatherAfterAGpsOnlyFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off and GPS on, a GPS fix alone yields the same location
        // query.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home(0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        shadowOf(manager).simulateLocation(fix);
        settle();
        assertEquals("114.3,30.5", last("weather/getWeather").query.get("location"));
    }

    @Test
    public void withoutPermissionWeatherAsksForIt() {
        Host host = home(0);
        TextView weather = host.findViewById(R.id.weather);
        // Without the location permission the label shows its tap prompt. Tapping it opens a
        // dialog that answerDialog answers, and then coarse location is requested.
        assertEquals("点击获取天气", weather.getText().toString());
        weather.performClick();
        answerDialog(host, null);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }
}
