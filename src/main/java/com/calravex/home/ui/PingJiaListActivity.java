/*
 * Shows a pull-to-refresh list of appraisals for the user whose uid is stored in MMKV under
 * "userUid". onCreate binds the views, sets up the adapter and refresh layout, sends the first
 * request, and registers a result launcher that reloads when a launched screen returns 101. Each
 * successful load clears datas and refills it from the reply, so every refresh or reload shows the
 * latest full response. Each row shows the creator, date and text, both scores as strings, and one
 * star bar set to the mean of the two scores.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetPingJiaListApi;
import com.calravex.home.http.api.GetTongZhiListApi;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PingJiaListActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built over datas, so changes to that list reach the screen only after notifyDataSetChanged.
     */
    private BaseQuickAdapter<GetPingJiaListApi.GetPingJiaListBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder> adapter;
    /**
     * Handed to the adapter and rewritten in place by initData; assigning a new list here would
     * cut it off from the adapter.
     */
    private List<GetPingJiaListApi.GetPingJiaListBean.DataDTO.ScheduleAppraiseListDTO> datas = new ArrayList<>();
    private int pageNo = 1;

    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is activity_tongzhilist; this screen's toolbar title is set in code in initView.
        setContentView(R.layout.activity_tongzhilist);
        initStatus();
        initView();
        setListener();
        initData();
        // Registered inside onCreate because the Activity Result API requires registration before
        // the activity is started.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 101 is the result PingJiaActivity and QuXiaoActivity set after a successful
                    // submit; any other code, including a back press, skips the reload.
                    if (result.getResultCode() == 101) {
                        Logger.d("提交成功后的刷新！");
                        initData();
                    }
                });
    }  //初始化Activity 绑定contract

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.shoudaodepingjia);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.list);
        initRecycler();
        initRefresh();
    }

    private void initRefresh() {

        MaterialHeader materialHeader = new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb));
        refreshLayout.setRefreshHeader(materialHeader);

        //底部样式
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        // A finish duration of zero makes the footer leave its finished state at once.
        classicsFooter.setFinishDuration(0);
        refreshLayout.setRefreshFooter(classicsFooter);//添加底部

        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setDragRate(1f);//显示拖动的比例
        // While load-more is off, pulling up does not trigger the load-more listener below.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                initData();
                // Ends the refresh animation after a fixed 1000 ms delay, independent of when the
                // reply arrives.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishLoadMore(1000);
            }
        });


    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<GetPingJiaListApi.GetPingJiaListBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetPingJiaListApi.GetPingJiaListBean.DataDTO.ScheduleAppraiseListDTO dataDTO) {
                holder.setText(R.id.name, dataDTO.getCreatePersonName());
                holder.setText(R.id.time, dataDTO.getCreateDate());
                holder.setText(R.id.info, dataDTO.getAppraiseContent());
                TextView redpoint = ((TextView) holder.getView(R.id.redpoint));
                MaterialRatingBar star = ((MaterialRatingBar) holder.getView(R.id.star));
                // Parses the score strings and averages them, for example speed "4.0" and
                // professional "5.0" give (4 + 5) / 2 = 4.5 stars; a null or non-numeric score
                // makes Float.valueOf throw while binding.
                float s = Float.valueOf(dataDTO.getSpeedScore());
                float z = Float.valueOf(dataDTO.getProfessionalScore());
                star.setRating((s + z) / 2);

                // Labels show the raw score strings with a suffix, not the parsed floats.
                holder.setText(R.id.zy, dataDTO.getProfessionalScore() + "分");
                holder.setText(R.id.sd, dataDTO.getSpeedScore() + "分");

            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_pingjia2, parent);
            }
        }).setStateViewEnable(true);
        // When datas is empty, the state view shows item_null in place of rows.
        adapter.setStateViewLayout(this, R.layout.item_null);
        recycler.setAdapter(adapter);
    }

    //弹出通知详情对话框
    private void showTongZhi(GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO item) {
        // Bottom dialog that shows a notice's title and message text; its x button only dismisses
        // it.
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_tongzhi) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                ((TextView) v.findViewById(R.id.title)).setText(item.getNoticeContent());
                ((TextView) v.findViewById(R.id.content)).setText(item.getMessageContent());
            }
        }).show();
    }

    private void initData() {
        // Read on each call, so a newly stored uid applies from the next load on.
        String userUid = MMKV.defaultMMKV().decodeString("userUid");
        // An empty repair information key is sent, so the request is scoped by the user uid alone.
        EasyHttp.get(this)
                .api(new GetPingJiaListApi()
                        .setUserUid(userUid)
                        .setPkScheduleRepairInformation("")
                )
                .request(new HttpCallbackProxy<GetPingJiaListApi.GetPingJiaListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetPingJiaListApi.GetPingJiaListBean result) {
                        Logger.d("请求成功 --->");

                        // A non-200 reply leaves the current list as it is and shows no toast.
                        if (result.getCode() == 200) {
                            datas.clear();
                            // addAll with a null list throws, so the reply must carry a list on
                            // code 200.
                            datas.addAll(result.getData().getScheduleAppraiseList());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
