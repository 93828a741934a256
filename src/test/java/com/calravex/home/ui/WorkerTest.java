/*
 * Drives the worker side of the app under Robolectric: registering as an electrician, the order
 * hall with its location report, accepting an order, the per-tab order list, and the detail
 * screen's status changes and phone calls. Each test queues server replies by path, launches a
 * screen, acts on its views and calls settle so queued work runs. It then checks the query of the
 * last request sent to a path, and the toasts, dialogs or started screens that follow. The setup
 * stores a token and the worker flag in MMKV and answers the specialty list that the registration
 * rows are built from. Helpers lay out RecyclerViews so their rows exist, find the DialogX custom
 * view on screen, and hand a picked photo straight to the selector's result listener.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.calravex.home.ui.fragment.DianGongFragment;
import com.calravex.standin.ServerStandIn;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** The electrician registers, takes orders from the hall and works them. */
public class WorkerTest extends AppTestCase {

    /** Hosts the order-hall tab as the main screen does for a worker. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // app's theme.
            setTheme(R.style.Theme_Home);
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its view exists as soon as the host is
            // launched.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DianGongFragment()).commitNow();
        }
    }

    /**
     * Server paths the worker screens call; tests queue replies on them and read back what the
     * screens sent.
     */
    private static final String LIST = "order/orderPlace/listScheduleRepairInformation";
    private static final String UPDATE = "order/orderPlace/updateScheduleRepairInformationStatus";
    private static final String DETAIL = "order/orderPlace/scheduleRepairDetailInformation";
    private static final String SAVE = "residency/residencyApplication/saveResidencyApplication";
    /**
     * One open order: status 1, specialty 2, and a region and fullAddress that join into the shown
     * address. Its two comma-separated image names give two thumbnails, and its telephone is the
     * number the customer button dials. Other orders are made from it by replacing its id, status
     * or specialty text.
     */
    private static final String ORDER = "{\"id\":\"o-7\",\"status\":1,\"pkSpecialtyInformation\":2,\"content\":\"插座不通电\","
            + "\"doorTime\":\"2024-05-01 09:30\",\"createDate\":\"2024-04-30 18:00\",\"distance\":\"1.2km\",\"imgUrl\":\"a.jpg,b.jpg\","
            + "\"addressInformation\":{\"region\":\"浙江省杭州市\",\"fullAddress\":\"文一路1号\",\"telephone\":\"13911112222\"}}";

    @Before
    public void worker() {
        // Runs before each test so every screen sees a token and the worker flag. The specialty
        // reply gives three rows with ids 1, 2 and 3, in that order.
        MMKV.defaultMMKV().encode("token", "t-1");
        MMKV.defaultMMKV().encode("isWorker", true);
        reply("specialty/specialtyInformation/listSpecialtyInformation",
                "[{\"id\":1,\"specialtyName\":\"电路安装\"},{\"id\":2,\"specialtyName\":\"线路检修\"},{\"id\":3,\"specialtyName\":\"设备维修\"}]");
    }

    private static View row(Activity activity, int list, int position) {
        return row(activity.getWindow().getDecorView(), list, position);
    }

    /**
     * Measuring the list 1080 wide and laying it out 4000 tall makes it bind rows for the
     * positions the tests ask for. A position that gets no view holder yields null, and reading
     * itemView then throws.
     */
    private static View row(View root, int list, int position) {
        RecyclerView recycler = root.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView; EditText and Button both qualify, which is how the name
        // field and the submit button are read.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The custom view of the DialogX message dialog on screen. */
    private static View dialogView() {
        // Idling the main looper first lets a dialog shown by posted work appear before the
        // running list is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = null;
        // A message dialog without a custom view, such as a plain confirm, is skipped; when
        // several have one, the last in the list wins.
        for (BaseDialog dialog : BaseDialog.getRunningDialogList()) {
            if (dialog instanceof MessageDialog && ((MessageDialog) dialog).getCustomView() != null) {
                view = ((MessageDialog) dialog).getCustomView();
            }
        }
        assertNotNull("no dialog", view);
        return view;
    }

    /** PictureSelector's gallery cannot run here: the picked file goes to the listener the screen gave it. */
    private void pick(Activity activity, int photo, String name, String url) throws Exception {
        // Runs a second of main-looper time before the click, so work posted by the previous step
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click opens the selector, which leaves its result listener in the shared selector
        // config; the test then calls that listener with one local file, in place of the gallery.
        activity.findViewById(photo).performClick();
        LocalMedia media = new LocalMedia();
        // The file must exist, so it is created in the test's temporary folder, and its name is
        // what the upload's multipart body must carry.
        media.setRealPath(folder.newFile(name).getAbsolutePath());
        // The upload reply is a JSON string, the URL the screen then keeps for this photo slot.
        reply("oss/upload/single", "\"" + url + "\"");
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        settle();
        assertTrue(last("oss/upload/single").body.contains("filename=\"" + name + "\""));
    }

    private void submitRefused(Activity activity, String toast) {
        // A refused submit shows the given toast and sends no save at all; callers walk the form's
        // checks in the order the screen applies them.
        activity.findViewById(R.id.submit).performClick();
        settle();
        assertEquals(toast, lastToast());
        assertTrue(requests(SAVE).isEmpty());
    }

    @Test
    public void registersWithTwoSpecialtiesAndThreePhotos() throws Exception {
        // A detail reply with null data stands for no earlier application, so the form opens
        // empty.
        replyRaw("residency/residencyApplication/getResidencyApplicationDetail", "{\"code\":200,\"message\":\"ok\",\"data\":null}");
        RegistDianGongActivity regist = launch(RegistDianGongActivity.class);
        // The checks come in order: the real name first, then the ID number, and later the
        // certificate photo.
        submitRefused(regist, "请输入真实姓名");
        ((EditText) regist.findViewById(R.id.name)).setText("王师傅");
        submitRefused(regist, "请输入身份证号码");
        ((EditText) regist.findViewById(R.id.shenfenzheng)).setText("33010619900101123X");
        // Rows 0 and 2 hold the specialties with ids 1 and 3, which the save sends joined as
        // "1,3".
        row(regist, R.id.zhuanye, 0).performClick();
        row(regist, R.id.zhuanye, 2).performClick();
        ((RadioButton) regist.findViewById(R.id.diangongzheng2)).setChecked(true);
        ((EditText) regist.findViewById(R.id.mobile)).setText("13800000001");
        pick(regist, R.id.sfz_z, "front.png", "http://127.0.0.1/front.png");
        pick(regist, R.id.sfz_f, "back.png", "http://127.0.0.1/back.png");
        // With both ID photos uploaded but no certificate photo, the submit is still refused.
        submitRefused(regist, "请上传电工证");
        pick(regist, R.id.diangong, "card.png", "http://127.0.0.1/card.png");
        regist.findViewById(R.id.submit).performClick();
        settle();
        // The save carries every field in its query: the second certificate button maps to 高压电工证,
        // and each photo field holds the URL its own upload returned.
        Map<String, String> query = last(SAVE).query;
        assertEquals("王师傅", query.get("realName"));
        assertEquals("33010619900101123X", query.get("idCard"));
        assertEquals("1,3", query.get("specialtyInformationIds"));
        assertEquals("高压电工证", query.get("powerCertificateType"));
        assertEquals("http://127.0.0.1/front.png", query.get("idCardCorrectUrl"));
        assertEquals("http://127.0.0.1/back.png", query.get("idCardAntiUrl"));
        assertEquals("http://127.0.0.1/card.png", query.get("powerCertificateUrl"));
        assertEquals("13800000001", query.get("telephone"));
        // Confirming the success dialog closes the registration screen.
        dialogView().findViewById(R.id.confirm).performClick();
        assertTrue(regist.isFinishing());
    }

    @Test
    public void reopeningShowsTheApplicationAndItsReviewState() {
        // An application with checkStatus 3 shows 审核未通过 with the review content. Its single
        // specialty, id 2, checks only the second row, and its 低压电工证 checks the first certificate
        // button.
        reply("residency/residencyApplication/getResidencyApplicationDetail", "{\"id\":\"r-1\",\"checkStatus\":3,"
                + "\"content\":\"证件照片不清晰\",\"realName\":\"王师傅\",\"idCard\":\"33010619900101123X\",\"powerCertificateType\":\"低压电工证\","
                + "\"idCardCorrectUrl\":\"f.png\",\"idCardAntiUrl\":\"b.png\",\"powerCertificateUrl\":\"c.png\","
                + "\"userSpecialtyInformationList\":[{\"pkSpecialtyInformation\":2,\"specialtyName\":\"线路检修\"}]}");
        RegistDianGongActivity regist = launch(RegistDianGongActivity.class);
        assertEquals("审核未通过", text(regist, R.id.jieguo));
        assertEquals("证件照片不清晰", text(regist, R.id.info));
        assertEquals("王师傅", text(regist, R.id.name));
        assertTrue(((RadioButton) regist.findViewById(R.id.diangongzheng1)).isChecked());
        assertFalse(((CheckBox) row(regist, R.id.zhuanye, 0)).isChecked());
        assertTrue(((CheckBox) row(regist, R.id.zhuanye, 1)).isChecked());
        // Submitted again as it stands, the application keeps its id and its photos.
        regist.findViewById(R.id.submit).performClick();
        settle();
        Map<String, String> query = last(SAVE).query;
        assertEquals("r-1", query.get("id"));
        // Only the pre-checked specialty id 2 is sent, taken from the stored list rather than from
        // any new choice.
        assertEquals("2", query.get("specialtyInformationIds"));
        assertEquals("c.png", query.get("powerCertificateUrl"));
    }

    @Test
    public void hallListsOpenOrdersAndSendsTheFirstLocationFix() {
        // Two orders: the second is copied with id o-8 and specialty 4, whose label 电力抢修 is
        // checked on its row.
        reply(LIST, "[" + ORDER + "," + ORDER.replace("o-7", "o-8").replace("\"pkSpecialtyInformation\":2", "\"pkSpecialtyInformation\":4") + "]");
        // The coarse location permission and an enabled network provider let the hall receive the
        // simulated fixes below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Host host = launch(Host.class);
        // The hall's list request asks for status 1 and type 2.
        assertEquals("1", last(LIST).query.get("status"));
        assertEquals("2", last(LIST).query.get("type"));
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.list)).getAdapter().getItemCount());
        View first = row(host, R.id.list, 0);
        assertEquals("线路检修", ((TextView) first.findViewById(R.id.xianlujianxiu)).getText().toString());
        // The distance is shown with the prefix 距您 and a space, and the address joins region and
        // fullAddress with nothing between them.
        assertEquals("距您 1.2km", ((TextView) first.findViewById(R.id.distance)).getText().toString());
        assertEquals("浙江省杭州市文一路1号", ((TextView) first.findViewById(R.id.address)).getText().toString());
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.imgs)).getAdapter().getItemCount());
        assertEquals("电力抢修", ((TextView) row(host, R.id.list, 1).findViewById(R.id.xianlujianxiu)).getText().toString());

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setAddressLine(0, "浙江省杭州市西湖区文一路");
        // The hall's Geocoder is read from its private field so that its shadow returns the
        // prepared address for any fix.
        DianGongFragment hall = (DianGongFragment) host.getSupportFragmentManager().getFragments().get(0);
        Geocoder geocoder = ReflectionHelpers.getField(hall, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // Settling after each fix lets any report and reload it triggers finish before the next
        // fix arrives.
        for (double longitude : new double[]{120.1, 120.2}) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(30.3);
            fix.setLongitude(longitude);
            shadowOf(manager).simulateLocation(fix);
            settle();
        }
        // The mark joins admin area, locality and sub-locality, while the full address line goes
        // out as detailLocation.
        assertEquals("浙江省杭州市西湖区", text(host, R.id.elec_mark));
        // Only the first fix is reported; the list then reloads for it.
        assertEquals(1, requests("user/updateGeographicalLocation").size());
        ServerStandIn.Request sent = last("user/updateGeographicalLocation");
        // latLng puts longitude first: 120.1, then latitude 30.3.
        assertEquals("120.1,30.3", sent.query.get("latLng"));
        assertEquals("浙江省杭州市西湖区文一路", sent.query.get("detailLocation"));
        assertEquals(2, requests(LIST).size());
    }

    @Test
    public void aGpsOnlyFixIsHeard() {
        reply(LIST, "[]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off and only GPS on, a GPS fix must still reach the hall. An
        // address holding only the admin area gives just 浙江省 as the mark.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host host = launch(Host.class);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        Geocoder geocoder = ReflectionHelpers.getField(host.getSupportFragmentManager().getFragments().get(0), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.1);
        shadowOf(manager).simulateLocation(fix);
        settle();
        assertEquals("浙江省", text(host, R.id.elec_mark));
    }

    @Test
    public void acceptingAnOrderSendsStatus3AndOpensThatOrder() {
        reply(LIST, "[" + ORDER + "]");
        Host host = launch(Host.class);
        // Tapping accept on a hall row opens the accept screen for that order, showing its address
        // and its content as the remark.
        row(host, R.id.list, 0).findViewById(R.id.lijijiedan).performClick();
        JieDanActivity jieDan = follow(JieDanActivity.class);
        assertEquals("浙江省杭州市文一路1号", text(jieDan, R.id.address));
        assertEquals("插座不通电", text(jieDan, R.id.beizhu));
        // The reply's message is no order id: the detail opens on the order accepted.
        replyRaw(UPDATE, "{\"code\":200,\"message\":\"接单成功\"}");
        jieDan.findViewById(R.id.submit).performClick();
        settle();
        // The update carries the order's own id with status 3, whatever the reply's message says.
        Map<String, String> query = last(UPDATE).query;
        assertEquals("o-7", query.get("id"));
        assertEquals("3", query.get("status"));
        // Confirming the success dialog opens the detail for o-7, sets result code 101 and
        // finishes the accept screen.
        dialogView().findViewById(R.id.confirm).performClick();
        assertEquals("o-7", nextStarted(JieDanXiangQingActivity.class).getStringExtra("id"));
        assertEquals(101, shadowOf(jieDan).getResultCode());
        assertTrue(jieDan.isFinishing());
    }

    @Test
    public void workerOrdersArePerTab() {
        reply(LIST, "[" + ORDER.replace("\"status\":1", "\"status\":3") + "]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanDianGongActivity.class).putExtra("tag", 1);
        // Launched with tag 1, the screen opens on its 待接单 tab out of five, and only that page has
        // loaded so far, asking for status 2.
        DingDanDianGongActivity orders = launch(DingDanDianGongActivity.class, intent);
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待接单", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(1, requests(LIST).size());
        assertEquals("2", last(LIST).query.get("status"));
        // Selecting the tab at index 3 loads its own page with status 4; the second of looper time
        // lets that page's fragment be created and send its request.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("4", last(LIST).query.get("status"));
        View page = null;
        // Each page fragment carries its status in its arguments, which is how the page for status
        // 4 is found among all fragments.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if ("4".equals(fragment.requireArguments().getString("status"))) {
                page = fragment.requireView();
            }
        }
        View row = row(page, R.id.list, 0);
        // In this list an order of status 3 is labelled 已派单.
        assertEquals("已派单", ((TextView) row.findViewById(R.id.dingdan_info)).getText().toString());
        row.performClick();
        assertEquals("o-7", nextStarted(JieDanXiangQingActivity.class).getStringExtra("id"));
    }

    private JieDanXiangQingActivity detail(int status) {
        // Answers the detail request with the sample order at the given status, then opens the
        // detail screen for o-7.
        reply(DETAIL, ORDER.replace("\"status\":1", "\"status\":" + status));
        return launch(JieDanXiangQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JieDanXiangQingActivity.class).putExtra("id", "o-7"));
    }

    private void sends(JieDanXiangQingActivity detail, String status) {
        // Checks that the last status update carried o-7 and the expected status, and that the
        // detail screen finished with result code 101.
        assertEquals(status, last(UPDATE).query.get("status"));
        assertEquals("o-7", last(UPDATE).query.get("id"));
        assertEquals(101, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void arrivesFinishesAndCancels() {
        // At status 3 the action button reads 已到达现场, and the x control in its dialog sends status
        // 4. At status 4 it reads 已完成服务 and sends 5. Cancelling from status 3 sends 7 once
        // confirmed.
        JieDanXiangQingActivity detail = detail(3);
        assertEquals("已到达现场", text(detail, R.id.submit));
        detail.findViewById(R.id.submit).performClick();
        settle();
        View dialog = dialogView();
        assertEquals("到达服务地点", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.x).performClick();
        sends(detail, "4");

        detail = detail(4);
        assertEquals("已完成服务", text(detail, R.id.submit));
        detail.findViewById(R.id.submit).performClick();
        settle();
        dialog = dialogView();
        assertEquals("完成服务", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.x).performClick();
        sends(detail, "5");

        detail = detail(3);
        // Cancel asks through a plain message dialog with no custom view, so it is taken as the
        // last running dialog and confirmed with its positive button.
        detail.findViewById(R.id.quxiao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog confirm = (MessageDialog) BaseDialog.getRunningDialogList().get(BaseDialog.getRunningDialogList().size() - 1);
        confirm.getDialogImpl().btnSelectPositive.performClick();
        settle();
        assertEquals("订单已取消", lastToast());
        sends(detail, "7");
    }

    /** Without the call permission, each button asks for it and, once granted, dials its own number. */
    @Test
    public void callsTheCustomerAndTheHotline() {
        // Buttons and numbers pair by index: lxkf dials a fixed number, and lianxikehu dials the
        // order's telephone 13911112222.
        int[] buttons = {R.id.lxkf, R.id.lianxikehu};
        String[] numbers = {"tel:13000000000", "tel:13911112222"};
        for (int i = 0; i < buttons.length; i++) {
            // Each button gets a fresh detail screen with the permission denied, so each one must
            // ask for it on its own.
            JieDanXiangQingActivity detail = detail(3);
            shadowOf(detail).denyPermissions(Manifest.permission.CALL_PHONE);
            detail.findViewById(buttons[i]).performClick();
            settle();
            ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
            assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
            // The system's permission screen, and no call yet.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
            shadowOf(detail).grantPermissions(Manifest.permission.CALL_PHONE);
            // The grant is delivered by calling the result callback with the request's own code
            // and permissions, as the system screen would on return.
            detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            settle();
            // The call intent is the next started activity, because the permission screen was
            // already taken off the queue.
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[i], call.getDataString());
        }
    }
}
