/*
 * Checks the electrician tab and the two booking screens against stubbed replies. tab() stubs the
 * list, the default address and the save reply, then hosts the fragment. The tests cover list rows
 * and the certificate filter, which must survive a pull to refresh. They cover location handling,
 * which stores the position in MMKV and reports it to the server once. They cover booking a listed
 * electrician, where photos are uploaded before the order is saved and their URLs go with it. They
 * also cover the order in which a booking is refused without address, time or service, and booking
 * by service type with no electrician.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calravex.home.R;
import com.calravex.home.ui.fragment.ElectricianFragment;
import com.calravex.standin.ServerStandIn;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Electricians for users: find them, locate me, book one, book by service type. */
public class ElectricianTest extends ElectricianTestCase {

    private static final String LIST = "order/orderPlace/listResidencyApplicationInformation";
    private static final String DEFAULT_ADDRESS = "address/addressInformation/getDefaultAddressInformation";
    private static final String SAVE = "order/orderPlace/saveScheduleRepairInformation";
    private static final String UPLOAD = "oss/upload/multi";
    private static final String GPS = "user/updateGeographicalLocation";
    /**
     * This worker has no distance field, so its row hides the distance view. It is also the whole
     * list reply after filtering.
     */
    private static final String LOW = "{\"realName\":\"李师傅\",\"overallScore\":\"5\",\"powerCertificateType\":\"低压电工证\","
            + "\"specialtyName\":\"线路检修\",\"orderNumber\":3,\"userUid\":\"w2\"}";
    private static final String WORKERS = "[{\"realName\":\"张师傅\",\"overallScore\":\"4.5\",\"powerCertificateType\":\"高压电工证\","
            + "\"specialtyName\":\"电力安装\",\"orderNumber\":12,\"distance\":\"1.2km\",\"userUid\":\"w1\"}," + LOW + "]";

    private Host tab() {
        reply(LIST, WORKERS);
        reply(DEFAULT_ADDRESS, "{\"id\":7,\"region\":\"湖北省武汉市\",\"fullAddress\":\"珞瑜路1号\",\"capacity\":\"王先生\",\"telephone\":\"13800000000\"}");
        // The save reply is given whole, with code and message. Its message o9 is what the
        // order-detail screen later receives as id.
        replyRaw(SAVE, "{\"code\":200,\"message\":\"o9\"}");
        return host(ElectricianFragment.class);
    }

    @Test
    public void electriciansListedAndFilteredByCertificate() {
        Host host = tab();
        View root = host.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.list));
        View first = row(root, R.id.list, 0);
        assertEquals("张师傅", text(first, R.id.name));
        assertEquals("4.5分", text(first, R.id.fen));
        assertEquals("全部 12 单", text(first, R.id.dan));
        assertEquals("1.2km", text(first, R.id.juli));
        assertEquals(View.GONE, row(root, R.id.list, 1).findViewById(R.id.juli).getVisibility());
        // The first list request sends an empty certificate type, meaning no filter.
        assertEquals("", last(LIST).query.get("powerCertificateType"));

        reply(LIST, "[" + LOW + "]");
        host.findViewById(R.id.zjlx).performClick();
        // The certificate choices appear in the latest popup window. Its first row is the type
        // whose name is then sent and shown.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(pop, R.id.zjlxlist, 0).findViewById(R.id.item_home).performClick();
        settle();
        assertEquals("低压电工证", last(LIST).query.get("powerCertificateType"));
        assertEquals("低压电工证", text(root, R.id.zjlx));
        assertEquals(1, count(root, R.id.list));

        // A pull to refresh keeps the picked certificate type.
        int before = requests(LIST).size();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoRefresh();
        // Idling lets the refresh issue its request. The count must grow by exactly one and keep
        // the picked type.
        idle();
        assertEquals(before + 1, requests(LIST).size());
        assertEquals("低压电工证", last(LIST).query.get("powerCertificateType"));

        host.findViewById(R.id.gotolook).performClick();
        HaiBaoActivity poster = follow(HaiBaoActivity.class);
        assertEquals(R.drawable.haibao, shadowOf(((ImageView) poster.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void locationFixStoresGpsAndSendsItOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host host = tab();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("湖北省");
        address.setLocality("武汉市");
        address.setSubLocality("洪山区");
        address.setAddressLine(0, "湖北省武汉市洪山区珞瑜路1号");
        // The fragment's private geocoder field is read by reflection so its shadow can answer the
        // reverse lookup with the address above.
        Geocoder geocoder = ReflectionHelpers.getField(host.getSupportFragmentManager().getFragments().get(0), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));

        // Positions are stored and sent as longitude then latitude: 30.5, 114.3 becomes
        // "114.3,30.5". The same string goes into the list request's endPosition.
        shadowOf(manager).simulateLocation(fix(30.5, 114.3));
        settle();
        assertEquals("114.3,30.5", MMKV.defaultMMKV().decodeString("gps"));
        ServerStandIn.Request update = last(GPS);
        assertEquals("114.3,30.5", update.query.get("latLng"));
        assertEquals("湖北省武汉市洪山区珞瑜路1号", update.query.get("detailLocation"));
        assertEquals("114.3,30.5", last(LIST).query.get("endPosition"));
        // The mark joins the province, city and district parts of the address, without the street
        // line.
        assertEquals("湖北省武汉市洪山区", text(host.getWindow().getDecorView(), R.id.elec_mark));

        // Moves the clock ten seconds so the second location counts as a new update. It still
        // replaces the stored gps, but no second server update is sent.
        SystemClock.sleep(10_000);
        shadowOf(manager).simulateLocation(fix(31.2, 121.5));
        settle();
        assertEquals("121.5,31.2", MMKV.defaultMMKV().decodeString("gps"));
        assertEquals(1, requests(GPS).size());
    }

    @Test
    public void aGpsOnlyFixWithNoKnownAddressIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is on, and no address is set on the geocoder, so the reverse
        // lookup yields nothing.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host host = tab();
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches any crash thrown off the test thread. The handler is put back before the
        // asserts, so a failure leaves it unchanged.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        Location fix = fix(30.5, 114.3);
        fix.setProvider(LocationManager.GPS_PROVIDER);
        shadowOf(manager).simulateLocation(fix);
        settle();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("114.3,30.5", MMKV.defaultMMKV().decodeString("gps"));
        assertEquals(null, crash[0]);
        // The position is still stored, but no server update is sent without an address.
        assertTrue(requests(GPS).isEmpty());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Stamped with the current wall-clock and elapsed time, so each location is as fresh as
        // the moment it is simulated.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void bookChosenElectricianWithDefaultAddressTimeServiceAndPhotos() throws Exception {
        Host host = tab();
        // Row 0 is worker w1. The booking screen fills its address from the default-address reply,
        // with the contact shown as name(telephone).
        row(host, R.id.list, 0).findViewById(R.id.yuyue).performClick();
        YuYueActivity yuyue = follow(YuYueActivity.class);
        assertEquals("张师傅", text(yuyue.getWindow().getDecorView(), R.id.name));
        assertEquals("珞瑜路1号", text(yuyue.getWindow().getDecorView(), R.id.mark2));
        assertEquals("王先生(13800000000)", text(yuyue.getWindow().getDecorView(), R.id.us_name));
        String time = pickTime(yuyue);
        // This service choice is sent as pkSpecialtyInformation 2. The dlqx choice in a later test
        // sends 4.
        yuyue.findViewById(R.id.xljx).performClick();

        // Two photos, passed through the picker's compress step as the gallery would hand them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        idle(); // the picker ignores a tap within 600 ms of the clock's start
        // The empty photo slot opens the picker, whose start is consumed here so it doesn't affect
        // later checks.
        row(yuyue, R.id.recycler, 0).findViewById(R.id.no_image).performClick();
        nextStarted(PictureSelectorSupporterActivity.class);
        ArrayList<Uri> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = folder.newFile(name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            picked.add(Uri.fromFile(file));
        }
        // Calls the picker's compress engine directly with the two files and an empty listener,
        // and the booking screen then lists two photos.
        SelectorProviders.getInstance().getSelectorConfig().compressFileEngine.onStartCompress(yuyue, picked, (source, out) -> { });
        settle();
        assertEquals(2, count(yuyue.getWindow().getDecorView(), R.id.recycler));

        // The URLs the upload returns are joined with a comma into the save request's imgUrl.
        reply(UPLOAD, "[\"https://img/a.png\",\"https://img/b.png\"]");
        yuyue.findViewById(R.id.submit).performClick();
        settle();
        ServerStandIn.Request upload = last(UPLOAD);
        assertEquals("POST", upload.method);
        assertTrue(upload.body.contains("a.png") && upload.body.contains("b.png"));
        // The upload must finish before the save is sent, because the save carries its URLs.
        assertTrue(server.requests().indexOf(upload) < server.requests().indexOf(last(SAVE)));
        ServerStandIn.Request save = last(SAVE);
        assertEquals("7", save.query.get("pkAddressInformation"));
        assertEquals(time, save.query.get("doorTime"));
        assertEquals("2", save.query.get("pkSpecialtyInformation"));
        assertEquals("w1", save.query.get("residencyUserUid"));
        assertEquals("https://img/a.png,https://img/b.png", save.query.get("imgUrl"));

        // Confirming the success dialog opens the order detail with the saved id and closes the
        // booking screen.
        lastDialog().findViewById(R.id.confirm).performClick();
        assertEquals("o9", nextStarted(DingDanXiangQingActivity.class).getStringExtra("id"));
        assertTrue(yuyue.isFinishing());
    }

    /** Opens the visit-time picker and takes the time it offers first; returns the text shown. */
    private String pickTime(android.app.Activity activity) {
        activity.findViewById(R.id.time_right).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) root.getChildAt(root.getChildCount() - 1)).performClick();
        String time = text(activity.getWindow().getDecorView(), R.id.time_right);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        return time;
    }

    @Test
    public void workerRatingsAndBookingRefusedWithoutAddressTimeOrServiceThenPickedAddressUsed() {
        // A "null" default address leaves the booking with no address, so the first refusal is
        // about the address.
        reply(DEFAULT_ADDRESS, "null");
        replyRaw(SAVE, "{\"code\":200,\"message\":\"o10\"}");
        YuYueActivity yuyue = launch(YuYueActivity.class, new Intent(RuntimeEnvironment.getApplication(), YuYueActivity.class)
                .putExtra("item", "{\"realName\":\"张师傅\",\"overallScore\":\"4.5\",\"userUid\":\"w1\",\"orderNumber\":1}"));
        // A speed score of 0 and an empty appraisal list still open the dialog, which shows the
        // no-data view.
        reply("schedule/scheduleAppraise/listScheduleAppraise", "{\"overallScore\":4.5,\"professionalAvgScore\":4.8,\"speedAvgScore\":0,\"scheduleAppraiseList\":[]}");
        yuyue.findViewById(R.id.pingjia).performClick();
        settle();
        assertEquals("w1", last("schedule/scheduleAppraise/listScheduleAppraise").query.get("userUid"));
        View ratings = lastDialog();
        assertEquals("4.8", text(ratings, R.id.zhuanye));
        assertEquals(View.VISIBLE, ratings.findViewById(R.id.no_data).getVisibility());

        View submit = yuyue.findViewById(R.id.submit);
        submit.performClick();
        assertEquals(yuyue.getString(R.string.xuanzefuwudizhi), lastToast());

        yuyue.findViewById(R.id.mark_right).performClick();
        Intent pick = nextStarted(AddressManageActivity.class);
        assertTrue(pick.getBooleanExtra("tag", false));
        // Result code 101 with the address JSON in data sets the address used for the save, id 9.
        shadowOf(yuyue).receiveResult(pick, 101, new Intent().putExtra("data",
                "{\"id\":9,\"region\":\"湖北省武汉市\",\"fullAddress\":\"光谷1号\",\"capacity\":\"赵女士\",\"telephone\":\"13700000000\"}"));
        assertEquals("光谷1号", text(yuyue.getWindow().getDecorView(), R.id.mark2));
        submit.performClick();
        assertEquals(yuyue.getString(R.string.xuanzeshangmenshijian), lastToast());

        pickTime(yuyue);
        submit.performClick();
        assertEquals(yuyue.getString(R.string.xuanzefuwuxinxi), lastToast());
        settle();
        // Each refusal comes before any save request: address first, then time, then service.
        assertEquals(0, requests(SAVE).size());

        yuyue.findViewById(R.id.dlqx).performClick();
        submit.performClick();
        settle();
        assertEquals("9", last(SAVE).query.get("pkAddressInformation"));
        assertEquals("4", last(SAVE).query.get("pkSpecialtyInformation"));
        // With no photos nothing is uploaded and imgUrl is sent empty.
        assertEquals("", last(SAVE).query.get("imgUrl"));
        assertEquals(0, requests(UPLOAD).size());
    }

    @Test
    public void bookByServiceType() {
        Host host = tab();
        // Opening by service type fills the title, the large image and the default address without
        // choosing an electrician.
        host.findViewById(R.id.xianlujianxiu_layout).performClick();
        YuYueAnZhuangActivity booking = follow(YuYueAnZhuangActivity.class);
        View root = booking.getWindow().getDecorView();
        assertEquals(booking.getString(R.string.xianlujianxiu), text(root, R.id.title2));
        assertEquals(R.drawable.xianlujianxiu_big2, shadowOf(((ImageView) booking.findViewById(R.id.big)).getDrawable()).getCreatedFromResId());
        assertEquals("珞瑜路1号", text(root, R.id.mark2));
        booking.findViewById(R.id.submit).performClick();
        assertEquals(booking.getString(R.string.xuanzeshangmenshijian), lastToast());

        String time = pickTime(booking);
        booking.findViewById(R.id.submit).performClick();
        settle();
        ServerStandIn.Request save = last(SAVE);
        assertEquals("7", save.query.get("pkAddressInformation"));
        assertEquals(time, save.query.get("doorTime"));
        assertEquals("2", save.query.get("pkSpecialtyInformation"));
        // No electrician was chosen, so residencyUserUid is sent empty. The line-repair type still
        // maps to pkSpecialtyInformation 2.
        assertEquals("", save.query.get("residencyUserUid"));
        lastDialog().findViewById(R.id.confirm).performClick();
        assertEquals("o9", nextStarted(DingDanXiangQingActivity.class).getStringExtra("id"));
    }
}
