/*
 * Shows one order's details, fetched by the id passed in the launching Intent, and lets the user
 * advance the order, cancel it or view its progress. onCreate looks up the views and sets the
 * listeners, then initData requests the order and fills the text views, the image grid and the
 * action button from the response. The numeric status stored from that response decides what the
 * submit button sends and how many progress steps showJinDu marks. Each action sends
 * GetDingDanInfoUpdateApi with a target status and, on code 200, either shows a success dialog or
 * finishes with result 101. The call buttons check CALL_PHONE and fall back to requestRule, which
 * shows an explanatory dialog while XXPermissions asks for the permission.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetDingDanInfoApi;
import com.calravex.home.http.api.GetDingDanInfoUpdateApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.ClickUtil;
import com.calravex.home.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in initView and filled only by the initData callback, so until the
 * response arrives they show their layout defaults.
 */
public class JieDanXiangQingActivity extends BaseActivity {
    private android.widget.TextView jindu;
    private android.widget.TextView doorTime;
    private android.widget.TextView xianlujianxiu;
    private android.widget.TextView time;
    private android.widget.TextView beizhu;
    private android.widget.TextView code_time;
    private android.widget.TextView address;
    private android.widget.TextView mobile;
    private android.widget.TextView code;
    private androidx.cardview.widget.CardView dingdan_layout;
    private android.widget.TextView submit;
    private RelativeLayout quxiao_layout;
    private androidx.recyclerview.widget.RecyclerView recycler;
    private android.widget.RelativeLayout submit_layout;
    private androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Order status from the last successful initData response. It stays 0 until then, so a submit
     * tap before the response matches no case and does nothing.
     */
    private int status;
    /**
     * Order id read from the "id" Intent extra and sent with every fetch and update request. A
     * missing extra leaves it null for all of them.
     */
    private String id_2;
    /**
     * Holds the same value as status, kept separately for the progress dialog. It is 0 until data
     * arrives, and 0 marks no step.
     */
    private int jinduNo = 0;
    private android.view.View line;
    private BaseQuickAdapter<String, QuickViewHolder> adapter;
    /**
     * Holds only CALL_PHONE, and is used both for the isGranted checks and for the XXPermissions
     * request.
     */
    private String[] perms = {
            Manifest.permission.CALL_PHONE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiedanxiangqing);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // initView must run before setListener and initData. Both use the view fields, and
        // initData's callback uses the adapter that initView creates through initRecycler.
        initView();
        // Created before any tap can reach requestRule, which reuses this one Dialog instance
        // through showRuleDialog every time.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        setListener();
        id_2 = getIntent().getStringExtra("id");
        // Runs last, so id_2 is already set when the request is built.
        initData();
    }

    /**
     * Number the customer-call button dials. It is set from the address telephone only when that
     * is non-empty; otherwise it keeps its initial value.
     */
    private String mobileWorker = "";

    /**
     * Fetches the order once and maps its fields onto the screen. Everything happens inside
     * onHttpSuccess, and only when the body's code is 200. Any other code just toasts the server
     * message and leaves the views, status and jinduNo unchanged.
     */
    private void initData() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoApi().setId(id_2))
                .request(new HttpCallbackProxy<GetDingDanInfoApi.GetDingDanInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanInfoApi.GetDingDanInfoBean data) {
                        Logger.d("数据获取成功 --->");
                        if (200 == data.getCode()) {
                            jinduNo = data.getData().getStatus();
                            doorTime.setText(String.format(getString(R.string.yujishangmenshijian), data.getData().getDoorTime()));
                            // doorTime shows the door time through the yujishangmenshijian format
                            // string. This view keeps the raw value because the progress click
                            // reads it back from here.
                            time.setText(data.getData().getDoorTime());
                            beizhu.setText(data.getData().getContent());
                            code_time.setText(data.getData().getCreateDate());
                            // Address information may be null, and then address, mobile and
                            // mobileWorker stay untouched.
                            if (data.getData().getAddressInformation() != null) {
                                // Region and full address are joined directly, with no separator
                                // between them.
                                address.setText(data.getData().getAddressInformation().getRegion() + data.getData().getAddressInformation().getFullAddress());
                                mobile.setText(data.getData().getAddressInformation().getTelephone());
                                if (!TextUtils.isEmpty(data.getData().getAddressInformation().getTelephone())) {
                                    mobileWorker = data.getData().getAddressInformation().getTelephone();
                                }
                            }
                            code.setText(data.getData().getCodeNo());
                            status = data.getData().getStatus();
                            // Image URLs arrive as one comma-separated string. For example,
                            // "a.jpg,b.jpg" splits into two entries appended to datas. The adapter
                            // already holds that list, so notifyDataSetChanged is enough to show
                            // them. An empty or null string skips this step and leaves the grid
                            // empty.
                            if (!TextUtils.isEmpty(data.getData().getImgUrl())) {
                                String imgUrl = data.getData().getImgUrl();
                                String[] split = imgUrl.split(",");
                                for (String s : split) {
                                    datas.add(s);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            Drawable jianxiu = ContextCompat.getDrawable(JieDanXiangQingActivity.this, R.drawable.jianxiu);
                            Drawable jianxiu2 = ContextCompat.getDrawable(JieDanXiangQingActivity.this, R.drawable.jianxiu2);
                            // The specialty code picks the label and the left icon: 1 and 4 use
                            // jianxiu2, while 2 and 3 use jianxiu. Any other value leaves the
                            // view's layout text and drawable as they were.
                            int pkSpecialtyInformation = data.getData().getPkSpecialtyInformation();
                            switch (pkSpecialtyInformation) {
                                case 1:
                                    xianlujianxiu.setText(R.string.dianlianzhuang);
                                    xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(jianxiu2, null, null, null);
                                    break;
                                case 2:
                                    xianlujianxiu.setText(R.string.xianlujianxiu);
                                    xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(jianxiu, null, null, null);
                                    break;
                                case 3:
                                    xianlujianxiu.setText(R.string.shebeiweixiu);
                                    xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(jianxiu, null, null, null);
                                    break;
                                case 4:
                                    xianlujianxiu.setText(R.string.dianliqiangxiu);
                                    xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(jianxiu2, null, null, null);
                                    break;
                            }
                            // The status picks the progress text and which controls stay visible.
                            // Statuses 1 and 2 hide the order card and show the accept label.
                            // Statuses 3 and 4 only relabel the submit button. Statuses 5, 6 and 7
                            // hide the submit area, the divider and the cancel area, so no action
                            // remains. Other values change nothing here.
                            switch (data.getData().getStatus()) {
                                case 1:
                                    jindu.setText(R.string.dingdanpaidanzhong);
                                    dingdan_layout.setVisibility(View.GONE);
                                    submit.setText(R.string.lijijiedan);
                                    break;
                                case 2:
                                    jindu.setText(R.string.daishifujiedan);
                                    dingdan_layout.setVisibility(View.GONE);
                                    submit.setText(R.string.lijijiedan);
                                    break;
                                case 3:
                                    jindu.setText(R.string.daishifushangmen);
                                    submit.setText(R.string.yidaodaxianchang);
                                    break;
                                case 4:
                                    jindu.setText(R.string.daiwanchengfuwu);
                                    submit.setText(R.string.yiwanchengfuwu);
                                    break;
                                case 5:
                                    jindu.setText(R.string.daipingjia);
                                    submit_layout.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    quxiao_layout.setVisibility(View.GONE);
                                    break;
                                case 6:
                                    jindu.setText(R.string.yipingjia);
                                    submit_layout.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    quxiao_layout.setVisibility(View.GONE);
                                    break;
                                case 7:
                                    jindu.setText(R.string.dingdanyiquxiao);
                                    submit_layout.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    quxiao_layout.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Binds every view field used by initData and the listeners. initRecycler comes last because
     * it needs the recycler field set above.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        jindu = findViewById(R.id.jindu);
        doorTime = findViewById(R.id.doorTime);
        xianlujianxiu = findViewById(R.id.xianlujianxiu);
        time = findViewById(R.id.time);
        beizhu = findViewById(R.id.beizhu);
        code_time = findViewById(R.id.code_time);
        address = findViewById(R.id.address);
        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        dingdan_layout = findViewById(R.id.dingdan_layout);
        submit = findViewById(R.id.submit);
        submit_layout = findViewById(R.id.submit_layout);
        recycler = findViewById(R.id.imgs);
        line = findViewById(R.id.line);
        quxiao_layout = findViewById(R.id.quxiao_layout);
        initRecycler();
    }

    /**
     * Sets up a three-column grid over datas. Field initializers run at construction, so datas
     * already exists here even though it is declared at the bottom of the class.
     */
    private void initRecycler() {
        QuickGridLayoutManager QuickGridLayoutManagerFromCode = new QuickGridLayoutManager(this, 3);
        recycler.setLayoutManager(QuickGridLayoutManagerFromCode);
        adapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
                ImageView icon = holder.getView(R.id.icon);
                // Each cell loads its URL with Glide, and a tap opens that same URL enlarged in
                // showImageDialog.
                Glide.with(JieDanXiangQingActivity.this).load(item).into(icon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showImageDialog(item);
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_contact_image, parent);
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Shows one image in a DialogX CustomDialog; tapping the image dismisses it.
     */
    private void showImageDialog(String url) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_layout) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView image = v.findViewById(R.id.image);
                Glide.with(JieDanXiangQingActivity.this).load(url).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Attaches all click handlers. They read status, jinduNo and mobileWorker when tapped, so they
     * see whatever initData has stored by then.
     */
    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses 1 and 2 call jiedan, which sends 3. Status 3 calls daoda, which sends
                // 4. Status 4 calls wancheng, which sends 5. Anything else does nothing, including
                // 0 before loading and 5 to 7. Example: an order loaded with status 3 shows
                // yidaodaxianchang, and a tap sends status "4".
                switch (status) {
                    case 1:
                    case 2:
                        //接单
                        jiedan();
                        break;
                    case 3:
                        //上门
                        daoda();
                        break;
                    case 4:
                        wancheng();
                        break;
                }
            }
        });

        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("取消订单");
                showQuXiaoDialog();
            }
        });
        findViewById(R.id.jindu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes jinduNo and the raw door time from the time view, so the dialog repeats
                // the same time as the header line.
                showJinDu(jinduNo, time.getText().toString().trim());
            }
        });
        findViewById(R.id.lianxikehu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials only when CALL_PHONE is already granted and ClickUtil.isFastDoubleClick
                // returns false. Without the permission, requestRule starts the permission flow
                // instead of dialing.
                if (XXPermissions.isGranted(JieDanXiangQingActivity.this, perms)) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    callPhone(mobileWorker);
                } else {
                    requestRule(mobileWorker);
                }
            }
        });

        findViewById(R.id.lxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XXPermissions.isGranted(JieDanXiangQingActivity.this, perms)) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Uses the same permission and double-tap checks as the customer button, but
                    // dials a fixed number instead of mobileWorker.
                    callPhone("13000000000");
                } else {
                    requestRule("13000000000");
                }
            }
        });
    }

    /**
     * Shows the rule dialog and requests CALL_PHONE at the same time. On grant it dials
     * the number of the button that asked. On a permanent denial it toasts and opens the settings
     * page for the denied permissions. On a one-time denial it only toasts.
     */
    private void requestRule(String mobile) {
        showRuleDialog();
        XXPermissions.with(JieDanXiangQingActivity.this)
                .permission(perms)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        callPhone(mobile);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        if (never) {
                            Toaster.show(getString(R.string.request_callphone_rule));
                            XXPermissions.startPermissionActivity(JieDanXiangQingActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_callphone_rule_fail));
                        }
                    }
                });
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, which is why CALL_PHONE
     * is checked first. The number is appended to "tel:" unchanged.
     */
    private void callPhone(String mobile) {
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(Uri.parse("tel:" + mobile));
        startActivity(i);
    }

    /**
     * Built in onCreate with the BottomDialog style, and reused for each rule prompt with its
     * content view replaced each time.
     */
    private Dialog bottomDialog;

    /**
     * Inflates the rule layout as the dialog content, then makes the window transparent, anchored
     * to the top and full size. Tapping outside or on closed_dialog dismisses it.
     */
    private void showRuleDialog() {
        View localView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(localView);
        // The inflated view's layout params are read after setContentView and set back on the view
        // once the window attributes are applied.
        ViewGroup.LayoutParams layoutParams = localView.getLayoutParams();
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams localLayoutParams = dialogWindow.getAttributes();
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(localLayoutParams);
        localView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        localView.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                bottomDialog.dismiss();
            }
        });

        // Fills the dialog body with the same request_callphone_rule text that the
        // permanent-denial toast shows.
        TextView viewById = localView.findViewById(R.id.content);
        viewById.setText(R.string.request_callphone_rule);
    }

    /**
     * Asks for confirmation before cancelling. Only the OK button has a listener here, and it
     * calls quxiao.
     */
    private void showQuXiaoDialog() {
        new com.kongzue.dialogx.dialogs.MessageDialog(getString(R.string.quxiaodingdan), getString(R.string.quedingquxiaodingdan), getString(R.string.sure), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<com.kongzue.dialogx.dialogs.MessageDialog>() {
                    @Override
                    public boolean onClick(com.kongzue.dialogx.dialogs.MessageDialog baseDialog, View v) {
                        quxiao();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Sends status "7" with an empty reason. On code 200 it toasts, sets result 101 with an empty
     * Intent and finishes, so the launching screen can detect the change. Otherwise the screen
     * stays open and shows the server message.
     */
    private void quxiao() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi().setId(id_2).setStatus("7").setReason(""))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        Logger.d("请求成功 --->");
                        if (data.getCode() == 200) {
                            Toaster.show(R.string.dingdanyiquxiao);
                            Intent intent = new Intent();
                            setResult(101, intent);
                            finish();
                        } else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends status "5" with an empty reason. On code 200 it shows the completion dialog, and the
     * activity stays open until that dialog's close view is tapped.
     */
    private void wancheng() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi().setId(id_2).setStatus("5").setReason(""))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        Logger.d("请求成功 --->");
                        if (data.getCode() == 200) {
                            showWanChengSuccess();
                        } else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses dialog_jiedan_success2 with the completion title and text. Only the handler on the x
     * view dismisses the dialog, sets result 101 and finishes.
     */
    private void showWanChengSuccess() {
        MessageDialog.build().setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_jiedan_success2) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(101, intent);
                        finish();
                    }
                });
                TextView title = v.findViewById(R.id.title);
                title.setText(R.string.wanchengfuwu);
                TextView viewById = v.findViewById(R.id.content);
                viewById.setText(R.string.wanchengfuwu_info);
            }
        }).show();
    }

    /**
     * Sends status "4" with an empty reason. On code 200 it shows the arrival dialog; otherwise it
     * toasts the server message.
     */
    private void daoda() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi().setId(id_2).setStatus("4").setReason(""))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        Logger.d("请求成功 --->");
                        if (data.getCode() == 200) {
                            showDaoDaSuccess();
                        } else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Works like showWanChengSuccess, but fills the shared layout with the arrival title and text.
     */
    private void showDaoDaSuccess() {
        MessageDialog.build().setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_jiedan_success2) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(101, intent);
                        finish();
                    }
                });
                TextView title = v.findViewById(R.id.title);
                title.setText(R.string.daodafuwudidian);
                TextView viewById = v.findViewById(R.id.content);
                viewById.setText(R.string.daodafuwudidian_info);
            }
        }).show();
    }

    /**
     * Opens a bottom sheet that marks completed steps, closed through its x view. paidan_info uses
     * the same format string as the doorTime header.
     */
    private void showJinDu(int statusNo, String time) {
        //statusNo 1为到第一步，2为到第2步，3为到第三步4到第4步
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_jindu) {
            @Override
            public void onBind(BottomDialog bottomDialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialog.dismiss();
                    }
                });
                ImageView icon1 = v.findViewById(R.id.icon1);
                ImageView icon2 = v.findViewById(R.id.icon2);
                ImageView icon3 = v.findViewById(R.id.icon3);
                ImageView icon4 = v.findViewById(R.id.icon4);
                ImageView icon5 = v.findViewById(R.id.icon5);
                TextView paidan_info = v.findViewById(R.id.paidan_info);
                paidan_info.setText(String.format(getString(R.string.yujishangmenshijian), time));
                // The cases have no break, so each status marks its own step and every lower one.
                // For example, statusNo 3 sets icon3, icon2 and icon1, while icon4 and icon5 keep
                // their layout image. Status 6 marks all five steps. Values 0, 7 and any other
                // reach default and mark none.
                switch (statusNo) {
                    case 6:
                    case 5:
                        icon5.setImageResource(R.drawable.jindu_ok_show);
                    case 4:
                        icon4.setImageResource(R.drawable.jindu_ok_show);
                    case 3:
                        icon3.setImageResource(R.drawable.jindu_ok_show);
                    case 2:
                        icon2.setImageResource(R.drawable.jindu_ok_show);
                    case 1:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reached from status 1 or 2 and sends status "3" with an empty reason. On code 200 it shows
     * the accept dialog; otherwise it toasts the server message.
     */
    private void jiedan() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi().setId(id_2).setStatus("3").setReason(""))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData data) {
                        Logger.d("请求成功 --->");
                        if (data.getCode() == 200) {
                            showJiedanSuccess();
                        } else {
                            Toaster.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses the same layout as the other success dialogs but sets no title or content, so the
     * layout's own texts show. Closing it through x sets result 101 and finishes.
     */
    private void showJiedanSuccess() {
        MessageDialog.build().setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_jiedan_success2) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(101, intent);
                        finish();
                    }
                });
            }
        }).show();
    }

    /**
     * Holds the image URLs behind the grid adapter. Only initData adds to it, and initData runs
     * once from onCreate.
     */
    private List<String> datas = new ArrayList<>();
}
