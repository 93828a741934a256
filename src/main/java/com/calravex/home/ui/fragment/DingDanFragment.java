/*
 * Shows a pull-to-refresh list of orders for the status string passed in the fragment arguments,
 * and lets the user open each order's cancel, rating or details screen. onCreateView builds the
 * refresh layout and list, reads the arguments and registers one result launcher. The first
 * onResume fetches the list. Pull-to-refresh and a result code of 101 from any launched screen
 * fetch it again. Each fetch refills the shared datas list in place and tells the adapter to
 * redraw, and each row picks its label, icon and action button from the order's numeric status.
 */
package com.calravex.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.GetDingDanListApi;
import com.calravex.home.ui.DingDanXiangQingActivity;
import com.calravex.home.ui.PingJiaActivity;
import com.calravex.home.ui.QuXiaoActivity;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DingDanFragment extends BaseFragment {

    /**
     * Guards onResume so the first fetch runs only once per fragment instance; later resumes do
     * not refetch.
     */
    private boolean isFirstLoad = true;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    /**
     * Handed to the adapter in initRecycler; initData clears and refills this same instance
     * instead of assigning a new list.
     */
    private List<GetDingDanListApi.GetDingDanListBean.DataDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO, QuickViewHolder> adapter;
    private String id;
    private String title;
    /**
     * Set in onCreate, before onCreateView uses it for the refresh header, layout manager, status
     * colours and intents.
     */
    private Context mContext;
    /**
     * The "" default is overwritten in onCreateView by the argument value, which is null if the
     * "status" key is absent.
     */
    private String status = "";
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    public DingDanFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingdan, container, false);
        // Views and adapter are built before the arguments are read; neither initRefresh nor
        // initRecycler depends on id, title or status.
        initView(view);
        // The fragment must be created with an arguments Bundle; with none, the next line throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        title = bundle.getString("title");
        status = bundle.getString("status");

        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only result code 101 reloads; RESULT_OK (-1), RESULT_CANCELED (0) or any other
                // code leave the list as it is.
                if (result.getResultCode() == 101) {
                    //获取返回的结果
                    Logger.i("获取返回的结果");
                    initData();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load waits for onResume rather than onCreateView, so the request starts once
        // the fragment is visible.
        if (isFirstLoad) {
            initData();
            initEvent();
            isFirstLoad = false;
        }
    }

    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.list);
        initRefresh();
        initRecycler();
    }

    /**
     * Sends a GET filtered by status. Only a body with code 200 changes the list; any other code
     * leaves the current rows on screen.
     */
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetDingDanListApi().setStatus(status))
                .request(new HttpCallbackProxy<GetDingDanListApi.GetDingDanListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanListApi.GetDingDanListBean bean) {
                        Logger.d("请求成功 --->");
                        if (bean.getCode() == 200) {
                            // Clearing before adding makes each successful fetch replace the rows;
                            // an empty data list leaves no rows.
                            datas.clear();
                            datas.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    protected void initEvent() {

    }

    private void initRefresh() {
        // The spinner uses rgb_3DA774, the same colour the rows use for active order states.
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.rgb_3DA774)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableOverScrollDrag(true);//启用越界拖动（仿苹果效果）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData returns before the request finishes, so the spinner stops after a fixed
                // 1000 ms whether or not the new data has arrived.
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, GetDingDanListApi.GetDingDanListBean.DataDTO item) {
                // The order number is shown after the danhaodian string prefix.
                holder.setText(R.id.dingdan, getString(R.string.danhaodian) + item.getCodeNo());
                // The divider hides under the same empty-content test that makes the shanchang
                // field fall back to "--" below.
                TextView line = holder.getView(R.id.line);
                if (TextUtils.isEmpty(item.getContent())) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getResidencyUserName())) {
                    holder.setText(R.id.name, item.getResidencyUserName());
                } else {
                    holder.setText(R.id.name, "--");
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    holder.setText(R.id.shanchang, item.getContent());
                } else {
                    holder.setText(R.id.shanchang, "--");
                }
                // Region and full address are joined with no separator, so region "A" and full
                // address "B" display as "AB".
                if (item.getAddressInformation() != null) {
                    holder.setText(R.id.address, item.getAddressInformation().getRegion() + item.getAddressInformation().getFullAddress());
                } else {
                    holder.setText(R.id.address, "--");
                }
                // Unlike the name, content and address fields, both times are set as returned,
                // with no "--" fallback.
                holder.setText(R.id.daoda_time, item.getDoorTime());
                holder.setText(R.id.xiadan_time, item.getCreateDate());
                TextView dingdanInfo = holder.getView(R.id.dingdan_info);
                TextView control = holder.getView(R.id.control);
                ImageView icon = holder.getView(R.id.dingdan_icon);
                // recycled rows may have been hidden by a finished or cancelled order
                control.setVisibility(View.VISIBLE);
                // Cases 1 to 4 rely on these defaults unchanged: green status text, the
                // paidanzhong icon and a cancel button. Case 5 changes only the button text.
                control.setText(R.string.quxiaodingdan);
                dingdanInfo.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_3DA774));
                icon.setImageResource(R.drawable.paidanzhong_icon);
                // A status outside 1 to 7 matches no case, so the row keeps the label the recycled
                // view last showed.
                switch (item.getStatus()) {
                    case 1:
                        dingdanInfo.setText(R.string.paidanzhong);
                        break;
                    case 2:
                        dingdanInfo.setText(R.string.daijiedan);
                        break;
                    case 3:
                        dingdanInfo.setText(R.string.daishangmen);
                        break;
                    case 4:
                        dingdanInfo.setText(R.string.daiwancheng);
                        break;
                    case 5:
                        dingdanInfo.setText(R.string.daipingjia);
                        control.setText(R.string.qupingjia);
                        break;
                    // Cases 6 and 7 grey out the label and use INVISIBLE, not GONE, so the button
                    // keeps its space and the row layout does not shift.
                    case 6:
                        dingdanInfo.setText(R.string.yipingjia);
                        dingdanInfo.setTextColor(Color.parseColor("#999999"));
                        icon.setImageResource(R.drawable.yiwancheng_icon);
                        control.setVisibility(View.INVISIBLE);
                        break;
                    case 7:
                        dingdanInfo.setText(R.string.yiquxiao);
                        dingdanInfo.setTextColor(Color.parseColor("#999999"));
                        icon.setImageResource(R.drawable.yiquxiao_icon);
                        control.setVisibility(View.INVISIBLE);
                        break;
                }
                // The listener is set again on every bind and captures the current item, so a
                // recycled row acts on its new order. Status 5 opens the rating screen. Any other
                // status, for example 3, opens the cancel screen. Statuses 6 and 7 hide the
                // button, so it cannot be tapped.
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getStatus() != 5) {
                            Intent intent = new Intent(mContext, QuXiaoActivity.class);
                            intent.putExtra("id", item.getId());
                            // Every screen opened from a row goes through this one launcher, so a
                            // 101 result from the cancel, rating or details screen triggers the
                            // same reload.
                            intentActivityResultLauncher.launch(intent);
                        } else {
                            Intent intent = new Intent(mContext, PingJiaActivity.class);
                            intent.putExtra("id", item.getId());
                            intentActivityResultLauncher.launch(intent);
                        }
                    }
                });
                // Tapping anywhere else on the row opens the details screen for any status,
                // including finished and cancelled orders.
                holder.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DingDanXiangQingActivity.class);
                        intent.putExtra("id", item.getId());
                        intentActivityResultLauncher.launch(intent);
                    }
                });


            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                // viewType is ignored; every row is inflated from item_dingdan.
                return new QuickViewHolder(R.layout.item_dingdan, parent);
            }
        }).setStateViewEnable(true);
        // The empty-state layout is supplied here, after setStateViewEnable(true) has been called
        // on the new adapter.
        adapter.setStateViewLayout(mContext, R.layout.item_zanwuneirong);
        // The adapter is attached only after the state view is configured, so the first layout
        // pass already has it.
        recycler.setAdapter(adapter);
    }
}
