/*
 * Lets a user score a job order on two star bars and add optional text, then saves the rating and
 * updates the order. onCreate reads the order id from the "id" extra, binds the views, and fetches
 * the order with GetDingDanInfoApi to fill userUid and the shown name. Submitting sends both
 * scores, taken from the text beside each bar, along with the trimmed text through
 * GetPingJiaSaveApi. Only a 200 reply leads to changeInfo, which sets the same order to status
 * "6", and only a 200 from that opens the success dialog. Any non-200 reply is shown as a toast
 * and stops the chain.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetDingDanInfoApi;
import com.calravex.home.http.api.GetDingDanInfoUpdateApi;
import com.calravex.home.http.api.GetPingJiaSaveApi;
import com.calravex.home.http.model.HttpData;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PingJiaActivity extends BaseActivity {
    private Toolbar toolbar;
    private MaterialRatingBar zhuanye_star, sudu_star;
    private TextView zhuanye, sudu;
    private EditText content;
    private TextView name;

    /**
     * Order id from the launching intent, used as the key in all three requests; getStringExtra
     * gives null when the extra is absent.
     */
    private String id;
    /**
     * Set only in initData's success callback, so a submit made before that reply arrives builds
     * the save request with null here.
     */
    private String userUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        initStatus();
        // Read before initData, which sends it as the order id.
        id = getIntent().getStringExtra("id");

        // initView must run before setListener and initData, whose listeners and callbacks use the
        // bound view fields.
        initView();
        initData();
        setListener();
    }


    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        zhuanye_star = findViewById(R.id.zhuanye_star);
        sudu_star = findViewById(R.id.sudu_star);
        zhuanye = findViewById(R.id.zhuanye);
        sudu = findViewById(R.id.sudu);
        content = findViewById(R.id.content);
        name = findViewById(R.id.name);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends an empty string, so the text argument to
                // submit is never null.
                String txt = "";
                if (!TextUtils.isEmpty(content.getText().toString().trim()))
                    txt = content.getText().toString().trim();
                // Scores come from the TextViews rather than the bars, so they hold whatever the
                // rating listeners last wrote, for example "4.5"; a bar never touched leaves the
                // layout's initial text.
                submit(zhuanye.getText().toString().trim(), sudu.getText().toString().trim(), txt);
            }
        });

        zhuanye_star.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // String.valueOf on a float, so a rating of 4 becomes "4.0".
                zhuanye.setText(String.valueOf(rating));
            }
        });

        sudu_star.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                sudu.setText(String.valueOf(rating));
            }
        });
    }

    private void submit(String z, String s, String c) {
        // Saves the rating for the order and residency user with the anonymity flag fixed at "1";
        // z, s and c are the professional score, speed score and text.
        EasyHttp.get(this)
                .api(new GetPingJiaSaveApi()
                        .setPkScheduleRepairInformation(id)
                        .setUserUid(userUid)
                        .setIsAnonymity("1")
                        .setProfessionalScore(z)
                        .setSpeedScore(s)
                        .setAppraiseContent(c)
                )
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            // The order status changes only after the rating save returns 200, so
                            // a failed save leaves the order untouched.
                            changeInfo();
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }
                });
    }

    private void changeInfo() {
        // Same update call QuXiaoActivity uses, here with status "6" and an empty reason.
        EasyHttp.get(this)
                .api(new GetDingDanInfoUpdateApi()
                        .setId(id)
                        .setStatus("6")
                        .setReason("")
                )
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            showSuccess();
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }
                });
    }


    private void showSuccess() {

        MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_pingjia_success) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {

                        // Both buttons set result 101 with an empty intent and finish; only the x
                        // button dismisses the dialog first.
                        v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // 101 is the code PingJiaListActivity's result callback checks
                                // before it reloads its list.
                                setResult(101, intent);
                                finish();
                            }
                        });

                        v.findViewById(R.id.goList).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                setResult(101, intent);
                                finish();
                            }
                        });
                    }
                })
                .show();

    }

    private void initData() {
        EasyHttp.get(this)
                .api(new GetDingDanInfoApi()
                        .setId(id)
                )
                .request(new HttpCallbackProxy<GetDingDanInfoApi.GetDingDanInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanInfoApi.GetDingDanInfoBean result) {
                        Logger.d("数据获取成功 --->");
                        if (200 == result.getCode()) {
                            // The order's residency user uid is kept for submit to send as
                            // userUid.
                            userUid = result.getData().getResidencyUserUid();
                            name.setText(result.getData().getResidencyUserName());
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }
                });
    }

}
