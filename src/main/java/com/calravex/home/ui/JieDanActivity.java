/*
 * Shows one order passed in as JSON under the "item" extra and lets the user accept it. onCreate
 * decodes the extra into item, then initView binds the views and builds the image grid, initData
 * fills them from item, and setListener wires the back and submit buttons. Submitting sends an
 * update request for the order id. A 200 reply opens a success dialog whose buttons both set
 * result 101 and finish, one of them first opening the detail screen.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetDingDanInfoUpdateApi;
import com.calravex.home.http.api.GetDingDanListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class JieDanActivity extends BaseActivity {

    /**
     * Image URLs shown in the grid. The list is handed to the adapter in initRecycler, and
     * initData appends to it and then calls notifyDataSetChanged.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Order decoded from the intent extra in onCreate. initData, submit and the success dialog all
     * read it without a null check.
     */
    private GetDingDanListApi.GetDingDanListBean.DataDTO item;
    private TextView address;
    private TextView time;
    private TextView beizhu;
    private TextView xianlujianxiu;
    private Toolbar toolbar;
    private RecyclerView recycler;
    private BaseQuickAdapter<String, QuickViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiedan);
        initStatus();
        //覆盖沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        String stringExtra = getIntent().getStringExtra("item");
        // Decoding must come before initView, initData and setListener, because every later step
        // reads item.
        item = GsonFactory.getSingletonGson().fromJson(stringExtra, GetDingDanListApi.GetDingDanListBean.DataDTO.class);
        // initView must run before initData, because initData writes to the views and the adapter
        // that initView creates.
        initView();
        initData();
        setListener();
    }

    private void initData() {
        if (item.getAddressInformation() != null) {
            // Region and full address are joined with no separator, so "A" and "B" show "AB". When
            // the address object is null, the view keeps its layout text.
            address.setText(item.getAddressInformation().getRegion()+item.getAddressInformation().getFullAddress());
        }
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.jianxiu);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.jianxiu2);
        // Codes 1 and 4 show the jianxiu2 icon and codes 2 and 3 show the jianxiu icon, each code
        // with its own label. Any other value leaves the label and icon as laid out.
        switch (item.getPkSpecialtyInformation()) {
            case 1:
                xianlujianxiu.setText(R.string.dianlianzhuang);
                xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                break;
            case 2:
                xianlujianxiu.setText(R.string.xianlujianxiu);
                xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 3:
                xianlujianxiu.setText(R.string.shebeiweixiu);
                xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case 4:
                xianlujianxiu.setText(R.string.dianliqiangxiu);
                xianlujianxiu.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                break;
        }
        beizhu.setText(item.getContent());
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // Comma-separated URLs become one grid cell each, so "a.jpg,b.jpg" gives two cells.
            // String.split drops trailing empty pieces, so "a.jpg," gives one cell.
            String[] split = item.getImgUrl().split(",");
            for (String one : split) {
                datas.add(one);
            }
            // Needed because the URLs were added straight into the backing list after the adapter
            // was attached.
            adapter.notifyDataSetChanged();
        }
        time.setText(item.getCreateDate());
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        address = findViewById(R.id.address);
        xianlujianxiu = findViewById(R.id.xianlujianxiu);
        time = findViewById(R.id.time);
        beizhu = findViewById(R.id.beizhu);
        recycler = findViewById(R.id.imgs);
        initRecycler();
    }

    private void initRecycler() {
        // Three columns, so five images fill two rows: three in the first and two in the second.
        QuickGridLayoutManager manager = new QuickGridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, String item) {
                ImageView view = (ImageView) holder.getView(R.id.icon);
                // Loading through the activity ties the image request to its lifecycle.
                Glide.with(JieDanActivity.this).load(item).into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped URL full size in a dialog.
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

    private void showImageDialog(String url) {
        // The dialog inflates dialog_image_layout and loads the same URL. Tapping the image is its
        // only close action set here.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_layout) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ImageView view = v.findViewById(R.id.image);
                Glide.with(JieDanActivity.this).load(url).into(view);
                view.setOnClickListener(new View.OnClickListener() {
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
                // Back closes the screen without setting a result.
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        GetRequest request = EasyHttp.get(this);
        // Sends the order id with status "3" and an empty reason. Order ids come from the decoded
        // item, so the request depends on onCreate having run.
        request.api(new GetDingDanInfoUpdateApi()
                .setId(item.getId())
                .setStatus("3")
                .setReason(""))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        // Only code 200 counts as success. Other codes show the server message as
                        // a toast and leave the screen open, so the user can submit again.
                        if (result.getCode() == 200) {
                            // The detail screen opens on the order just accepted.
                            showSuccess(item.getId());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    private void showSuccess(final String id) {
        // Both buttons finish this screen with result code 101, so the caller sees the same code
        // either way. Only confirm also starts the detail screen.
        MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_jiedan_success) {
                    @Override
                    public void onBind(final MessageDialog dialog, View v) {
                        v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // This intent carries no extras, so the result code alone reports
                                // the outcome.
                                setResult(101,intent);
                                finish();
                            }
                        });
                        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JieDanActivity.this, JieDanXiangQingActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                // Returns the same intent that started the detail screen, so the
                                // caller also receives the "id" extra with the result.
                                setResult(101,intent);
                                finish();

                            }
                        });
                    }
                })
                .show();
    }
}
