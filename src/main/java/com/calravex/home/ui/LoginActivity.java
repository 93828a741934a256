/*
 * Views are looked up once in onCreate, and three actions are wired to them: sending a code,
 * switching the login mode and logging in. The byPassword flag set by the switch decides, at login
 * time, which field is read, which JSON key carries it and which of the two login APIs is called.
 * Both login callbacks end in loggedIn, so the saved keys and the jump to MainActivity are the
 * same in either mode. The timer field holds the running code countdown so that onDestroy can
 * cancel it.
 */
package com.calravex.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.CodeApi;
import com.calravex.home.http.api.LoginCodeApi;
import com.calravex.home.http.api.LoginPsdApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.CodeCountDown;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by SMS code or by password. Until the home tab has once been shown (MMKV "first", written
 * by IndexFragment) the privacy consent dialog comes first: agreeing ticks the agreement box,
 * refusing closes the screen. Empty fields and an unticked agreement are refused with a toast. A
 * successful login saves the session in MMKV and opens MainActivity.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Read by both sendCode and login, so the same number is used for requesting the code and for
     * logging in.
     */
    private EditText mobile;
    private EditText code;
    private EditText psd;
    private TextView getCode;
    private TextView switchLogin;
    private CheckBox loginCheck;
    private View codeLayout;
    private View psdLayout;
    /**
     * False by default, which means code login; each tap of the switch inverts it, and login reads
     * it to choose the field, the key and the API.
     */
    private boolean byPassword;
    /**
     * Null until a code send succeeds; each later successful send replaces it with a newly started
     * countdown.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initStatus();
        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        psd = findViewById(R.id.psd);
        getCode = findViewById(R.id.get_code);
        switchLogin = findViewById(R.id.switch_login);
        loginCheck = findViewById(R.id.login_check);
        codeLayout = findViewById(R.id.code_layout);
        psdLayout = findViewById(R.id.psd_layout);
        getCode.setOnClickListener(v -> sendCode());
        switchLogin.setOnClickListener(v -> switchLogin());
        findViewById(R.id.login).setOnClickListener(v -> login());
        // decodeBool gives false for a key that was never written, so a fresh install shows the
        // dialog.
        if (!MMKV.defaultMMKV().decodeBool("first")) {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a send that succeeded creates a timer, so it may still be null here; cancelling
        // stops ticks that would otherwise keep updating the get-code view after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showPrivacyDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_privacy);
        // Not cancelable, so back and outside taps cannot close it; one of its two buttons must be
        // chosen.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.dialog_yes).setOnClickListener(v -> {
            loginCheck.setChecked(true);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.dialog_no).setOnClickListener(v -> {
            dialog.dismiss();
            // Refusing finishes the activity rather than only closing the dialog, so no login form
            // is left behind it.
            finish();
        });
        dialog.show();
    }

    /** Shows the password field in place of the code field, or back. */
    private void switchLogin() {
        // Starting from false, the first tap makes it true: the code layout hides, the password
        // layout shows and the link text becomes the mobile-login string; a second tap restores
        // all three.
        byPassword = !byPassword;
        codeLayout.setVisibility(byPassword ? View.GONE : View.VISIBLE);
        psdLayout.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        switchLogin.setText(byPassword ? R.string.login_mobile : R.string.login_psd);
    }

    private void sendCode() {
        // Trimmed, so input of only spaces counts as empty and no request is sent.
        String phone = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(R.string.mobile_input);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("identifier", phone);
        // Account security sends smsType 1 for its own two flows; the login code is type 0.
        hashMap.put("smsType", 0);
        // The shared Gson instance turns the map into the JSON request body, for example an
        // identifier key with the number and smsType 0.
        String s = GsonFactory.getSingletonGson().toJson(hashMap);

        ((PostRequest) EasyHttp.post(this)
                .api(new CodeApi())
                .body(new JsonRequestBody(s))
        )
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("发送成功 --->");
                        Toaster.show(result.getMessage());
                        // The countdown starts only after the server reports success, so a failed
                        // send leaves the button enabled for another try.
                        startCountDown();
                    }
                });
    }

    /** The get-code button waits 60 s, showing the seconds left, before it can be tapped again. */
    private void startCountDown() {
        // Disabled before the countdown starts so that taps while it runs cannot send more
        // requests.
        getCode.setEnabled(false);
        timer = new CodeCountDown(getCode).start();
    }

    private void login() {
        String phone = mobile.getText().toString().trim();
        // The secret comes from whichever field the current mode uses; text left in the other
        // field is ignored.
        String secret = (byPassword ? psd : code).getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(R.string.mobile_input);
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            Toaster.show(byPassword ? R.string.psd_input : R.string.code_input);
            return;
        }
        // The checks run in this order, phone, secret, then agreement, and only the first failure
        // is shown.
        if (!loginCheck.isChecked()) {
            Toaster.show(R.string.check_agreement);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("identifier", phone);
        // In password mode, the number and the password go under identifier and password; in code
        // mode, the same value goes under smsCode instead.
        hashMap.put(byPassword ? "password" : "smsCode", secret);
        JsonRequestBody body = new JsonRequestBody(GsonFactory.getSingletonGson().toJson(hashMap));
        // The two APIs return differently typed beans, so each branch needs its own callback, but
        // both hand the same five fields to loggedIn.
        if (byPassword) {
            ((PostRequest) EasyHttp.post(this).api(new LoginPsdApi()).body(body))
                    .request(new HttpCallbackProxy<HttpData<LoginPsdApi.LoginBean>>(this) {
                        @Override
                        public void onHttpSuccess(HttpData<LoginPsdApi.LoginBean> result) {
                            LoginPsdApi.LoginBean bean = result.getData();
                            loggedIn(bean.getToken(), bean.getUserUid(), bean.getNickname(), bean.getAvatar(), bean.getMobile());
                        }
                    });
        } else {
            ((PostRequest) EasyHttp.post(this).api(new LoginCodeApi()).body(body))
                    .request(new HttpCallbackProxy<HttpData<LoginCodeApi.LoginBean>>(this) {
                        @Override
                        public void onHttpSuccess(HttpData<LoginCodeApi.LoginBean> result) {
                            LoginCodeApi.LoginBean bean = result.getData();
                            loggedIn(bean.getToken(), bean.getUserUid(), bean.getNickname(), bean.getAvatar(), bean.getMobile());
                        }
                    });
        }
    }

    /**
     * Writes the five values under the MMKV keys that the profile and logout screens use, then
     * finishes, so back from MainActivity does not return to this screen.
     */
    private void loggedIn(String token, String userUid, String nickname, String avatar, String phone) {
        Logger.d("登录成功 --->");
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", token);
        mmkv.encode("userUid", userUid);
        mmkv.encode("nickname", nickname);
        mmkv.encode("avatar", avatar);
        mmkv.encode("mobile", phone);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
