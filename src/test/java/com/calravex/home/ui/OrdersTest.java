/*
 * Robolectric tests of the order tabs, the cancel screen, the rating screen, the order detail and
 * the list of ratings received. The endpoint paths are held in constants so seeding and checks use
 * the same strings. orders() seeds the list reply and launches DingDanActivity on the tab given as
 * "tag". page() reaches a tab's fragment view by the tag "f" plus its position. The tests check
 * the screens through the query maps and bodies of recorded requests, and through result codes
 * passed back with receiveResult. The order of save and status requests is checked against
 * server.requests().
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.calravex.home.R;
import com.calravex.standin.ServerStandIn;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** The user's orders and ratings: tabs, cancel, rate, detail, ratings received. */
public class OrdersTest extends ElectricianTestCase {

    /**
     * Endpoint paths shared between the reply seeding and the request lookups below.
     */
    private static final String LIST = "order/orderPlace/listScheduleRepairInformation";
    private static final String DETAIL = "order/orderPlace/scheduleRepairDetailInformation";
    private static final String STATUS = "order/orderPlace/updateScheduleRepairInformationStatus";
    private static final String RATINGS = "schedule/scheduleAppraise/listScheduleAppraise";
    private static final String SAVE_RATING = "schedule/scheduleAppraise/saveScheduleAppraise";

    /**
     * Builds one order row. For example, order("o1", 1) gives codeNo NO-o1 and status 1, and its
     * row shows the address as region plus fullAddress, 湖北省武汉市珞瑜路1号.
     */
    private static String order(String id, int status) {
        return "{\"id\":\"" + id + "\",\"codeNo\":\"NO-" + id + "\",\"status\":" + status + ",\"residencyUserName\":\"张师傅\","
                + "\"content\":\"灯不亮\",\"doorTime\":\"2030-01-02 10:00\",\"createDate\":\"2030-01-01 09:00\","
                + "\"addressInformation\":{\"region\":\"湖北省武汉市\",\"fullAddress\":\"珞瑜路1号\"}}";
    }

    /**
     * The list reply is seeded before the launch because the chosen tab loads on start; tag picks
     * that tab, as tag 1 selects position 1.
     */
    private DingDanActivity orders(int tag, String... rows) {
        reply(LIST, "[" + String.join(",", rows) + "]");
        return launch(DingDanActivity.class, new Intent(RuntimeEnvironment.getApplication(), DingDanActivity.class).putExtra("tag", tag));
    }

    /** The root view of the order page of the tab at the position. */
    private static View page(DingDanActivity activity, int position) {
        // requireView throws if the fragment has no view, so the page must already be created.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.requireView();
    }

    /**
     * There are eight tabs, and each sends its position as the status filter, except tab 0, which
     * sends an empty status.
     */
    @Test
    public void myOrdersPerTab() {
        DingDanActivity activity = orders(1, order("o1", 1));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(8, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("1", last(LIST).query.get("status"));
        // Row text combines a string resource with the order's codeNo, and status 1 shows the
        // paidanzhong label.
        View row = row(page(activity, 1), R.id.list, 0);
        assertEquals(activity.getString(R.string.danhaodian) + "NO-o1", text(row, R.id.dingdan));
        assertEquals(activity.getString(R.string.paidanzhong), text(row, R.id.dingdan_info));
        assertEquals("湖北省武汉市珞瑜路1号", text(row, R.id.address));

        // The status query expected for each tab position, indexed by position.
        String[] expected = {"", "1", "2", "3", "4", "5", "6", "7"};
        for (int position : new int[]{0, 5, 7}) {
            tabs.getTabAt(position).select();
            // idle() lets the newly selected page send its list request before last(LIST) is read.
            idle();
            assertEquals(expected[position], last(LIST).query.get("status"));
            assertEquals(activity.getString(position == 0 ? R.string.quanbu : position == 5 ? R.string.daipingjia : R.string.yiquxiao),
                    tabs.getTabAt(position).getText().toString());
        }
    }

    /**
     * Cancelling sends status 7 with the reasons joined by commas. The reload afterwards must
     * reset a recycled row that was hidden before.
     */
    @Test
    public void cancelWithTwoReasonsReloadsTheListAndResetsRecycledRows() {
        DingDanActivity activity = orders(0, order("o1", 2), order("o2", 6));
        View page = page(activity, 0);
        View greyed = row(page, R.id.list, 1);
        // An order with status 6 shows no control button; it is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, greyed.findViewById(R.id.control).getVisibility());

        // For a status-2 order, the control button opens the cancel screen with the order's id.
        row(page, R.id.list, 0).findViewById(R.id.control).performClick();
        Intent cancel = nextStarted(QuXiaoActivity.class);
        assertEquals("o1", cancel.getStringExtra("id"));
        QuXiaoActivity quxiao = launch(QuXiaoActivity.class, cancel);
        ((AppCompatCheckBox) quxiao.findViewById(R.id.check1)).setChecked(true);
        ((AppCompatCheckBox) quxiao.findViewById(R.id.check3)).setChecked(true);
        // Checks 1 and 3 give a reason of their two strings joined by a comma, and the order goes
        // to status "7".
        quxiao.findViewById(R.id.quxiao).performClick();
        settle();
        ServerStandIn.Request request = last(STATUS);
        assertEquals("o1", request.query.get("id"));
        assertEquals("7", request.query.get("status"));
        assertEquals(quxiao.getString(R.string.quxiaoyuanyin1) + "," + quxiao.getString(R.string.quxiaoyuanyin3), request.query.get("reason"));
        // Closing the result dialog finishes the cancel screen with result code 101.
        lastDialog().findViewById(R.id.x).performClick();
        assertEquals(101, shadowOf(quxiao).getResultCode());
        assertTrue(quxiao.isFinishing());

        // The list reloads; the row that showed a rated order now shows a dispatching one in full.
        reply(LIST, "[" + order("o1", 7) + "," + order("o2", 1) + "]");
        // The new list reply is seeded before the result arrives, so the reload reads the changed
        // rows.
        shadowOf(activity).receiveResult(cancel, 101, new Intent());
        settle();
        assertEquals(activity.getString(R.string.yiquxiao), text(row(page, R.id.list, 0), R.id.dingdan_info));
        // Row 1 was bound to the status-6 order with its control hidden. Now bound to a status-1
        // order, it must show the control again, with the cancel text, green status text and
        // dispatch icon.
        View row = row(page, R.id.list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.control).getVisibility());
        assertEquals(activity.getString(R.string.quxiaodingdan), text(row, R.id.control));
        assertEquals(Color.parseColor("#3DA774"), ((TextView) row.findViewById(R.id.dingdan_info)).getCurrentTextColor());
        assertEquals(R.drawable.paidanzhong_icon, shadowOf(((ImageView) row.findViewById(R.id.dingdan_icon)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Rating sends both scores and the trimmed comment. Only after that request does it move the
     * order to status 6.
     */
    @Test
    public void rateWithBothStarsSavesThenMarksRated() {
        // Tab 5 holds orders awaiting a rating; a status-5 row's control reads qupingjia.
        DingDanActivity activity = orders(5, order("o3", 5));
        View control = row(page(activity, 5), R.id.list, 0).findViewById(R.id.control);
        assertEquals(activity.getString(R.string.qupingjia), ((TextView) control).getText().toString());
        control.performClick();
        // The detail reply is seeded after the tap but before follow() launches the rating screen,
        // which loads it to learn the worker's uid and name.
        reply(DETAIL, "{\"residencyUserUid\":\"w1\",\"residencyUserName\":\"张师傅\",\"status\":5}");
        PingJiaActivity rate = follow(PingJiaActivity.class);
        assertEquals("张师傅", text(rate.getWindow().getDecorView(), R.id.name));
        ((MaterialRatingBar) rate.findViewById(R.id.zhuanye_star)).setRating(4);
        ((MaterialRatingBar) rate.findViewById(R.id.sudu_star)).setRating(3);
        ((TextView) rate.findViewById(R.id.content)).setText(" 很好 ");
        // Ratings of 4 and 3 are sent as "4.0" and "3.0", and the comment " 很好 " is sent trimmed.
        rate.findViewById(R.id.submit).performClick();
        settle();
        ServerStandIn.Request save = last(SAVE_RATING);
        assertEquals("o3", save.query.get("pkScheduleRepairInformation"));
        assertEquals("w1", save.query.get("userUid"));
        // isAnonymity is sent as "1" although no control for it is touched here.
        assertEquals("1", save.query.get("isAnonymity"));
        assertEquals("4.0", save.query.get("professionalScore"));
        assertEquals("3.0", save.query.get("speedScore"));
        assertEquals("很好", save.query.get("appraiseContent"));
        ServerStandIn.Request status = last(STATUS);
        // The save must come before the status change in the recorded request order.
        assertTrue(server.requests().indexOf(save) < server.requests().indexOf(status));
        assertEquals("o3", status.query.get("id"));
        assertEquals("6", status.query.get("status"));
        // The goList button closes the rating screen with result code 101.
        lastDialog().findViewById(R.id.goList).performClick();
        assertEquals(101, shadowOf(rate).getResultCode());
    }

    /**
     * The detail shows progress, specialties and worker ratings. It calls the worker after the
     * permission is granted, and a cancel from it reaches the list as a reload.
     */
    @Test
    public void detailShowsProgressAndWorkerRatingsCallsWorkerAndPassesCancelOn() {
        DingDanActivity activity = orders(0, order("o4", 3));
        row(page(activity, 0), R.id.list, 0).findViewById(R.id.main_layout).performClick();
        // The detail reply is seeded before the detail launches, since it loads on start.
        reply(DETAIL, "{\"id\":\"o4\",\"codeNo\":\"NO-o4\",\"status\":3,\"doorTime\":\"2030-01-02 10:00\",\"residencyUserUid\":\"w1\","
                + "\"residencyUserName\":\"张师傅\",\"residencyUserTelephone\":\"13900000000\",\"distance\":\"2km\","
                + "\"userSpecialtyInformationList\":[{\"specialtyName\":\"电力安装\"},{\"specialtyName\":\"线路检修\"}]}");
        Intent open = nextStarted(DingDanXiangQingActivity.class);
        DingDanXiangQingActivity detail = launch(DingDanXiangQingActivity.class, open);
        View root = detail.getWindow().getDecorView();
        assertEquals("o4", last(DETAIL).query.get("id"));
        // Status 3 shows the daishifushangmen progress text, and the specialty names are joined
        // with commas.
        assertEquals(detail.getString(R.string.daishifushangmen), text(root, R.id.jindu));
        assertEquals("电力安装,线路检修", text(root, R.id.info));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel).getVisibility());

        detail.findViewById(R.id.jindu).performClick();
        View sheet = lastDialog();
        // For status 3, the first three of the five progress icons show the done drawable and the
        // last two the pending one.
        for (int i = 0; i < 5; i++) {
            ImageView icon = sheet.findViewById(new int[]{R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5}[i]);
            assertEquals(i < 3 ? R.drawable.jindu_ok_show : R.drawable.jindu_no_show, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(String.format(detail.getString(R.string.yujishangmenshijian), "2030-01-02 10:00"), text(sheet, R.id.paidan_info));

        // The detail sends the worker's userUid in this request. In the single rating, speed is 4
        // and professional is 5.
        reply(RATINGS, "{\"overallScore\":4.5,\"professionalAvgScore\":4.2,\"speedAvgScore\":0,\"scheduleAppraiseList\":["
                + "{\"createPersonName\":\"王先生\",\"speedScore\":\"4\",\"professionalScore\":\"5\",\"appraiseContent\":\"准时\"}]}");
        detail.findViewById(R.id.pingjia).performClick();
        settle();
        assertEquals("w1", last(RATINGS).query.get("userUid"));
        View ratings = lastDialog();
        assertEquals("4.5", text(ratings, R.id.fen));
        assertEquals("4.2", text(ratings, R.id.zhuanye));
        // With speedAvgScore 0 in the reply, the speed field reads "5.0".
        assertEquals("5.0", text(ratings, R.id.sudu));
        // The row's star value is the mean of its two scores: (4 + 5) / 2 = 4.5.
        assertEquals(4.5f, ((MaterialRatingBar) row(ratings, R.id.pingjia_list, 0).findViewById(R.id.star)).getRating(), 0);

        // Calling the worker asks for the call permission first, then calls the worker's number.
        detail.findViewById(R.id.lianxishifu).performClick();
        // The permission is granted first, and the result is then delivered with the request code
        // the activity asked with, which is what lets it place the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000000"), call.getData());

        // A cancel from the detail closes it with 101, so the list that opened it reloads.
        detail.findViewById(R.id.cancel).performClick();
        Intent cancel = nextStarted(QuXiaoActivity.class);
        assertEquals("o4", cancel.getStringExtra("id"));
        // The cancel screen's 101 is handed to the detail, which then finishes with 101 itself.
        shadowOf(detail).receiveResult(cancel, 101, new Intent());
        assertTrue(detail.isFinishing());
        assertEquals(101, shadowOf(detail).getResultCode());
        // The list-load count is taken before the detail's result reaches the list, so exactly one
        // reload is expected.
        int loads = requests(LIST).size();
        shadowOf(activity).receiveResult(open, 101, new Intent());
        settle();
        assertEquals(loads + 1, requests(LIST).size());
    }

    /**
     * The received-ratings screen asks for the stored userUid and shows each score with 分
     * appended. Its star is the mean of the two scores.
     */
    @Test
    public void ratingsIReceived() {
        // The screen reads userUid from MMKV, so it is set before the launch.
        MMKV.defaultMMKV().encode("userUid", "u1");
        reply(RATINGS, "{\"scheduleAppraiseList\":[{\"createPersonName\":\"王先生\",\"createDate\":\"2030-01-03\","
                + "\"speedScore\":\"4.0\",\"professionalScore\":\"5.0\",\"appraiseContent\":\"专业\"}]}");
        PingJiaListActivity list = launch(PingJiaListActivity.class);
        assertEquals("u1", last(RATINGS).query.get("userUid"));
        assertEquals(list.getString(R.string.shoudaodepingjia), ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        View row = row(list, R.id.list, 0);
        assertEquals("王先生", text(row, R.id.name));
        assertEquals("5.0分", text(row, R.id.zy));
        assertEquals("4.0分", text(row, R.id.sd));
        // (5.0 + 4.0) / 2 = 4.5.
        assertEquals(4.5f, ((MaterialRatingBar) row.findViewById(R.id.star)).getRating(), 0);
    }
}
