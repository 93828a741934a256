/*
 * Shows and edits one family, found by the uid passed in the intent: its name, its address and its
 * member list. Every resume re-reads the uid and sends two GET requests. One fills the name and
 * address views; the other refills the member list behind the RecyclerView adapter and records the
 * current user's role. Renaming, changing the address, deleting the family, removing a member and
 * inviting someone each send a JSON POST keyed by familyUid. A reply with code 200 updates a view
 * in place, reloads the list or closes the screen; inviting shows the returned string as a QR
 * image.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.kongzue.dialogx.util.TextInfo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.yxing.ScanCodeConfig;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.DeleteFamilyApi;
import com.calravex.home.http.api.FamilyDetailApi;
import com.calravex.home.http.api.FamilyUserListApi;
import com.calravex.home.http.api.InviteFamilyApi;
import com.calravex.home.http.api.RemoveMemberApi;
import com.calravex.home.http.api.UpdateFamilyApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.GlideCircleWithBorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyEditActivity extends BaseActivity {

    private Toolbar toolbar;

    private TextView name, addr;

    private RecyclerView recycler;

    private BaseQuickAdapter<FamilyUserListApi.FamilyUserListBean, QuickViewHolder> adapter;

    /**
     * Family uid read from the "uid" extra; every request on this screen sends it as familyUid.
     */
    private String uid = "";

    /**
     * Role of the logged-in user in this family, copied from the matching member row (0 member, 1
     * admin, 2 creator, going by the labels in the adapter). It stays 0 until a member list
     * arrives, and it is forwarded to FamilyUserActivity.
     */
    private int uAccount = 0;

    /**
     * The adapter holds this very list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<FamilyUserListApi.FamilyUserListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_edit);
        initStatus();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading data here rather than in onCreate also refreshes name, address and members after
        // returning from FamilyUserActivity.
        initData();
    }

    private void initData() {
        uid = getIntent().getStringExtra("uid");
        getDetail();
        getFamilyUserList();
    }

    private void getDetail() {
        // Only the success callback touches the views: the family name and detail address from the
        // response fill the two header text views.
        EasyHttp.get(this).api(new FamilyDetailApi().setFamilyUid(uid))
                .request(new HttpCallbackProxy<HttpData<FamilyDetailApi.IndexHomeListBean>>( FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<FamilyDetailApi.IndexHomeListBean> data) {
                        Logger.d("请求成功 --->");
                        name.setText(data.getData().getFamilyName());
                        addr.setText(data.getData().getDetailAddress());
                    }
                });
    }

    private void getFamilyUserList() {
        EasyHttp.get(this).api(new FamilyUserListApi().setFamilyUid(uid))
                .request(new HttpCallbackProxy<HttpData<List<FamilyUserListApi.FamilyUserListBean>>>( FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<FamilyUserListApi.FamilyUserListBean>> data) {
                        Logger.d("请求成功 --->");
                        // Clearing first keeps rows from doubling, since this list is reloaded on
                        // every resume, after closing the QR dialog and after a member removal.
                        datas.clear();
                        // The user uid stored locally under "userUid" picks out the viewer's own
                        // row. If no row matches, uAccount keeps whatever value it had before.
                        String userUid = MMKV.defaultMMKV().decodeString("userUid");
                        Logger.d("当前 userUid --->" + userUid);
                        for (FamilyUserListApi.FamilyUserListBean bean: data.getData()){
                            if (userUid.equals(bean.getUserUid())){
                                uAccount = bean.getAdminAccount();
                            }
                            datas.add(bean);
                        }
                        // The whole list may change, so the adapter is told to rebind everything
                        // rather than single rows.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the name text opens an input dialog prefilled with the current name, trimmed.
        findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("输入家庭名称");
                showInputNameDialog(name.getText().toString().trim());
            }
        });
        // Same flow for the address, prefilled from the address view.
        findViewById(R.id.addr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("输入家庭地址");
                showInputAddrDialog(addr.getText().toString().trim());
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("点击了删除");
                // Asks for confirmation first; only the OK button reaches deleteFamily.
                new MessageDialog(getString(R.string.family_delete), getString(R.string.family_delete_info),
                        getString(R.string.sure), getString(R.string.cancel)).
                        setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                deleteFamily();
                                return false;
                            }
                        }).show();
            }
        });
        findViewById(R.id.yaoqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("点击了邀请");
                showYaoQing();
            }
        });
    }



    private void showYaoQing() {
        // Three choices: OK invites an admin (adminAccount 1), the other button invites an
        // ordinary member (adminAccount 0), and cancel just closes. The font colours match the
        // colour resources the list uses for those two roles.
        MessageDialog.show(getString(R.string.yaoqing), getString(R.string.family_show_info), getString(R.string.yaoqing) + getString(R.string.family_admin),
                getString(R.string.cancel), getString(R.string.yaoqing) + getString(R.string.family_user))
                .setOkTextInfo(new TextInfo().setFontColor(Color.parseColor("#FF9920")))
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Passing 1 here yields a request body with "adminAccount":1.
                        getQrCode(1);
                        baseDialog.dismiss();
                        return false;
                    }
                }).setCancelButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .setOtherTextInfo(new TextInfo().setFontColor(Color.parseColor("#f2cf38")))
                .setOtherButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        getQrCode(0);
                        baseDialog.dismiss();
                        return false;
                    }
                })
                // buttons stacked vertically
                .setButtonOrientation(1).show();
    }

    /**
     * Serializes {familyUid, adminAccount} with the shared Gson instance and posts it to the
     * invite API. For account 0 the body is {"familyUid":uid,"adminAccount":0}.
     */
    private void getQrCode(int account) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("familyUid", uid);
        body.put("adminAccount", account);
        String bodyContent = GsonFactory.getSingletonGson().toJson(body);
        EasyHttp.post(this).api(new InviteFamilyApi()).body(new JsonRequestBody(bodyContent))
                .request(new HttpCallbackProxy<HttpData>(FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        Logger.d("获取二维码数据成功 --->");
                        // Only code 200 leads to a QR dialog; any other code shows nothing from
                        // this callback.
                        if (data.getCode() == 200){
                            // The response is read as a plain HttpData, so its data payload is
                            // cast straight to the string that gets encoded.
                            String qrCode = (String) data.getData();
                            showQrCode(qrCode);
                        }
                    }
                });
    }

    /**
     * Renders the given string as a QR bitmap inside a custom dialog layout.
     */
    private void showQrCode(String url) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_qr) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView x = v.findViewById(R.id.x);
                ImageView qr = v.findViewById(R.id.qr);
                qr.setImageBitmap(ScanCodeConfig.createQRCode(url));
                x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog also reloads the member list, so anyone who joined
                        // with the code shows up without leaving the screen.
                        dialog.dismiss();
                        getFamilyUserList();
                    }
                });
            }
        });

    }

    /**
     * Posts only the family uid; on code 200 the screen closes, since the family it shows no
     * longer exists.
     */
    private void deleteFamily() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("familyUid", uid);
        String bodyContent = GsonFactory.getSingletonGson().toJson(body);
        EasyHttp.post(this).api(new DeleteFamilyApi()).body(new JsonRequestBody(bodyContent))
                .request(new HttpCallbackProxy<HttpData>(FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200){
                            Logger.d("删除成功 --->");
                            finish();
                        }
                    }
                });
    }

    private void showInputAddrDialog(String input) {
        InputInfo inputInfo = new InputInfo();
        // Address input is capped at 50 characters, against 10 for the name.
        inputInfo.setMAX_LENGTH(50);
        new InputDialog(getString(R.string.home_addr), getString(R.string.input_home_addr),
                getString(R.string.sure), getString(R.string.cancel), input)
                .setCancelable(false).setInputInfo(inputInfo)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        // The trimmed text is submitted as is, so an empty string is sent too.
                        submitAddr(inputStr.trim());
                        return false;
                    }
                }).show();
    }

    private void showInputNameDialog(String input) {
        InputInfo inputInfo = new InputInfo();
        // Names are capped at 10 characters.
        inputInfo.setMAX_LENGTH(10);
        new InputDialog(getString(R.string.home_name), getString(R.string.input_home_name),
                getString(R.string.sure), getString(R.string.cancel), input)
                .setCancelable(false).setInputInfo(inputInfo)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                        submitName(inputStr.trim());
                        return false;
                    }
                }).show();
    }

    /**
     * Sends uid plus only familyName to UpdateFamilyApi; submitAddr uses the same API with only
     * detailAddress, so each edit changes one field. On code 200 the new name is written to the
     * view locally instead of refetching the detail.
     */
    private void submitName(String newName) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("familyUid", uid);
        body.put("familyName", newName);
        String bodyContent = GsonFactory.getSingletonGson().toJson(body);
        EasyHttp.post(this).api(new UpdateFamilyApi()).body(new JsonRequestBody(bodyContent))
                .request(new HttpCallbackProxy<HttpData>(FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200){
                            Logger.d("改名成功 --->");
                            name.setText(newName);
                        }
                    }
                });
    }

    /**
     * Mirror of submitName for the address. On success the trimmed new address replaces the view
     * text.
     */
    private void submitAddr(String newAddr) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("familyUid", uid);
        body.put("detailAddress", newAddr);
        String bodyContent = GsonFactory.getSingletonGson().toJson(body);
        EasyHttp.post(this).api(new UpdateFamilyApi()).body(new JsonRequestBody(bodyContent))
                .request(new HttpCallbackProxy<HttpData>(FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200){
                            Logger.d("改地址成功 --->");
                            addr.setText(newAddr);
                        }
                    }
                });
    }

    /**
     * Binds the view fields and builds the adapter; both must exist before initData's callbacks
     * run.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        name = findViewById(R.id.name);
        addr = findViewById(R.id.addr);
        recycler = findViewById(R.id.list);
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        // The adapter is built over datas, so refilling that list and notifying is all a reload
        // takes.
        (adapter = new BaseQuickAdapter<FamilyUserListApi.FamilyUserListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, FamilyUserListApi.FamilyUserListBean item) {
                holder.setText(R.id.name, item.getNickname());
                // Role label and colour come from adminAccount: 0 plain member, 1 admin, 2
                // creator.
                if (item.getAdminAccount() == 0){
                    holder.setText(R.id.rule, R.string.family_user);
                    holder.setTextColor(R.id.rule,
                            ContextCompat.getColor(FamilyEditActivity.this,
                                    R.color.rgb_f2cf38));
                }else if (item.getAdminAccount() == 1){
                    holder.setText(R.id.rule, R.string.family_admin);
                    holder.setTextColor(R.id.rule,
                            ContextCompat.getColor(FamilyEditActivity.this,
                                    R.color.rgb_ff9920));
                }else if (item.getAdminAccount() == 2){
                    holder.setText(R.id.rule, R.string.family_creater);
                    holder.setTextColor(R.id.rule,
                            ContextCompat.getColor(FamilyEditActivity.this,
                                    R.color.rgb_00A592));
                }
                ImageView icon = holder.getView(R.id.icon);
                // Loads the avatar URL and falls back to the default user icon on error, then
                // crops it to a circle with a 1-unit translucent white border.
                RequestBuilder<Drawable> requestBuilder = Glide.with(FamilyEditActivity.this)
                        .load(item.getAvatar()).error(R.drawable.icon_defaultuser);
                requestBuilder.transform(new GlideCircleWithBorder(1, Color.parseColor("#ccffffff"))).into(icon);
                SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.scene_control_layout);
                // Swiping is turned off on every row.
                swipeMenuLayout.setSwipeEnable(false);
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu is closed before the confirmation dialog appears.
                        swipeMenuLayout.smoothClose();
                        showUnbinddialog(item);
                    }
                });
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The member is passed as JSON along with the viewer's uAccount, so the
                        // next screen knows both whose details it shows and what role the viewer
                        // holds.
                        Intent intent = new Intent(FamilyEditActivity.this, FamilyUserActivity.class);
                        intent.putExtra("user", GsonFactory.getSingletonGson().toJson(item));
                        intent.putExtra("uAccount", uAccount);
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_family_userlist, parent);
            }
        }).setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_nodata);
        recycler.setAdapter(adapter);
    }

    //弹出解绑弹窗
    private void showUnbinddialog(FamilyUserListApi.FamilyUserListBean item) {
        // The member's nickname is formatted into the confirmation message; OK leads to unBindind
        // with the same item.
        MessageDialog.show(getString(R.string.delete), String.format(getString(R.string.delete_family_member),item.getNickname()), getString(R.string.sure),
                getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        unBindind(item);
                        return false;
                    }
                });
    }

    //解绑
    private void unBindind(FamilyUserListApi.FamilyUserListBean bean) {
        // Posts familyUid and the member's userUid to the remove API. On code 200 the list is
        // reloaded from the server rather than dropping the row locally; any other code shows the
        // server's message as a toast.
        HashMap<String, Object> body = new HashMap<>();
        body.put("familyUid", uid);
        body.put("userUid", bean.getUserUid());
        String bodyContent = GsonFactory.getSingletonGson().toJson(body);
        EasyHttp.post(this).api(new RemoveMemberApi()).body(new JsonRequestBody(bodyContent))
                .request(new HttpCallbackProxy<HttpData>(FamilyEditActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        if (data.getCode() == 200){
                            Logger.d("删除成功 --->");
                            getFamilyUserList();
                        }else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }
}
