/*
 * Lets the user change their password or delete their account, and both actions are confirmed with
 * an SMS code. Each row opens a new dialog whose confirm button reads the typed values and starts
 * a POST to the matching API, and each dialog's code button triggers the same code-sending
 * request. Every request body is a JSON object built from a map keyed by the mobile number stored
 * in MMKV. On success each request shows the server's message, and deletion also wipes the stored
 * session and relaunches the app.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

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
import com.calravex.home.http.api.DeleteAccountApi;
import com.calravex.home.http.api.UpdateUserPwdApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.ChangePsdToast;
import com.calravex.home.widget.DeleteAccountToast;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Each show method creates a new dialog and stores it here, and that dialog's listeners
     * dismiss it through this field.
     */
    private ChangePsdToast changePsdToast;
    private DeleteAccountToast deleteAccountToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsecurity);
        initStatus();
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.changePsd_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPsdDialog();
            }
        });

        findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        Logger.i("deleteAccountToast");
        deleteAccountToast = new DeleteAccountToast(this);
        deleteAccountToast.setYesOnclickListener(getString(R.string.sure), new DeleteAccountToast.OnYesOnclickListener() {
            @Override
            public void onYesClick(EditText code) {
                Logger.d("code ---> ***");
                // The request is asynchronous, so the dialog closes before the server replies, and
                // a new dialog must be opened to try again.
                deleteAccount(code.getText().toString().trim());
                deleteAccountToast.dismiss();
            }
        });

        deleteAccountToast.setNoOnclickListener(getString(R.string.cancel), new DeleteAccountToast.OnNoOnclickListener() {
            @Override
            public void onNoClick() {
                deleteAccountToast.dismiss();
            }
        });

        deleteAccountToast.setCodeOnClickListener(new DeleteAccountToast.OnCodeOnclickListener() {
            @Override
            public void onCodeClick(EditText mobile) {
                Logger.d("发送验证码");
                // Sends a code to the stored number; the EditText passed in is not read, because
                // the number comes from MMKV.
                sendMsg();
            }
        });
        deleteAccountToast.show();
        // Set after show so that a stray tap outside the dialog does not dismiss it.
        deleteAccountToast.setCanceledOnTouchOutside(false);
    }


    private void showPsdDialog() {
        Logger.i("changePsdToast");
        changePsdToast = new ChangePsdToast(this);
        changePsdToast.setYesOnclickListener(getString(R.string.sure), new ChangePsdToast.OnYesOnclickListener() {
            @Override
            public void onYesClick(EditText code, EditText newPsd) {
                Logger.d("code ---> ***| new ---> ***");
                // Both values are trimmed, so leading or trailing spaces typed in the new password
                // are dropped before it is sent.
                changePsd(code.getText().toString().trim(), newPsd.getText().toString().trim());
                changePsdToast.dismiss();
            }
        });

        changePsdToast.setNoOnclickListener(getString(R.string.cancel), new ChangePsdToast.OnNoOnclickListener() {
            @Override
            public void onNoClick() {
                changePsdToast.dismiss();
            }
        });

        changePsdToast.setCodeOnClickListener(new ChangePsdToast.OnCodeOnclickListener() {
            @Override
            public void onCodeClick() {
                Logger.d("发送验证码");
                sendMsg();
            }
        });
        changePsdToast.show();
        changePsdToast.setCanceledOnTouchOutside(false);
    }


    private void deleteAccount(String code) {
        Map<String, Object> hashMap = new HashMap<>();
        // The account is identified by the number saved in MMKV under "mobile", not by anything
        // typed in the dialog.
        hashMap.put("identifier", MMKV.defaultMMKV().decodeString("mobile"));
        hashMap.put("smsCode", code);
        // Serializes the map into one JSON object holding the identifier and smsCode keys, which
        // becomes the request body.
        String s = GsonFactory.getSingletonGson().toJson(hashMap);

        ((PostRequest) EasyHttp.post(AccountSecurityActivity.this)
                .api(new DeleteAccountApi())
                .body(new JsonRequestBody(s))
                )
                .request(new HttpCallbackProxy<HttpData>(AccountSecurityActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("注销账号成功 --->");
                        Toaster.show(result.getMessage());
                        MMKV mmkv = MMKV.defaultMMKV();
                        // Overwrites each stored session value with an empty string or false, so
                        // nothing from the deleted account carries over into the restarted
                        // process.
                        mmkv.encode("token", "");
                        mmkv.encode("userUid", "");
                        mmkv.encode("nickname", "");
                        mmkv.encode("avatar", "");
                        mmkv.encode("mobile", "");
                        mmkv.encode("FamilyUid", "");
                        mmkv.encode("isWorker", false);

                        // Relaunches the app's own entry activity with CLEAR_TOP, and System.exit
                        // then ends the current process so no in-memory state from the old account
                        // remains.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.calravex.home");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        System.exit(1);

                    }
                });
    }


    private void changePsd(String code, String newPsd) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("identifier", MMKV.defaultMMKV().decodeString("mobile"));
        hashMap.put("smsCode", code);
        // The new password is sent in the body alongside the SMS code and the stored mobile
        // number.
        hashMap.put("password", newPsd);
        String s = GsonFactory.getSingletonGson().toJson(hashMap);

        ((PostRequest) EasyHttp.post(AccountSecurityActivity.this)
                .api(new UpdateUserPwdApi())
                .body(new JsonRequestBody(s))
        )
                .request(new HttpCallbackProxy<HttpData>(AccountSecurityActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("修改密码成功 --->");
                        Toaster.show(result.getMessage());
                    }
                });
    }

    private void sendMsg() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("identifier", MMKV.defaultMMKV().decodeString("mobile"));
        // smsType 1 is sent for both the password change and the deletion, because both dialogs
        // call this same method.
        hashMap.put("smsType", 1);
        String s = GsonFactory.getSingletonGson().toJson(hashMap);

        ((PostRequest) EasyHttp.post(AccountSecurityActivity.this)
                .api(new CodeApi())
                .body(new JsonRequestBody(s))
        )
                .request(new HttpCallbackProxy<HttpData>(AccountSecurityActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {

                        Logger.d("发送成功 --->");
                        // Shows the server's message once the code is sent; the typed code is
                        // checked later by the change or delete request.
                        Toaster.show(result.getMessage());

                    }
                });
    }

}
