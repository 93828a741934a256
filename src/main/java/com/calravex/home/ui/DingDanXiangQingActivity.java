/*
 * Shows one service order, loaded by the "id" extra, and lets the user follow its progress, cancel
 * or rate it, view the worker's ratings and phone the worker or a fixed number. onCreate binds the
 * views and listeners, then initData fetches the order. The order status fills the progress label,
 * decides which buttons and cards are visible, and is kept in jinduNo for the progress sheet. The
 * worker uid and phone saved from that response are what the ratings and worker-call buttons use
 * later, so they have nothing to work with until the load succeeds. The cancel and rating screens
 * both open through one result launcher, and a result code of 101 from either closes this screen.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetDingDanInfoApi;
import com.calravex.home.http.api.GetPingJiaApi;
import com.calravex.home.util.ClickUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DingDanXiangQingActivity extends BaseActivity {

    private TextView name,  info, juli, doorTime;
    private TextView code, code_time, cancel, qupingjia, time, address,  jindu,  lianxishifu;
    private TextView mobile, zhuanye,sudu;
    private TextView pingjiaFen;
    private CardView daijiedan, shifuxinxi,yuyue_layout;
    private ImageView no_data;
    private RelativeLayout lianxishifu_layout;
    private TextView fuwu;
    private Toolbar toolbar;
    private View line;
    /**
     * Shared by the cancel and rating screens; its callback finishes this activity only when the
     * returned result code is 101.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * id_2 is the order id from the launching intent and is passed on to the cancel and rating
     * screens; residencyUserUid stays empty until initData stores the worker uid.
     */
    private String id_2, residencyUserUid = "";
    /**
     * Order status copied from the last successful load; while it is 0 the progress sheet marks no
     * steps.
     */
    private int jinduNo = 0;
    private String[] perms = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Created once in onCreate and reused by showRuleDialog each time a permission notice is
     * needed.
     */
    private Dialog bottomDialog;
    /**
     * Only overwritten when the response has a non-empty worker phone, so it can still be empty
     * when the call button is tapped.
     */
    private String mobileWorker = "";
    /**
     * Rebuilt every time the ratings sheet binds, while pingjias stays the same list object, so
     * clearing and refilling pingjias is what updates the adapter.
     */
    private BaseQuickAdapter<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder> pjAdapter;
    private List<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO> pingjias = new ArrayList<>();
    /**
     * Both start at 5 and only change when the server sends a positive average, so a zero average
     * still shows the earlier value.
     */
    private double zhuanyeNo = 5, suduNO = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdanxiangqing);
        initStatus();
        // Views must be bound first because setListener and the network callbacks use these
        // fields.
        initView();
        // Built before any listener runs, because requestRule shows this dialog.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        setListener();
        // Read before initData, which sends this id in its request.
        id_2 = getIntent().getStringExtra("id");
        initData();

        // The launcher is registered in onCreate because AndroidX only allows registration before
        // the activity is started.
        intentActivityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == 101) {
                setResult(101);
                finish();
            }
        });

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        jindu = findViewById(R.id.jindu);
        daijiedan = findViewById(R.id.daijiedan);
        name = findViewById(R.id.name);
        info = findViewById(R.id.info);
        juli = findViewById(R.id.juli);
        doorTime = findViewById(R.id.doorTime);
        code = findViewById(R.id.code);
        code_time = findViewById(R.id.code_time);
        shifuxinxi = findViewById(R.id.shifuxinxi);
        qupingjia = findViewById(R.id.qupingjia);
        cancel = findViewById(R.id.cancel);
        time = findViewById(R.id.time);
        address = findViewById(R.id.address);
        mobile = findViewById(R.id.mobile);
        fuwu = findViewById(R.id.work);
        yuyue_layout = findViewById(R.id.yuyue_layout);
        lianxishifu_layout = findViewById(R.id.lianxishifu_layout);
        lianxishifu = findViewById(R.id.lianxishifu);
        line = findViewById(R.id.line);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.jindu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the door time that initData wrote into the time view; before the load it
                // is empty.
                showJinDu(jinduNo, time.getText().toString().trim());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DingDanXiangQingActivity.this, QuXiaoActivity.class);
                intent.putExtra("id", id_2);
                intentActivityResultLauncher.launch(intent);
            }
        });
        qupingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DingDanXiangQingActivity.this, PingJiaActivity.class);
                intent.putExtra("id", id_2);
                intentActivityResultLauncher.launch(intent);
            }
        });

        findViewById(R.id.pingjia).setOnClickListener(v -> {
            // Does nothing until initData has stored a non-empty worker uid.
            if (!TextUtils.isEmpty(residencyUserUid)) {
                initPingJia(residencyUserUid);
            }
        });

        findViewById(R.id.lianxishifu).setOnClickListener(v -> {
            // The fast double-click check only applies when the permission is already held;
            // otherwise the notice and permission request run instead.
            if (XXPermissions.isGranted(DingDanXiangQingActivity.this, perms)) {
                if (!ClickUtil.isFastDoubleClick())
                    callPhone(mobileWorker);
            } else {
                requestRule(mobileWorker);
            }
        });
        findViewById(R.id.lxkf).setOnClickListener(v -> {
            if (XXPermissions.isGranted(DingDanXiangQingActivity.this, perms)) {
                if (!ClickUtil.isFastDoubleClick())
                    callPhone("12300000000");
            } else {
                requestRule("12300000000");
            }
        });

    }

    /**
     * Fills the reused dialog with the permission-notice layout, makes it cover the whole window
     * from the top, and lets an outside tap or the close view dismiss it.
     */
    private void showRuleDialog() {
        View navigationBarView = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(navigationBarView);
        ViewGroup.LayoutParams layoutParams = navigationBarView.getLayoutParams();
        Window dialogWindow = bottomDialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        navigationBarView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        navigationBarView.findViewById(R.id.closed_dialog).setOnClickListener(v -> bottomDialog.dismiss());
        ((TextView) navigationBarView.findViewById(R.id.content)).setText(R.string.request_callphone_rule);
    }

    /**
     * Shows the notice and starts the system permission request together; the notice is dismissed
     * when the user answers.
     */
    private void requestRule(String phone) {
        showRuleDialog();
        XXPermissions.with(this).permission(perms).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                bottomDialog.dismiss();
                callPhone(phone);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                bottomDialog.dismiss();
                // never is true when the user has blocked the request permanently, so asking again
                // cannot work and only the settings screen can grant it.
                if (never) {
                    Toaster.show(getString(R.string.request_callphone_rule));
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(DingDanXiangQingActivity.this, permissions);
                } else {
                    // Denied only this time, so the next tap will ask again.
                    Toaster.show(getString(R.string.request_callphone_rule_fail));
                }
            }
        });
    }

    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // A tel: URI with ACTION_CALL starts the call directly instead of opening the dialer,
        // which is why CALL_PHONE must be granted first.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Loads the worker's rating summary and reviews by uid, with an empty repair-information key,
     * then opens the ratings sheet and fills its list.
     */
    private void initPingJia(String userUid) {
        EasyHttp.get(this)
                .api(new GetPingJiaApi().setUserUid(userUid).setPkScheduleRepairInformation(""))
                .request(new HttpCallbackProxy<GetPingJiaApi.GetPingJiaBean>(this) {
                    @Override
                    public void onHttpSuccess(GetPingJiaApi.GetPingJiaBean bean) {
                        Logger.d("请求成功 --->");
                        if (bean.getCode() == 200) {
                            // Zero or negative averages are ignored, so the fields keep their
                            // default of 5 or the value from an earlier tap.
                            if (bean.getData().getProfessionalAvgScore() > 0)
                                zhuanyeNo = bean.getData().getProfessionalAvgScore();
                            if (bean.getData().getSpeedAvgScore() > 0)
                                suduNO = bean.getData().getSpeedAvgScore();
                            // Called before the list update because it is what creates pjAdapter
                            // and binds no_data, which the next lines use.
                            showPingJia(bean.getData().getOverallScore().floatValue());
                            // Clearing first stops reviews from earlier taps from piling up in the
                            // shared list.
                            pingjias.clear();
                            pingjias.addAll(bean.getData().getScheduleAppraiseList());
                            pjAdapter.notifyDataSetChanged();
                            // no_data is only ever set to visible here, and only when the review
                            // list came back empty.
                            if (pingjias.size() == 0)
                                no_data.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * jindun is the order status and yysj is the door time shown in the sheet's text.
     */
    private void showJinDu(int jindun, String yysj) {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_jindu) {
            @Override
            public void onBind(BottomDialog dialog1, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                ImageView icon1 = v.findViewById(R.id.icon1);
                ImageView icon2 = v.findViewById(R.id.icon2);
                ImageView icon3 = v.findViewById(R.id.icon3);
                ImageView icon4 = v.findViewById(R.id.icon4);
                ImageView icon5 = v.findViewById(R.id.icon5);

                TextView paidan_info = v.findViewById(R.id.paidan_info);
                // The door time is placed into a format string resource.
                paidan_info.setText(String.format(getString(R.string.yujishangmenshijian), yysj));

                // Mark the first N progress steps as done, N being the order status
                switch (jindun) {
                    case 1:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                        break;
                    case 2:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                        icon2.setImageResource(R.drawable.jindu_ok_show);
                        break;
                    case 3:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                        icon2.setImageResource(R.drawable.jindu_ok_show);
                        icon3.setImageResource(R.drawable.jindu_ok_show);
                        break;
                    case 4:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                        icon2.setImageResource(R.drawable.jindu_ok_show);
                        icon3.setImageResource(R.drawable.jindu_ok_show);
                        icon4.setImageResource(R.drawable.jindu_ok_show);
                        break;
                    case 5:
                    case 6:
                        icon1.setImageResource(R.drawable.jindu_ok_show);
                        icon2.setImageResource(R.drawable.jindu_ok_show);
                        icon3.setImageResource(R.drawable.jindu_ok_show);
                        icon4.setImageResource(R.drawable.jindu_ok_show);
                        icon5.setImageResource(R.drawable.jindu_ok_show);
                        break;
                    // A rated order (6) has passed all five steps. Statuses outside 1 to 6, such as
                    // 7 or the initial 0, leave every step icon unchanged.
                    default:
                        break;

                }
            }
        });
    }

    private void showPingJia(float fen) {

        BottomDialog.build();
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_pingjia) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // These fields are re-pointed at the views of the newest sheet each time it binds,
                // so values set later go to the sheet that is open.
                pingjiaFen = v.findViewById(R.id.fen);
                // The overall score is shown both as text and as the star rating below, e.g. 4.5
                // shows "4.5" and four and a half stars.
                pingjiaFen.setText(String.valueOf(fen));
                zhuanye = v.findViewById(R.id.zhuanye);
                // The averages are doubles, so a default of 5 is shown as "5.0".
                zhuanye.setText(String.valueOf(zhuanyeNo));
                sudu = v.findViewById(R.id.sudu);
                sudu.setText(String.valueOf(suduNO));
                no_data = v.findViewById(R.id.no_data);
                MaterialRatingBar ratingBar = v.findViewById(R.id.star);
                ratingBar.setRating(fen);
                RecyclerView recyclerView = v.findViewById(R.id.pingjia_list);
                recyclerView.setLayoutManager(new QuickGridLayoutManager(DingDanXiangQingActivity.this, 1));
                // Each bind creates a new RecyclerView, so the decoration is added only once per
                // list.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 26, true, 0));

                // Wraps the shared pingjias list instead of a copy, so initPingJia's clear and
                // addAll change what it shows.
                pjAdapter = new BaseQuickAdapter<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder>(pingjias) {
                    @Override
                    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO item) {
                        holder.setText(R.id.name, item.getCreatePersonName());
                        holder.setText(R.id.time, item.getCreateDate());
                        holder.setText(R.id.zy, item.getProfessionalScore());
                        holder.setText(R.id.sd, item.getSpeedScore());
                        holder.setText(R.id.info, item.getAppraiseContent());
                        MaterialRatingBar ratingBar = holder.getView(R.id.star);
                        // The item's star value is the mean of its two string scores parsed as
                        // floats; speed "4" and professional "5" give (4 + 5) / 2 = 4.5 stars.
                        ratingBar.setRating((Float.valueOf(item.getSpeedScore()) + Float.valueOf(item.getProfessionalScore())) / 2);
                    }

                    @NonNull
                    @Override
                    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                        // Every row uses the same review item layout, whatever the view type.
                        return new QuickViewHolder(R.layout.item_pingjia, parent);
                    }
                };
                pjAdapter.setStateViewEnable(true);
                recyclerView.setAdapter(pjAdapter);
            }
        });
    }

    /**
     * Fetches the order by id_2 and, on code 200, fills the detail views and stores the status,
     * worker uid and worker phone that the other handlers use.
     */
    private void initData() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoApi().setId(id_2))
                .request(new HttpCallbackProxy<GetDingDanInfoApi.GetDingDanInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanInfoApi.GetDingDanInfoBean bean) {
                        Logger.d("数据获取成功 --->");
                        if (200 == bean.getCode()) {

                            // Statuses 5 and 6 show the completion date; every other status,
                            // including 7, shows the expected door time.
                            if (bean.getData().getStatus() > 4
                                    && bean.getData().getStatus() < 7) {
                                doorTime.setText(String.format(getString(R.string.dingdanwanchengshijian), bean.getData().getEndDate()));
                            } else {
                                doorTime.setText(String.format(getString(R.string.yujishangmenshijian), bean.getData().getDoorTime()));
                            }
                            code.setText(bean.getData().getCodeNo());
                            code_time.setText(bean.getData().getCreateDate());
                            // Stored whatever its value; the ratings button checks for empty
                            // before using it.
                            residencyUserUid = bean.getData().getResidencyUserUid();
                            // Without a distance the view shows "---" instead of a formatted empty
                            // value.
                            if (bean.getData().getDistance() != null && !TextUtils.isEmpty(bean.getData().getDistance())) {
                                juli.setText(String.format(getString(R.string.shifujuli), bean.getData().getDistance()));
                            } else {
                                juli.setText("---");
                            }

                            // Specialty names are joined with commas and no trailing comma, e.g.
                            // "A" and "B" give "A,B"; an empty list shows "---".
                            if (bean.getData().getUserSpecialtyInformationList().size() > 0) {
                                StringBuffer data = new StringBuffer();
                                for (GetDingDanInfoApi.GetDingDanInfoBean.DataDTO.UserSpecialtyInformationListDTO dto : bean.getData().getUserSpecialtyInformationList()) {
                                    // The comma goes in before every name except the first, which
                                    // is why the length is checked first.
                                    if (data.length() > 0) data.append(",");
                                    data.append(dto.getSpecialtyName());
                                }
                                info.setText(data.toString());
                            } else {
                                info.setText("---");
                            }

                            // An empty phone leaves any earlier value in place instead of clearing
                            // it.
                            if (!TextUtils.isEmpty(bean.getData().getResidencyUserTelephone())) {
                                mobileWorker = bean.getData().getResidencyUserTelephone();
                            }

                            time.setText(bean.getData().getDoorTime());
                            if (bean.getData().getAddressInformation() != null) {
                                // Region and full address are joined with no separator, and the
                                // whole block is skipped when there is no address information.
                                address.setText(bean.getData().getAddressInformation().getRegion() +
                                        bean.getData().getAddressInformation().getFullAddress());
                                mobile.setText(bean.getData().getAddressInformation().getTelephone());
                            }
                            // The order content goes into the view bound from the work id.
                            fuwu.setText(bean.getData().getContent());

                            if (bean.getData().getResidencyUserName() != null && !TextUtils.isEmpty(bean.getData().getResidencyUserName())) {
                                name.setText(bean.getData().getResidencyUserName());
                            }
                            // Statuses up to 4 show the cancel button and status 5 shows the rate
                            // button; neither is hidden again here, and statuses 6 and 7 show
                            // neither.
                            if (bean.getData().getStatus() <= 4) {
                                cancel.setVisibility(View.VISIBLE);
                            } else if (bean.getData().getStatus() == 5) {
                                qupingjia.setVisibility(View.VISIBLE);
                            }
                            // Kept so the progress sheet opened from the jindu view marks the
                            // matching number of steps.
                            jinduNo = bean.getData().getStatus();
                            switch (bean.getData().getStatus()) {
                                // Status 1 shows the daijiedan card and hides the worker
                                // information, appointment card, contact row and divider.
                                case 1:
                                    jindu.setText(R.string.dingdanpaidanzhong);
                                    daijiedan.setVisibility(View.VISIBLE);
                                    shifuxinxi.setVisibility(View.GONE);
                                    yuyue_layout.setVisibility(View.GONE);
                                    lianxishifu_layout.setVisibility(View.GONE);
                                    line.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    jindu.setText(R.string.daishifujiedan);
                                    break;
                                case 3:
                                    jindu.setText(R.string.daishifushangmen);
                                    break;
                                case 4:
                                    jindu.setText(R.string.daiwanchengfuwu);
                                    break;
                                case 5:
                                    jindu.setText(R.string.daipingjia);
                                    break;
                                case 6:
                                    jindu.setText(R.string.yipingjia);
                                    break;
                                // A cancelled order with no worker uid also hides the worker
                                // information, contact row and divider; one that had a worker
                                // keeps them.
                                case 7:
                                    jindu.setText(R.string.dingdanyiquxiao);
                                    if (TextUtils.isEmpty(bean.getData().getResidencyUserUid())) {
                                        shifuxinxi.setVisibility(View.GONE);
                                        lianxishifu_layout.setVisibility(View.GONE);
                                        line.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    break;

                            }
                        } else {
                            // Any other response code only shows the server message and leaves the
                            // views and stored fields as they were.
                            Toaster.show(bean.getMessage());
                        }
                    }
                });

    }
}
