/*
 * Shows one family member's nickname, avatar and role, and lets the viewer change that member's
 * role or remove them from the family, depending on the viewer's own role value. onCreate decodes
 * the member from the "user" JSON extra into the shared `user` field and reads the viewer's role
 * into `uAccount`. initView then fills the screen and decides which controls appear, and
 * setListener wires the clicks. A role change runs showRule, then setQrCode, which posts to
 * EditUserRuleApi. A removal runs showUnbinddialog, then unBindind, which posts to
 * RemoveMemberApi. initView must run before setListener, because the listeners attach to the views
 * it looks up.
 */
package com.calravex.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.EditUserRuleApi;
import com.calravex.home.http.api.FamilyUserListApi;
import com.calravex.home.http.api.RemoveMemberApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;

public class FamilyUserActivity extends BaseActivity {
    private TextView nickname;
    private Toolbar toolbar;
    private CardView delete;
    private ImageView right;
    private RelativeLayout ruleLayout;
    private ImageView avator;
    private TextView familyRule;
    /**
     * Viewer's own role from the "uAccount" extra, 0 when the extra is absent; compared against
     * the same 0/1/2 values as the member's adminAccount.
     */
    private int uAccount;
    /**
     * Member being shown, decoded once in onCreate and read by every later method for nickname,
     * avatar, role and the uids sent to the server.
     */
    private FamilyUserListApi.FamilyUserListBean user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_user);
        String userStr = getIntent().getStringExtra("user");
        uAccount = getIntent().getIntExtra("uAccount", 0);
        // Decoding has to happen before initView and setListener, since both read fields of user.
        user = GsonFactory.getSingletonGson().fromJson(userStr, FamilyUserListApi.FamilyUserListBean.class);
        Logger.i("user ---> " + user.getNickname());
        Logger.i("uAccount ---> " + uAccount);
        Logger.i("user rule ---> " + user.getAdminAccount());
        initStatus();
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);

        delete = findViewById(R.id.delete_member);

        right = findViewById(R.id.family_rule_right);
        ruleLayout = findViewById(R.id.family_rule_layout);
        avator = findViewById(R.id.icon);
        familyRule = findViewById(R.id.family_rule);
        nickname  = findViewById(R.id.nickname);
        nickname.setText(user.getNickname());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.form_weixuan);
        // Crops the avatar into a circle; if the avatar URL fails to load, Glide shows logo88_img
        // instead.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide
                .with(this)
                .load(user.getAvatar())
                .apply(requestOptions)
                .apply(options)
                .error(R.drawable.logo88_img)
                .into(avator);
        // Maps the member's role to a label and colour: 0 is family_user, 1 is family_admin, 2 is
        // family_creater; any other value keeps the label as defined in the layout.
        if (user.getAdminAccount() == 0){
            familyRule.setText(R.string.family_user);
            familyRule.setTextColor(ContextCompat.getColor(this, R.color.rgb_f2cf38));
        }else if (user.getAdminAccount() == 1){
            familyRule.setText(R.string.family_admin);
            familyRule.setTextColor(ContextCompat.getColor(this, R.color.rgb_ff9920));
        }else if (user.getAdminAccount() == 2){
            familyRule.setText(R.string.family_creater);
            familyRule.setTextColor(ContextCompat.getColor(this, R.color.rgb_00A592));
        }

        // Permission matrix: viewer 0 can change nobody; viewer 1 can act only on a member with
        // role 0; viewer 2 can act on any member whose role is not 2. Example: uAccount 1 and
        // member role 0 reach the third branch, so delete and the arrow show and the rule row is
        // clickable. Disabling ruleLayout stops its click listener from firing. Pairs that match
        // no branch, such as viewer 2 on member 2, keep the layout's default visibility.
        if (uAccount == 0){
            delete.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            ruleLayout.setEnabled(false);
        }else if (uAccount == 1 && user.getAdminAccount() == 2){
            delete.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            ruleLayout.setEnabled(false);
        }else if (uAccount == 1 && user.getAdminAccount() == 0){
            delete.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            ruleLayout.setEnabled(true);
        }else if (uAccount == 1 && user.getAdminAccount() == 1){
            delete.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            ruleLayout.setEnabled(false);
        }else if (uAccount == 2 && user.getAdminAccount() != 2){
            delete.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            ruleLayout.setEnabled(true);
        }
    }

    private void setListener(){
//        toobar返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Navigation icon just closes this screen.
            @Override
            public void onClick(View v) {
                finish();
            }
        });


//        修改权限
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRule();
            }
        });

//        移除成员
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnbinddialog();
            }
        });
    }

    /**
     * Three-button dialog stacked vertically: the OK button sets role 1 (admin, orange text), the
     * other button sets role 0 (member, yellow text), and cancel only dismisses. The message
     * inserts the member's nickname into family_edit_rule_info.
     */
    private void showRule(){
        MessageDialog.show(getString(R.string.family_rule), String.format(getString(R.string.family_edit_rule_info), user.getNickname()), getString(R.string.family_admin), getString(R.string.cancel), getString(R.string.family_user))
                .setOkTextInfo(new TextInfo().setFontColor(Color.parseColor("#FF9920")))
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        setQrCode(1);
                        baseDialog.dismiss();
                        return false;
                    }
                })
                .setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        baseDialog.dismiss();
                        return false;
                    }
                })
                .setOtherTextInfo(new TextInfo().setFontColor(Color.parseColor("#f2cf38")))
                .setOtherButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        setQrCode(0);
                        baseDialog.dismiss();
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.VERTICAL)
                .show();
    }

    /**
     * Sends the new role for this member as a JSON body of familyUid, userUid and adminAccount.
     * The label is repainted only when the response code is 200, using the same value-to-colour
     * mapping as initView; other codes leave it unchanged. The user field keeps the role it had
     * when the screen opened.
     */
    private void setQrCode(int adminAccount){
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyUid", user.getFamilyUid());
        map.put("userUid", user.getUserUid());
        map.put("adminAccount", adminAccount);
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new EditUserRuleApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData httpData) {
                        Logger.d("修改用户权限成功 --->");
                        // A successful HTTP call can still carry a non-200 code in the body, so
                        // the label changes only after checking it.
                        if (httpData.getCode() == 200){
                            if (adminAccount == 0){
                                familyRule.setText(R.string.family_user);
                                familyRule.setTextColor(ContextCompat.getColor(FamilyUserActivity.this, R.color.rgb_f2cf38));
                            }else if (adminAccount == 1){
                                familyRule.setText(R.string.family_admin);
                                familyRule.setTextColor(ContextCompat.getColor(FamilyUserActivity.this, R.color.rgb_ff9920));
                            }else if (adminAccount == 2){
                                familyRule.setText(R.string.family_creater);
                                familyRule.setTextColor(ContextCompat.getColor(FamilyUserActivity.this, R.color.rgb_00A592));
                            }
                        }
                    }
                });
    }

    /**
     * Confirmation before removal; only the OK button has a listener here, so cancel falls back to
     * the dialog's default behaviour.
     */
    private void showUnbinddialog(){
        MessageDialog.show(getString(R.string.delete), String.format(getString(R.string.delete_family_member), user.getNickname()), getString(R.string.sure), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        unBindind();
                        return false;
                    }
                });
    }


    /**
     * Removes the member by posting only familyUid and userUid. A 200 code closes this screen,
     * because the member no longer belongs to the family; any other code shows the server's
     * message as a toast and stays on the page.
     */
    private void unBindind(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("familyUid", user.getFamilyUid());
        map.put("userUid", user.getUserUid());
        String json = GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new RemoveMemberApi())
                .body(new JsonRequestBody(json))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData httpData) {
                        if (httpData.getCode() == 200){
                            Logger.d("删除成功 --->");
                            finish();
                        }else {
                            Toaster.show(httpData.getMessage());
                        }
                    }
                });
    }
}
