/*
 * Detail view of one feedback record whose id arrives as the "id" Intent extra. initData fetches
 * the record once via GetFeedbackApi. The callback fills the text fields, sets the status badge
 * and the visibility of layout2 from resultStatus, and parses the image list into imgs. A
 * three-column grid adapter over imgs shows each image with Glide, and tapping one opens it full
 * size in a dialog that closes on tap.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetFeedbackApi;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView fankuiren, mobile, time, jieguo, miaoshu, huifu, time2;
    private RecyclerView recycler;
    private LinearLayout tupianLayout;
    private BaseQuickAdapter<String, QuickViewHolder> adapter;
    /**
     * Backing list shared with the grid adapter; initData refills it in place and then notifies
     * the adapter.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Record id from the Intent; getIntExtra falls back to 0 when the extra is absent.
     */
    private int id_2;
    private CardView layout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        id_2 = getIntent().getIntExtra("id", 0);
        initStatus();
        // initView must precede initData because the response callback writes to the views and to
        // the adapter created in initRecycler.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        EasyHttp.get(this)
                .api(new GetFeedbackApi().setId(id_2))
                .request(new HttpCallbackProxy<GetFeedbackApi.GetFeedbackInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(GetFeedbackApi.GetFeedbackInfoBean result) {
                        Logger.d("请求成功 --->");
                        // Nothing on screen changes unless the reply code is 200.
                        if (result.getCode() == 200) {
                            // Each text field is only overwritten when its value is non-empty, so
                            // a missing value leaves the layout's default text in place.
                            if (!TextUtils.isEmpty(result.getData().getNickname())) {
                                fankuiren.setText(result.getData().getNickname());
                            }
                            if (!TextUtils.isEmpty(result.getData().getContact())) {
                                mobile.setText(result.getData().getContact());
                            }
                            if (!TextUtils.isEmpty(result.getData().getCreateDate())) {
                                time.setText(result.getData().getCreateDate());
                            }
                            if (!TextUtils.isEmpty(result.getData().getContent())) {
                                miaoshu.setText(result.getData().getContent());
                            }
                            if (!TextUtils.isEmpty(result.getData().getReplyContent())) {
                                huifu.setText(result.getData().getReplyContent());
                            }
                            if (!TextUtils.isEmpty(result.getData().getReplyDate())) {
                                time2.setText(result.getData().getReplyDate());
                            }
                            // A resultStatus of 0 gets the feedback_begin badge with weichuli text
                            // and hides layout2. Any other value gets feedback_end with yichuli
                            // and shows layout2.
                            if (result.getData().getResultStatus() == 0) {
                                jieguo.setBackgroundResource(R.drawable.feedback_begin);
                                jieguo.setText(R.string.weichuli);
                                jieguo.setTextColor(ContextCompat.getColor(ContactActivity.this, R.color.rgb_f2cf38));
                                layout2.setVisibility(View.GONE);
                            } else {
                                jieguo.setBackgroundResource(R.drawable.feedback_end);
                                jieguo.setText(R.string.yichuli);
                                jieguo.setTextColor(ContextCompat.getColor(ContactActivity.this, R.color.rgb_A47EEB));
                                layout2.setVisibility(View.VISIBLE);
                            }

                            // getImg holds a JSON array of strings that Gson parses into String[];
                            // for example ["a.png","b.png"] yields two entries and two grid cells.
                            if (!TextUtils.isEmpty(result.getData().getImg())) {
                                // An empty or missing image string hides tupianLayout instead, and
                                // imgs is left as it was.
                                tupianLayout.setVisibility(View.VISIBLE);
                                String[] aaData = GsonFactory.getSingletonGson().fromJson(result.getData().getImg(), String[].class);
                                // Cleared before refilling so the grid never mixes in earlier
                                // entries.
                                imgs.clear();
                                for (String url : aaData) {
                                    Logger.d("图片地址 --->" + url);
                                    imgs.add(url);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                tupianLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        fankuiren = findViewById(R.id.fankuiren);
        mobile = findViewById(R.id.mobile);
        time = findViewById(R.id.time);
        jieguo = findViewById(R.id.jieguo);
        miaoshu = findViewById(R.id.miaoshu);
        huifu = findViewById(R.id.huifu);
        time2 = findViewById(R.id.time2);
        layout2 = findViewById(R.id.layout2);
        tupianLayout = findViewById(R.id.tupian_layout);
        recycler = findViewById(R.id.recycler);
        initRecycler();
    }

    private void initRecycler() {
        // Three columns, so five images fill one full row and two cells of a second.
        QuickGridLayoutManager manager = new QuickGridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);

        adapter = new BaseQuickAdapter<String, QuickViewHolder>(imgs) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, String item) {
                ImageView icon = holder.getView(R.id.icon);
                // Glide is tied to this activity, so its loads follow the activity's lifecycle.
                Glide.with(ContactActivity.this).load(item).into(icon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the bound item's string, so the dialog loads the same source as
                        // the thumbnail.
                        showImageDialog(item);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_contact_image, parent);
            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Shows the image in a DialogX custom dialog built from dialog_image_layout; tapping the image
     * dismisses the dialog.
     */
    private void showImageDialog(String url) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_layout) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView image = v.findViewById(R.id.image);
                Glide.with(ContactActivity.this).load(url).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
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
    }
}
