/*
 * Covers the main screen's Me tab and the profile screen MyActivity: header counts and badges, the
 * screens that rows open, the update dialog, nickname, avatar and mobile changes, logout, and the
 * switch between ordinary and electrician accounts. Before each test, signedIn stubs replies from
 * a server data folder, overrides the user, count, badge, electrician and version endpoints, and
 * stores a token and mobile number. Tests click views and settle the main looper, then check the
 * requests sent, the values left in the default MMKV store and the text on screen. Several tests
 * override one stub first, so the override must come before the screen is launched.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The Me tab, the profile, the role switch and the update dialog. */
public class MeTest extends AppTestCase {

    /**
     * One default MMKV handle, used both to seed the session before a launch and to read back what
     * the app stored.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();

    @Before
    public void signedIn() {
        // The folder gives the baseline replies; the reply calls after it replace single endpoints
        // with values the assertions depend on.
        replyFolder(Paths.get("stubs/server-data"));
        mmkv.encode("token", "t-1");
        mmkv.encode("mobile", "13800000001");
        reply("user/getUserInfo", "{\"userUid\":\"u-1\",\"nickname\":\"阿明\",\"avatar\":\"\",\"mobile\":\"13800000001\"}");
        reply("family/getFamilyDeviceNum", "{\"familyNum\":2,\"deviceNum\":5}");
        reply("messageNotice/getNoticeCount", "{\"noticeCount\":12}");
        reply("user/unreadFeedback", "3");
        // A reply of 1 lets the role switch go ahead; unregisteredUserIsInvitedToRegister replaces
        // it with 0 to get the registration offer instead.
        reply("residency/residencyApplication/isCurrentUserElectrician", "1");
        // versionCode 2 with name 1.1 makes the update row announce a new version;
        // noNewerVersionShowsTheCurrentOneAndTheDialogCloses replaces it with versionCode 1.
        reply("user/appUpdateVersion", "{\"versionCode\":2,\"versionName\":\"1.1\",\"downloadUrl\":\"http://127.0.0.1/app.apk\"}");
    }

    /** The main screen's Me tab, as the user opens it. */
    private View me() {
        // Launched directly, without the splash screen, on the token stored in signedIn.
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(6).performClick();
        settle();
        // Tab 6 is the Me tab, and its fragment is the seventh one in the manager.
        return main.getSupportFragmentManager().getFragments().get(6).requireView();
    }

    private static View row(View parent, int list, int position) {
        RecyclerView recycler = parent.findViewById(list);
        // A measure spec of 0 means UNSPECIFIED with size 0, so the list sizes itself; the 4000
        // pixel layout is then tall enough for the short menu lists to bind the rows the tests
        // read.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // Fails with the missing position rather than with a NullPointerException on itemView.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void headerCountsAndBadgesComeFromTheServer() {
        View host = me();
        assertEquals("阿明", text(host, R.id.name));
        assertEquals("u-1", mmkv.decodeString("userUid"));
        // familyNum 2 and deviceNum 5 from signedIn come back as these two labels.
        assertEquals("2 个家庭", text(host, R.id.housies));
        assertEquals("5 个设备", text(host, R.id.devices));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ruzhu).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.msg_layout).getVisibility());
        // The header red point appears here because noticeCount is 12 in signedIn.
        assertEquals(View.VISIBLE, host.findViewById(R.id.redpoint2).getVisibility());
        assertEquals("进行中订单", text(row(host, R.id.dingdan_list, 1), R.id.name));
        // The unread feedback shows on the feedback row, the new version on the update row.
        View feedback = row(host, R.id.list, 2);
        assertEquals("联系客服", text(feedback, R.id.name));
        // The unreadFeedback reply of 3 is shown as the badge on the feedback row, list row 2,
        // while row 1 keeps its badge hidden.
        assertEquals("3", text(feedback, R.id.redpoint2));
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.redpoint2).getVisibility());
        assertEquals(View.GONE, row(host, R.id.list, 1).findViewById(R.id.redpoint2).getVisibility());
        View update = row(host, R.id.list, 4);
        assertEquals("发现新版本 1.1", text(update, R.id.info));
        assertEquals(View.VISIBLE, update.findViewById(R.id.redpoint).getVisibility());
        // With every non-digit stripped, the update check's request body must contain no other
        // digits than a single 1.
        assertEquals("1", last("user/appUpdateVersion").body.replaceAll("\\D", ""));
    }

    @Test
    public void rowsOpenTheirScreens() {
        View host = me();
        host.findViewById(R.id.name).performClick();
        nextStarted(MyActivity.class);
        host.findViewById(R.id.family_layout).performClick();
        nextStarted(FamilyActivity.class);
        host.findViewById(R.id.msg).performClick();
        nextStarted(TongZhiListActivity.class);
        host.findViewById(R.id.ruzhu).performClick();
        nextStarted(RegistDianGongActivity.class);
        // List rows 0 to 3 open these four screens, in this order.
        Class<?>[] screens = {AddressManageActivity.class, AccountSecurityActivity.class, ContactListActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(host, R.id.list, i).findViewById(R.id.item_main).performClick();
            nextStarted(screens[i].asSubclass(android.app.Activity.class));
        }
        row(host, R.id.dingdan_list, 1).findViewById(R.id.item_main).performClick();
        // The second order shortcut opens DingDanActivity with tag 1.
        assertEquals(1, nextStarted(DingDanActivity.class).getIntExtra("tag", -1));
    }

    @Test
    public void updateDialogOpensTheDownloadUrl() {
        View host = me();
        row(host, R.id.list, 4).findViewById(R.id.item_main).performClick();
        TextView updatestr = ShadowDialog.getLatestDialog().findViewById(R.id.updatestr);
        assertEquals("立即更新", updatestr.getText().toString());
        // Registered before the click, so the http view intent that the app builds can resolve to
        // an activity.
        installBrowser();
        updatestr.performClick();
        assertEquals("http://127.0.0.1/app.apk", browsed());
    }

    /** Makes a browser for http and https pages known to the package manager. */
    static void installBrowser() {
        // A made-up package; it only needs to exist in the shadow package manager.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        // ACTION_VIEW with CATEGORY_DEFAULT and both web schemes matches a plain view intent for
        // an http or https link.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The page of the ACTION_VIEW intent that the app handed to the browser chooser. */
    static String browsed() {
        // The app wraps its view intent in a chooser, so the chooser is read first and the page
        // comes from its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void noNewerVersionShowsTheCurrentOneAndTheDialogCloses() {
        reply("user/appUpdateVersion", "{\"versionCode\":1,\"versionName\":\"1.0\",\"downloadUrl\":\"\"}");
        View host = me();
        View update = row(host, R.id.list, 4);
        // versionCode 1 gives the current-version text and hides the update row's red point.
        assertEquals("当前版本 1.0", text(update, R.id.info));
        assertEquals(View.GONE, update.findViewById(R.id.redpoint).getVisibility());
        update.findViewById(R.id.item_main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前已是最新版本", text(dialog.getWindow().getDecorView(), R.id.updatestr));
        // Idling 1.6 seconds of main-looper time is enough for the app to close this dialog by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertFalse(dialog.isShowing());
    }

    private MyActivity profile() {
        // These stored values must survive in the update bodies: the old avatar stays in a
        // nickname change and the old nickname in an avatar change.
        mmkv.encode("nickname", "阿明");
        mmkv.encode("avatar", "a.png");
        return launch(MyActivity.class);
    }

    private InputDialog inputDialog() {
        // Idling first lets DialogX show the dialog, so it is in the running list that is searched
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        for (BaseDialog d : BaseDialog.getRunningDialogList()) {
            if (d instanceof InputDialog) return (InputDialog) d;
        }
        // Reached only when no running DialogX dialog is an InputDialog.
        throw new AssertionError("no input dialog");
    }

    @Test
    public void nicknameChangeRefusesAnEmptyName() {
        MyActivity my = profile();
        my.findViewById(R.id.nickname).performClick();
        InputDialog dialog = inputDialog();
        // A name of only spaces is refused with a toast and sends no request, and the same dialog
        // stays open for a second try.
        dialog.getDialogImpl().txtInput.setText("  ");
        dialog.getDialogImpl().btnSelectPositive.performClick();
        settle();
        assertEquals("请输入昵称", lastToast());
        assertTrue(requests("user/updateUserInfo").isEmpty());
        dialog.getDialogImpl().txtInput.setText("小红");
        dialog.getDialogImpl().btnSelectPositive.performClick();
        settle();
        String body = last("user/updateUserInfo").body;
        // The update carries the new nickname together with the avatar seeded in profile.
        assertTrue(body, body.contains("\"nickname\":\"小红\"") && body.contains("\"avatar\":\"a.png\""));
        assertEquals("小红", mmkv.decodeString("nickname"));
        // After a successful update, the name is both stored in MMKV and shown on the profile
        // screen.
        assertEquals("小红", text(my.getWindow().getDecorView(), R.id.nickname_info));
    }

    /**
     * PictureSelector's gallery cannot pick under Robolectric: the test hands the picked file to
     * the listener that the screen gave the picker, as the picker does.
     */
    @Test
    public void avatarIsUploadedThenSaved() throws Exception {
        MyActivity my = profile();
        my.findViewById(R.id.avator_layout).performClick();
        // An empty file is enough, since only its name is checked in the upload body.
        File picked = folder.newFile("face.png");
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        reply("oss/upload/single", "\"http://127.0.0.1/face.png\"");
        // The listener used here is the one the screen gave the picker when the avatar row was
        // clicked.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        settle();
        // The picked file goes up as a multipart part under its own file name.
        assertTrue(last("oss/upload/single").body.contains("filename=\"face.png\""));
        String body = last("user/updateUserInfo").body;
        // The URL returned by the upload becomes the new avatar, and the seeded nickname is sent
        // with it.
        assertTrue(body, body.contains("\"avatar\":\"http://127.0.0.1/face.png\"") && body.contains("\"nickname\":\"阿明\""));
        assertEquals("http://127.0.0.1/face.png", mmkv.decodeString("avatar"));
    }

    @Test
    public void mobileChangeSendsTheCodeAndSavesTheNumber() {
        MyActivity my = profile();
        my.findViewById(R.id.mobile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the number field empty, asking for a code only shows a toast.
        dialog.findViewById(R.id.get_code).performClick();
        assertEquals("请输入新手机号", lastToast());
        ((EditText) dialog.findViewById(R.id.mobile)).setText("13900000002");
        dialog.findViewById(R.id.get_code).performClick();
        settle();
        // The code is sent for the new number, not for the stored one.
        assertTrue(last("user/sendSmsCode").body.contains("\"identifier\":\"13900000002\""));
        dialog.findViewById(R.id.dialog_yes).performClick();
        // Confirming without a code only shows a toast.
        assertEquals("请输入验证码", lastToast());
        ((EditText) dialog.findViewById(R.id.code)).setText("2468");
        dialog.findViewById(R.id.dialog_yes).performClick();
        settle();
        String body = last("user/updateMobile").body;
        // The change sends the new number with the typed code, then both MMKV and the profile
        // screen show it.
        assertTrue(body, body.contains("\"identifier\":\"13900000002\"") && body.contains("\"smsCode\":\"2468\""));
        assertEquals("13900000002", mmkv.decodeString("mobile"));
        assertEquals("13900000002", text(my.getWindow().getDecorView(), R.id.mobile_info));
    }

    @Test
    public void logoutBlanksTheSessionAndOpensLogin() {
        mmkv.encode("isWorker", true);
        MyActivity my = profile();
        my.findViewById(R.id.logout).performClick();
        nextStarted(LoginActivity.class);
        // The session values are overwritten with empty strings, and isWorker is reset to false.
        assertEquals("", mmkv.decodeString("token"));
        assertEquals("", mmkv.decodeString("mobile"));
        assertFalse(mmkv.decodeBool("isWorker"));
        assertTrue(my.isFinishing());
    }

    /** Confirms the switch's success dialog, then opens the main screen that it starts. */
    private MainActivity confirmSwitch(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Intent main = nextStarted(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return launch(MainActivity.class, main);
    }

    private static String tab(MainActivity main, int index) {
        // Simple class name of the fragment at the index in the manager, which by these tests is
        // the tab's fragment.
        return main.getSupportFragmentManager().getFragments().get(index).getClass().getSimpleName();
    }

    @Test
    public void switchToElectricianAndBack() {
        // An empty schedule list for DianGongFragment to load once the main screen is rebuilt.
        reply("order/orderPlace/listScheduleRepairInformation", "[]");
        MyActivity my = profile();
        my.findViewById(R.id.qiehuan_layout).performClick();
        settle();
        // Switching to electrician sends locatedState 1 and stores isWorker as true before the
        // success dialog is confirmed.
        assertEquals("1", last("user/updateLocatedState").query.get("locatedState"));
        assertTrue(mmkv.decodeBool("isWorker"));
        MainActivity main = confirmSwitch("已切换为电工账号，可以接单了");
        assertEquals("DianGongFragment", tab(main, 5));

        // The Me tab now offers the worker's notices, ratings and order shortcuts.
        View host = me();
        assertEquals(View.VISIBLE, host.findViewById(R.id.worker_layout).getVisibility());
        // The 12 notices from signedIn show as 9+ on the worker's badge.
        assertEquals("9+", text(host, R.id.redpoint));
        View waiting = row(host, R.id.dingdan_list, 1);
        assertEquals("待接订单", text(waiting, R.id.name));
        waiting.findViewById(R.id.item_main).performClick();
        // For a worker, the second order shortcut opens DingDanDianGongActivity with tag 1.
        assertEquals(1, nextStarted(DingDanDianGongActivity.class).getIntExtra("tag", -1));
        host.findViewById(R.id.pingjia).performClick();
        nextStarted(PingJiaListActivity.class);

        // A fresh MyActivity is launched so that its switch label reflects the stored worker role.
        my = launch(MyActivity.class);
        assertEquals("切换为普通账号", text(my.getWindow().getDecorView(), R.id.qiehuan));
        my.findViewById(R.id.qiehuan_layout).performClick();
        settle();
        // Switching back sends locatedState 0, clears isWorker and gives tab 5 back to
        // ElectricianFragment.
        assertEquals("0", last("user/updateLocatedState").query.get("locatedState"));
        assertFalse(mmkv.decodeBool("isWorker"));
        assertEquals("ElectricianFragment", tab(confirmSwitch("已切换为普通账号，可以预约电工了"), 5));
    }

    @Test
    public void unregisteredUserIsInvitedToRegister() {
        // A reply of 0 makes the switch offer registration instead of changing the account's role.
        reply("residency/residencyApplication/isCurrentUserElectrician", "0");
        MyActivity my = profile();
        my.findViewById(R.id.qiehuan_layout).performClick();
        settle();
        // No role change is asked for, and confirming the dialog opens the registration screen
        // with isWorker still false.
        assertTrue(requests("user/updateLocatedState").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        nextStarted(RegistDianGongActivity.class);
        assertFalse(mmkv.decodeBool("isWorker"));
    }
}
