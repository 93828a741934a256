/*
 * Each edit goes to the server first, and only its success callback writes MMKV and calls
 * initData, which re-reads every shown value from MMKV; the screen therefore shows what was last
 * confirmed. The avatar and the nickname always travel as a pair through updateUserInfo, so
 * changing one reads the other back from MMKV. Moving to the electrician account takes two
 * requests (the registration check, then setting the state), while moving back takes one. A
 * successful switch reopens MainActivity in a cleared task, and logout does the same with the
 * login screen.
 */
package com.calravex.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.CodeApi;
import com.calravex.home.http.api.GetIsDianGongApi;
import com.calravex.home.http.api.GetSetDianGongApi;
import com.calravex.home.http.api.UpdateImageApi;
import com.calravex.home.http.api.UpdateMobileApi;
import com.calravex.home.http.api.UpdateUserInfoApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.GlideCircleWithBorder;
import com.calravex.home.util.GlideEngine;
import com.calravex.home.widget.CodeCountDown;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile, opened from the Me tab's avatar and name: change the avatar (picked, uploaded, then
 * saved) and the nickname, change the mobile number with an SMS code, switch between the ordinary
 * and the electrician account, and log out. The profile is kept in MMKV under the keys the other
 * screens read (nickname, avatar, mobile, isWorker).
 */
public class MyActivity extends BaseActivity {

    /**
     * Assigned in initView; setListener uses it, so initView must run first.
     */
    private Toolbar toolbar;
    private ImageView avatar;
    /**
     * The text of qiehuan is chosen by initData from MMKV isWorker, so it changes after each
     * successful switch.
     */
    private TextView nickname_info, mobile_info, qiehuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initStatus();
        // The order matters: the views must exist before listeners attach to them, and before
        // initData fills them.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        avatar = findViewById(R.id.avatar);
        nickname_info = findViewById(R.id.nickname_info);
        mobile_info = findViewById(R.id.mobile_info);
        qiehuan = findViewById(R.id.qiehuan);
    }

    /**
     * Runs again after every successful change and reads each value from MMKV rather than from the
     * response, so a value appears only after its callback has saved it.
     */
    private void initData() {
        MMKV mmkv = MMKV.defaultMMKV();
        // If the saved avatar address is missing or fails to load, the default user icon is shown
        // instead; the border colour is given as ARGB, partly transparent white.
        Glide.with(this)
                .load(mmkv.decodeString("avatar"))
                .error(R.drawable.icon_defaultuser)
                .transform(new GlideCircleWithBorder(1, Color.parseColor("#ccffffff")))
                .into(avatar);
        nickname_info.setText(mmkv.decodeString("nickname"));
        mobile_info.setText(mmkv.decodeString("mobile"));
        qiehuan.setText(mmkv.decodeBool("isWorker") ? R.string.qiehuanputong : R.string.qiehuandiangong);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.avator_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage();
            }
        });

        findViewById(R.id.nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });

        findViewById(R.id.mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMobileDialog();
            }
        });

        findViewById(R.id.qiehuan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than kept in a field, so it reflects a switch made
                // earlier on this screen.
                if (MMKV.defaultMMKV().decodeBool("isWorker")) {
                    // Going back to the ordinary account needs no check; only the move to
                    // electrician asks the server first.
                    switchRole(false);
                } else {
                    isDianGong();
                }
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * One image from the gallery; the picked file is uploaded, then saved as the avatar.
     */
    private void showImage() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result means nothing was picked, so no upload is made.
                        if (!result.isEmpty()) {
                            // The file at the picked image's real path on the device is what gets
                            // uploaded.
                            uploadAvatar(new File(result.get(0).getRealPath()));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadAvatar(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi(file))
                .request(new HttpCallbackProxy<HttpData<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        // The upload returns the new image address as its data; it is paired with
                        // the saved nickname because updateUserInfo always sends both.
                        updateUserInfo(MMKV.defaultMMKV().decodeString("nickname"), result.getData());
                    }
                });
    }

    private void showNameDialog() {
        new InputDialog(getString(R.string.nicheng), getString(R.string.input_nicheng),
                getString(R.string.sure), getString(R.string.cancel), nickname_info.getText().toString().trim())
                .setCancelable(false)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // An empty name is refused and the dialog stays open.
                        if (TextUtils.isEmpty(inputStr.trim())) {
                            Toaster.show(R.string.input_nicheng);
                            // In DialogX, returning true from the OK listener keeps the dialog
                            // open; returning false below lets it close as soon as the request is
                            // sent, before any result.
                            return true;
                        }
                        // The trimmed name is sent with the saved avatar address, so the avatar
                        // stays as it was.
                        updateUserInfo(inputStr.trim(), MMKV.defaultMMKV().decodeString("avatar"));
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends the nickname and the avatar together; on success both are saved and shown.
     */
    private void updateUserInfo(String nickname, String avatarUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("avatar", avatarUrl);
        // The body carries both keys, for example a new nickname together with the unchanged
        // avatar address.
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new UpdateUserInfoApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        MMKV mmkv = MMKV.defaultMMKV();
                        // The values captured when the request was built are saved, and only on
                        // success, so a failed update leaves both MMKV and the screen as they
                        // were.
                        mmkv.encode("nickname", nickname);
                        mmkv.encode("avatar", avatarUrl);
                        initData();
                        Toaster.show(result.getMessage());
                    }
                });
    }

    private void showMobileDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_changemobile);
        EditText mobile = dialog.findViewById(R.id.mobile);
        EditText code = dialog.findViewById(R.id.code);
        TextView getCode = dialog.findViewById(R.id.get_code);
        // One timer per dialog, created but not started; the send button starts it, and both
        // dialog buttons cancel it so it stops ticking once the dialog closes.
        CountDownTimer timer = new CodeCountDown(getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobile = mobile.getText().toString().trim();
                if (TextUtils.isEmpty(newMobile)) {
                    Toaster.show(R.string.new_mobile_input);
                    return;
                }
                // The countdown starts at once, without waiting for the send to succeed.
                sendMsg(newMobile);
                getCode.setEnabled(false);
                timer.start();
            }
        });
        dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobile = mobile.getText().toString().trim();
                if (TextUtils.isEmpty(newMobile)) {
                    Toaster.show(R.string.new_mobile_input);
                } else if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    Toaster.show(R.string.code_input);
                } else {
                    // The dialog closes right after the request is sent; the result arrives later
                    // through the callback of updateMobile.
                    updateMobile(newMobile, code.getText().toString().trim());
                    timer.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void sendMsg(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", mobile);
        // The same code API as the login screen, with smsType 1 in place of 0.
        map.put("smsType", 1);
        EasyHttp.post(this)
                .api(new CodeApi())
                .body(new JsonRequestBody(GsonFactory.getSingletonGson().toJson(map)))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Toaster.show(result.getMessage());
                    }
                });
    }

    private void updateMobile(String mobile, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", mobile);
        // The new number is sent together with the code that was requested for that same number.
        map.put("smsCode", code);
        EasyHttp.post(this)
                .api(new UpdateMobileApi())
                .body(new JsonRequestBody(GsonFactory.getSingletonGson().toJson(map)))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        // The number is saved only after the server accepts it; initData then
                        // shows it.
                        MMKV.defaultMMKV().encode("mobile", mobile);
                        initData();
                        Toaster.show(result.getMessage());
                    }
                });
    }

    /**
     * Only a registered electrician may switch to the electrician account; anyone else is invited
     * to register.
     */
    private void isDianGong() {
        EasyHttp.get(this)
                .api(new GetIsDianGongApi())
                .request(new HttpCallbackProxy<GetIsDianGongApi.GetIsDianGongBean>(this) {
                    @Override
                    public void onHttpSuccess(GetIsDianGongApi.GetIsDianGongBean result) {
                        // equals is false for null data, so a missing value counts as not
                        // registered, as does any code other than 200. For example, code 200 with
                        // data 1 switches the account, while code 200 with data 0 opens the
                        // registration prompt.
                        if (result.getCode() == 200 && Integer.valueOf(1).equals(result.getData())) {
                            switchRole(true);
                        } else {
                            showZhuCe();
                        }
                    }
                });
    }

    /**
     * Sends the located state, "1" for the electrician account and "0" for the ordinary one, and
     * on success keeps it in MMKV isWorker.
     */
    private void switchRole(boolean worker) {
        // A GET request; the state string is set on the api object.
        EasyHttp.get(this)
                .api(new GetSetDianGongApi().setLocatedState(worker ? "1" : "0"))
                .request(new HttpCallbackProxy<GetSetDianGongApi.GetIsDianGongBean>(this) {
                    @Override
                    public void onHttpSuccess(GetSetDianGongApi.GetIsDianGongBean result) {
                        // Any code other than 200 is shown as a toast and leaves isWorker
                        // unchanged.
                        if (result.getCode() == 200) {
                            MMKV.defaultMMKV().encode("isWorker", worker);
                            // Refreshes the switch label before the success dialog covers the
                            // screen.
                            initData();
                            showSuccess(worker);
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Tells the switch succeeded; its button opens the main screen anew, whose tabs follow the
     * account.
     */
    private void showSuccess(boolean worker) {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_qiehuan_success);
        TextView content = dialog.findViewById(R.id.dialog_content);
        content.setText(worker ? R.string.yiqiehuandiangong : R.string.yiqiehuanputong);
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MyActivity.this, MainActivity.class);
                // Clearing the task drops this screen and the old MainActivity, whose tab
                // fragments were built from the previous isWorker value.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        // Not cancelable, so the only way out is the confirm button, which always restarts the
        // main screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showZhuCe() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_zhuce);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The prompt does not finish this screen, so back from the registration form
                // returns here.
                startActivity(new Intent(MyActivity.this, RegistDianGongActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * Blanks the saved session as an expired one is blanked, and opens the login screen in place
     * of every open screen.
     */
    private void logout() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", "");
        mmkv.encode("userUid", "");
        mmkv.encode("nickname", "");
        mmkv.encode("avatar", "");
        mmkv.encode("mobile", "");
        mmkv.encode("FamilyUid", "");
        mmkv.encode("gps", "");
        // Set to false, so the next MainActivity built after login picks the ordinary tab.
        mmkv.encode("isWorker", false);

        Intent intent = new Intent(this, LoginActivity.class);
        // With the task cleared, back from the login screen cannot return to the logged-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
