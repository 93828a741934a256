/*
 * Drives the add-device flows under Robolectric. Each test launches AddDeviceActivity, clicks a
 * tile and takes the screen it starts. It fills that screen's form by typing or through a returned
 * scan result, then presses sure. It then checks the JSON body of the latest device/addDevice
 * request, the last toast and whether the screen finishes. The scan helpers grant the camera
 * permission, trigger the scanner and answer the started TypedScanActivity with an HmsScan through
 * receiveResult. The camera tests also set the phone's Wi-Fi connection on the shadow WifiManager
 * before the tile is clicked, and advance the main looper so the configuration runs.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.widget.EmptyToast;
import com.calravex.standin.ServerStandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.TypedScanActivity;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

/** The add-device tiles and the add screens they open. */
public class AddDeviceTest extends AppTestCase {

    /** Opens the tile's screen from the add-device screen the home tab's add button opens. */
    private <T extends Activity> T tile(int tile, Class<T> screen) {
        // A fresh AddDeviceActivity is launched on every call, so a test can open several tiles in
        // turn without relying on an earlier screen; follow then returns the started screen as the
        // given class.
        launch(AddDeviceActivity.class).findViewById(tile).performClick();
        return follow(screen);
    }

    /**
     * Sets the whole text at once; the id must name an EditText on that screen, or the cast throws
     * ClassCastException.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Scans the code through the scanner item (the camera permission granted). */
    private void scan(BaseActivity screen, String code) {
        // The permission is granted before the menu action, so the scanner item goes straight to
        // starting the scanner activity that returnScan looks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scanner, 0);
        returnScan(screen, code);
    }

    private void returnScan(Activity screen, String code) {
        // Takes the TypedScanActivity intent the screen just started and answers it with RESULT_OK
        // and an HmsScan holding the code under ScanUtil.RESULT; the code is passed exactly as
        // given, spaces included.
        Intent scanner = nextStarted(TypedScanActivity.class);
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code)));
    }

    private JsonObject added() {
        // Reads the latest recorded device/addDevice request and parses its body as a JSON object.
        ServerStandIn.Request request = last("device/addDevice");
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    /**
     * Checks one successful add: the name, mac and deviceType in the body, the add_success toast,
     * and that the screen has called finish.
     */
    private void assertAdded(Activity screen, String name, String mac, int deviceType) {
        JsonObject body = added();
        assertEquals(name, body.get("deviceName").getAsString());
        assertEquals(mac, body.get("mac").getAsString());
        assertEquals(deviceType, body.get("deviceType").getAsInt());
        assertEquals(screen.getString(R.string.add_success), lastToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreenWithItsExtras() {
        AddDeviceActivity add = launch(AddDeviceActivity.class);
        // Each row holds the tile id, the expected screen class, the deviceType extra, the
        // titleName string resource (null when none is sent) and the type extra. Because
        // getIntExtra defaults to 0, a 0 also passes when the extra is absent. Smoke and gas both
        // open AddSmokeActivity and differ only in deviceType (3 or 6) and title.
        Object[][] tiles = {
                {R.id.gateway_4g, AddGatawayActivity.class, 1, null, 1},
                {R.id.gateway_wifi, AddGatawayActivity.class, 1, null, 2},
                {R.id.smart_camera, AddCameraActivity.class, 2, R.string.camera, 0},
                {R.id.smoke_alarm, AddSmokeActivity.class, 3, R.string.smoke_alarm, 0},
                {R.id.smart_switch, AddSocketSwitchActivity.class, 4, R.string.smart_switch, 0},
                {R.id.smart_socket, AddTestActivity.class, 5, R.string.smart_socket, 0},
                {R.id.gas_alarm, AddSmokeActivity.class, 6, R.string.gas_alarm, 0},
        };
        // Every tile is clicked on the same screen, and nextStarted is called once per click, so
        // each row checks only the intent that its own click started.
        for (Object[] tile : tiles) {
            add.findViewById((Integer) tile[0]).performClick();
            Intent intent = nextStarted((Class<? extends Activity>) tile[1]);
            assertEquals(tile[2], intent.getIntExtra("deviceType", 0));
            // getStringExtra returns null for an absent extra, so the null rows assert that the
            // gateway tiles pass no title.
            assertEquals(tile[3] == null ? null : add.getString((Integer) tile[3]), intent.getStringExtra("titleName"));
            assertEquals(tile[4], intent.getIntExtra("type", 0));
        }
    }

    @Test
    public void addsA4gGatewayWithAScannedMac() {
        AddGatawayActivity gateway = tile(R.id.gateway_4g, AddGatawayActivity.class);
        type(gateway, R.id.device_name, "客厅网关");
        // The scanned value has spaces on both sides, and the assertion below expects the mac
        // without them, so the gateway screen must trim what it scans.
        scan(gateway, " 00:1A:2B:3C:4D:5E ");
        gateway.findViewById(R.id.sure).performClick();
        settle();
        assertAdded(gateway, "客厅网关", "00:1A:2B:3C:4D:5E", 1);
        // The 4g tile's type extra of 1 reaches the body as its type field.
        assertEquals(1, added().get("type").getAsInt());
    }

    @Test
    public void addsASmokeDetector() {
        AddSmokeActivity smoke = tile(R.id.smoke_alarm, AddSmokeActivity.class);
        assertEquals(smoke.getString(R.string.smoke_alarm), ((Toolbar) smoke.findViewById(R.id.toolbar)).getTitle());
        type(smoke, R.id.device_name, "厨房烟感");
        // The smoke screen takes its mac typed into device_mac rather than from a scan.
        type(smoke, R.id.device_mac, "860000000000001");
        smoke.findViewById(R.id.sure).performClick();
        settle();
        assertAdded(smoke, "厨房烟感", "860000000000001", 3);
    }

    @Test
    public void addsASwitchAndASocket() {
        AddSocketSwitchActivity switchScreen = tile(R.id.smart_switch, AddSocketSwitchActivity.class);
        type(switchScreen, R.id.device_name, "门厅开关");
        scan(switchScreen, "A4CF12000001");
        switchScreen.findViewById(R.id.sure).performClick();
        settle();
        assertAdded(switchScreen, "门厅开关", "A4CF12000001", 4);

        AddTestActivity socket = tile(R.id.smart_socket, AddTestActivity.class);
        type(socket, R.id.device_name, "卧室插座");
        // The socket screen's mac field has the id mac, not device_mac as on the smoke screen.
        type(socket, R.id.mac, "A4CF12000002");
        socket.findViewById(R.id.sure).performClick();
        settle();
        assertAdded(socket, "卧室插座", "A4CF12000002", 5);
    }

    @Test
    public void aMissingNameOrMacIsRefused() {
        AddSmokeActivity gas = tile(R.id.gas_alarm, AddSmokeActivity.class);
        // With nothing typed, the name is checked first, so the toast asks for the name even
        // though the mac is empty too.
        gas.findViewById(R.id.sure).performClick();
        assertEquals(gas.getString(R.string.input_device_name), lastToast());
        type(gas, R.id.device_name, "燃气");
        // A mac made only of spaces counts as missing, so the check trims before testing for
        // empty.
        type(gas, R.id.device_mac, "  ");
        gas.findViewById(R.id.sure).performClick();
        assertEquals(gas.getString(R.string.input_device_mac), lastToast());
        // settle lets any pending work run, so the empty request list shows that neither press
        // reached the server.
        settle();
        assertTrue(requests("device/addDevice").isEmpty());
        assertFalse(gas.isFinishing());
    }

    /** The camera's screen with its form filled in, the phone on the Wi-Fi network given (or none). */
    private AddCameraActivity camera(String wifi, String password) {
        // Only the camera permission is granted here; the location permission is left to the
        // caller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A null wifi leaves the connection info unset, which the refusal test uses for a phone
        // without Wi-Fi.
        if (wifi != null) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(wifi);
            WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            shadowOf(manager).setConnectionInfo(info);
        }
        AddCameraActivity camera = tile(R.id.smart_camera, AddCameraActivity.class);
        type(camera, R.id.device_name, "门口摄像头");
        type(camera, R.id.wifi_name, "home");
        type(camera, R.id.wifi_psd, password);
        // Pressing sure runs the form checks; callers then look at the toast, the started scanner
        // or the result of a scan.
        camera.findViewById(R.id.sure).performClick();
        return camera;
    }

    @Test
    public void addsACameraFromItsQrCode() {
        // Of all the camera tests, only this one grants the location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddCameraActivity camera = camera("home", "12345678");
        // The scanner toolbar item is hidden on this screen, so the scanner that returnScan
        // answers was started by pressing sure.
        assertFalse(((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().findItem(R.id.scanner).isVisible());
        // The first segment ends with the serial (10), the verify code (7) and two more characters.
        returnScan(camera, "QR" + "E12345678A" + "ABCDEFG" + "01-8f");
        // Running the queued main-thread work delivers the config_wifi_succeed toast and takes the
        // loading dialog down.
        ShadowLooper.idleMainLooper();
        assertEquals(camera.getString(R.string.config_wifi_succeed), lastToast());
        assertFalse(camera.isShowDialog());
        // The clock is moved on 35 seconds so the delayed step runs and posts device/addDevice;
        // settle then completes that request.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        settle();
        // The seven characters after the serial are sent as validateCode, and the ten-character
        // serial is sent as the mac.
        assertEquals("ABCDEFG", added().get("validateCode").getAsString());
        assertAdded(camera, "门口摄像头", "E12345678A", 2);
    }

    @Test
    public void aCameraWithoutWifiAShortPasswordOrABadCodeIsRefused() {
        // With no SSID set, pressing sure starts nothing, so no scanner opens.
        AddCameraActivity camera = camera(null, "12345678");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A seven-character password is refused with input_wifi_psd, while the eight-character one
        // in the other cases passes.
        camera = camera("home", "1234567");
        assertEquals(camera.getString(R.string.input_wifi_psd), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        camera = camera("home", "12345678");
        // This code lacks the QR layout used in the success test, so it is refused with
        // scan_data_error and no loading dialog is left up.
        returnScan(camera, "E12345678A-ABCDEFG");
        assertEquals(camera.getString(R.string.scan_data_error), lastToast());
        assertFalse(camera.isShowDialog());
    }

    @Test
    public void aFailedConfigurationTakesTheLoadingDialogDown() {
        AddCameraActivity camera = camera("home", "12345678");
        // This is the same code as the success test, but this run does not grant the location
        // permission, and the configuration ends in failure.
        returnScan(camera, "QRE12345678AABCDEFG01-8f");
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        settle();
        // The latest dialog is an EmptyToast, the loading dialog is gone, and no add request is
        // sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmptyToast);
        assertFalse(camera.isShowDialog());
        assertTrue(requests("device/addDevice").isEmpty());
    }
}
