/*
 * Drives the app from SplashActivity to the login or main screen, then checks what ends up in the
 * default MMKV store and in the requests the server records. Each test sets up its state before
 * launching, such as a stored token or a canned reply for a path, because the splash screen picks
 * its route from the token when it starts. Every successful login or profile refresh is checked
 * the same way, by assertSessionSaved, against the fields in USER. A reply with code 401 wipes the
 * stored session and opens login, while other failure codes only show their message.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From the launcher to the login or main screen, logging in, and an expired session. */
public class StartAndLoginTest extends AppTestCase {

    /**
     * Profile reply shared by all success paths. assertSessionSaved compares the stored values
     * against these exact fields, so changing one here means changing the matching assertion.
     */
    private static final String USER = "{\"userId\":7,\"userUid\":\"u-7\",\"nickname\":\"阿明\",\"avatar\":\"a.png\","
            + "\"mobile\":\"13800000007\",\"token\":\"t-7\"}";

    /**
     * The same default store the app reads and writes, so values encoded here before a launch are
     * what the splash screen finds, and values the app saves can be read back afterwards.
     */
    private final MMKV mmkv = MMKV.defaultMMKV();

    /** Launches SplashActivity and lets its 3 s pass. */
    private void splash() {
        launch(SplashActivity.class);
        // Idling the main looper for three seconds lets the splash delay run out, so the next
        // activity has been started by the time callers look for it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** From the launcher to the login screen, consenting to the privacy terms. */
    private LoginActivity login(String mobile) {
        splash();
        LoginActivity login = follow(LoginActivity.class);
        // Clicking the consent dialog's yes button dismisses it so later clicks reach the form. If
        // no dialog had been shown, getLatestDialog would return null and this line would throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        return login;
    }

    /**
     * Passes only if MainActivity is the next activity started and all five user fields from USER
     * were written to MMKV.
     */
    private void assertSessionSaved() {
        nextStarted(MainActivity.class);
        assertEquals("t-7", mmkv.decodeString("token"));
        assertEquals("u-7", mmkv.decodeString("userUid"));
        assertEquals("阿明", mmkv.decodeString("nickname"));
        assertEquals("a.png", mmkv.decodeString("avatar"));
        assertEquals("13800000007", mmkv.decodeString("mobile"));
    }

    @Test
    public void launchWithoutTokenOpensLogin() {
        splash();
        nextStarted(LoginActivity.class);
        // With no stored token the splash goes straight to login without any network call, so the
        // server's request list stays empty.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    @Config(qualifiers = "zh")
    public void onlyAnEnglishLocaleSwapsTheSplashImage() {
        ImageView image = launch(SplashActivity.class).findViewById(R.id.imageView);
        assertEquals(R.drawable.yidongye_img, shadowOf(image.getDrawable()).getCreatedFromResId());
        RuntimeEnvironment.setQualifiers("en");
        image = launch(SplashActivity.class).findViewById(R.id.imageView);
        assertEquals(R.drawable.yidongye_img2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void launchWithTokenOpensMainAndRefreshesTheProfile() {
        mmkv.encode("token", "t-7");
        reply("user/getUserInfo", USER);
        splash();
        // The stored token travels as the authorization header of the profile request that the
        // splash sends.
        assertEquals("t-7", last("user/getUserInfo").headers.get("authorization"));
        assertSessionSaved();
    }

    @Test
    public void smsLoginSendsTheCodeCountsDownAndSavesTheSession() {
        LoginActivity login = login("13800000007");
        TextView getCode = login.findViewById(R.id.get_code);
        getCode.performClick();
        settle();
        assertTrue(last("user/sendSmsCode").body.contains("\"identifier\":\"13800000007\""));
        // Just after the code is sent, the button shows the countdown text for 60 and is disabled.
        // Once the looper has idled for 60 seconds it shows the resend text.
        assertEquals(login.getString(R.string.get_code_time, 60), getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(login.getString(R.string.get_code_again), getCode.getText().toString());

        // The reply is registered before the login click, because that click is what sends the
        // request.
        reply("user/loginBySms", USER);
        ((EditText) login.findViewById(R.id.code)).setText("123456");
        login.findViewById(R.id.login).performClick();
        settle();
        assertTrue(last("user/loginBySms").body.contains("\"smsCode\":\"123456\""));
        assertSessionSaved();
    }

    @Test
    public void passwordLoginSavesTheSession() {
        LoginActivity login = login("13800000007");
        // switch_login swaps the form to password mode, so the login button then reads psd instead
        // of the SMS code.
        login.findViewById(R.id.switch_login).performClick();
        ((EditText) login.findViewById(R.id.psd)).setText("secret1");
        reply("user/loginByPassword", USER);
        login.findViewById(R.id.login).performClick();
        settle();
        assertTrue(last("user/loginByPassword").body.contains("\"password\":\"secret1\""));
        assertSessionSaved();
    }

    @Test
    public void loginRefusesEmptyFieldsAndAnUntickedAgreement() {
        // Each refusal is reached by filling one more field than before: the mobile number for
        // get_code, the code for SMS login, then the password after switching modes. One click on
        // login_check leaves the agreement unticked, so the checkbox must start ticked.
        LoginActivity login = login("");
        login.findViewById(R.id.get_code).performClick();
        assertEquals(login.getString(R.string.mobile_input), lastToast());
        ((EditText) login.findViewById(R.id.mobile)).setText("13800000007");
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.code_input), lastToast());
        login.findViewById(R.id.switch_login).performClick();
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.psd_input), lastToast());
        ((EditText) login.findViewById(R.id.psd)).setText("secret1");
        login.findViewById(R.id.login_check).performClick();
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.check_agreement), lastToast());
        settle();
        // None of the refused actions reached the server, even after settle.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void expiredSessionIsBlankedAndOpensLogin() {
        mmkv.encode("token", "t-7");
        mmkv.encode("FamilyUid", "f-1");
        mmkv.encode("isWorker", true);
        // replyRaw supplies the whole envelope, so the test can choose a failure code, here 401.
        replyRaw("user/getUserInfo", "{\"code\":401,\"message\":\"token expired\"}");
        launch(SplashActivity.class);
        nextStarted(LoginActivity.class);
        String tokenError = RuntimeEnvironment.getApplication().getString(R.string.http_token_error);
        assertEquals(tokenError, lastToast());
        // On 401, token and FamilyUid read back as empty strings and isWorker reads false, and
        // login opens with the token error toast.
        assertEquals("", mmkv.decodeString("token"));
        assertEquals("", mmkv.decodeString("FamilyUid"));
        assertFalse(mmkv.decodeBool("isWorker"));
    }

    @Test
    public void otherFailureIsOnlyToasted() {
        mmkv.encode("token", "t-7");
        replyRaw("user/getUserInfo", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        launch(SplashActivity.class);
        assertEquals("服务器繁忙", lastToast());
        assertEquals("t-7", mmkv.decodeString("token"));
        // A 500 shows the server's message as a toast, keeps the token and starts no further
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
