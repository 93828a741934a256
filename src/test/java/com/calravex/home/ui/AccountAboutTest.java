/*
 * Drives the account security and about screens against the server of AppTestCase. Before each
 * test the default MMKV store holds a signed-in session, which the screens read: the dialog
 * prefills the stored mobile and the requests carry it. open launches the security screen, clicks
 * one of its rows and returns the dialog that click shows. The cases check the order in which the
 * change-password and delete-account dialogs validate their fields, the JSON bodies they send,
 * what the deletion does to the session and to the running app, and the pages, clipboard text and
 * browser link of the about screen.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.security.Permission;

/** Account security and about. */
public class AccountAboutTest extends AppTestCase {

    /**
     * The same default store the app reads, so the values written before each test are the session
     * the screens see.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();

    @Before
    public void signedIn() {
        mmkv.encode("token", "t-1");
        mmkv.encode("mobile", "13800000001");
        mmkv.encode("FamilyUid", "f-1");
        mmkv.encode("isWorker", true);
    }

    /**
     * Returns the latest dialog Robolectric recorded, which is the one the row's click opened.
     */
    private Dialog open(int row) {
        launch(AccountSecurityActivity.class).findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void changePasswordNeedsTheCodeAndThePassword() {
        Dialog dialog = open(R.id.changePsd_layout);
        TextView getCode = dialog.findViewById(R.id.get_code);
        // Sends the SMS code request for the stored mobile with smsType 1; settle waits for its
        // answer.
        getCode.performClick();
        settle();
        String sms = last("user/sendSmsCode").body;
        assertTrue(sms, sms.contains("\"identifier\":\"13800000001\"") && sms.contains("\"smsType\":1"));
        // After sending, the button shows a countdown starting at 60 seconds and stays disabled.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The code is checked first, then the new password; each missing field only shows a toast.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请输入验证码", lastToast());
        ((EditText) dialog.findViewById(R.id.code)).setText("1234");
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请输入新密码", lastToast());
        settle();
        // Settling before this check shows that the rejected clicks sent no password request at
        // all.
        assertTrue(requests("user/updateUserPwd").isEmpty());
        ((EditText) dialog.findViewById(R.id.psd)).setText("new-secret");
        dialog.findViewById(R.id.dialog_yes).performClick();
        settle();
        String body = last("user/updateUserPwd").body;
        assertTrue(body, body.contains("\"smsCode\":\"1234\"") && body.contains("\"password\":\"new-secret\"")
                && body.contains("\"identifier\":\"13800000001\""));
        // Success closes the dialog and leaves the token as it was, so changing the password keeps
        // the user signed in.
        assertFalse(dialog.isShowing());
        assertEquals("t-1", mmkv.decodeString("token"));
    }

    /** The app restarts itself with System.exit after the deletion: the test catches that exit. */
    @Test
    public void deleteAccountNeedsTheCodeAndBlanksTheSession() {
        Dialog dialog = open(R.id.logout_layout);
        // The dialog prefills the mobile from the stored session.
        assertEquals("13800000001", ((EditText) dialog.findViewById(R.id.mobile)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请输入验证码", lastToast());
        ((EditText) dialog.findViewById(R.id.code)).setText("5678");
        // The security manager turns System.exit into a SecurityException carrying the status,
        // while checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // The exit may come during the click or while settling; either way it is caught below.
        try {
            dialog.findViewById(R.id.dialog_yes).performClick();
            settle();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // Removed in finally so later tests run without it even when the assertion fails.
            System.setSecurityManager(null);
        }
        String body = last("user/deleteAccount").body;
        assertTrue(body, body.contains("\"smsCode\":\"5678\"") && body.contains("\"identifier\":\"13800000001\""));
        // The session keys are left holding empty values and false.
        assertEquals("", mmkv.decodeString("token"));
        assertEquals("", mmkv.decodeString("mobile"));
        assertEquals("", mmkv.decodeString("FamilyUid"));
        assertFalse(mmkv.decodeBool("isWorker"));
        Intent restart = nextStarted(SplashActivity.class);
        // The restart goes to the splash screen with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // Each row starts WebActivity with title and url extras; nextStarted takes each started
        // intent once, so they are checked in order.
        about.findViewById(R.id.fuwuxieyi_layout).performClick();
        Intent page = nextStarted(WebActivity.class);
        assertEquals("服务协议", page.getStringExtra("title"));
        assertEquals("http://www.baidu.com", page.getStringExtra("url"));
        about.findViewById(R.id.yinsizhengce_layout).performClick();
        page = nextStarted(WebActivity.class);
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals("file:///android_asset/PrivacyAgreement.html", page.getStringExtra("url"));
        // The asset the privacy page loads exists and contains its title text.
        try (InputStream in = about.getAssets().open("PrivacyAgreement.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("隐私政策"));
        }

        // This row copies the text of the beianhao_info string resource to the clipboard.
        about.findViewById(R.id.beianhao).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.beianhao_info), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        MeTest.installBrowser();
        about.findViewById(R.id.gongxin).performClick();
        assertEquals("https://beian.miit.gov.cn/", MeTest.browsed());
    }
}
