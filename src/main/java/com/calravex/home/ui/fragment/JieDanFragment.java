/*
 * Lists the orders for one status in a pull-to-refresh RecyclerView and opens a detail screen when
 * an order is tapped. The host must supply arguments with id, title and status; only status
 * reaches the request, and the other two are only logged. onCreateView builds the views and
 * registers the result launcher, and the first onResume loads the data. Later loads come from a
 * pull to refresh or from the detail screen returning code 101. Each load replaces the contents of
 * datas, which the adapter binds.
 */
package com.calravex.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.calravex.home.ui.JieDanXiangQingActivity;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class JieDanFragment extends BaseFragment {


    /*********************
     * 基本参数
     *******************/
    private Context mContext;

    /*********************
     * UI参数
     *******************/
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO, QuickViewHolder> adapter;

    /*********************
     * 传递过来的值
     *******************/
    private String id_2;
    private String title;
    private String status;

    /*********************
     * 标志位
     *******************/
    private boolean isFirstLoad =true;

    /*********************
     * 数据
     ******************/
    private List<GetDingDanListApi.GetDingDanListBean.DataDTO> datas = new ArrayList<>();

    /**
     * Registered in onCreateView and launched from each row's click listener, so the detail
     * screen's result comes back to the callback registered there.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the refresh header, the layout manager and the adapter's
        // empty-state view all need a Context. It is set here, before onCreateView builds any of
        // them.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingdan, container, false);

        // 初始化视图
        initView(view);

        // 此处为数据请求提前准备数据
        Bundle arguments = getArguments();
        // Arguments are read right after the views are built, so getArguments must not be null
        // here. Status becomes the status filter of every request.
        id_2 = arguments.getString("id");
        title = arguments.getString("title");
        status = arguments.getString("status");
        Logger.d("id ---> " + id_2 + " | title ---> " + title);


        // 接单详情跳转接单广场需要接收接单详情返回的实体返回码
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 返回码为101时刷新列表
                    if (result.getResultCode() == 101) {
                        // Any other result code, including the cancelled code a plain back press
                        // gives, leaves the list as it is.
                        initData();

                    }
                }
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag stays false after the first resume, so coming back to this fragment does not
        // reload. Only a new instance loads again on resume.
        if (isFirstLoad) {
            // 请求数据
            initData();
            // 初始化事件
            initEvent();
            isFirstLoad = false;
        }

    }

    /**
     * 初始化控件
     */
    @SuppressLint("ResourceAsColor")
    protected void initView(View inflate) {
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recycler = inflate.findViewById(R.id.list);
        initRefresh();
        initRecycler();
    }

    private void initRefresh() {
        // 设置下拉刷新时箭头和进度条颜色
        MaterialHeader header = (MaterialHeader) new MaterialHeader(mContext)
                .setColorSchemeColors(ContextCompat.getColor(mContext, R.color.rgb_3DA774));
        refreshLayout.setRefreshHeader(header);

        // 启用阻尼效果（回弹动画）
        refreshLayout.setEnableOverScrollBounce(true);

        // 设置回弹动画时长（毫秒）
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true); // 允许overscroll拖动

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 在这里写刷新逻辑
                initData();
                // 刷新完成后必须调用以下方法结束刷新动画
                refreshLayout.finishRefresh(1000);//设置多久后算刷新成功
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetDingDanListApi.GetDingDanListBean.DataDTO item) {
                holder.setText(R.id.time,item.getCreateDate());

                TextView end = holder.getView(R.id.end);
                TextView dingdan_info = holder.getView(R.id.dingdan_info);
                // 状态 1 派单中，2 待接单，3 已派单，4 已上门，5 待评价，6 已评价，7 已取消
                switch (item.getStatus()){
                    case 1:
                        dingdan_info.setText(R.string.paidanzhong);
                        dingdan_info.setTextColor(Color.parseColor("#FF5A42"));
                        end.setText("…");
                        break;
                    case 2:
                        dingdan_info.setText(R.string.daijiedan);
                        end.setText(R.string.daishifuquerendian);
                        dingdan_info.setTextColor(Color.parseColor("#FF5A42"));
                        break;
                    case 3:
                        dingdan_info.setText(R.string.yipaidan);
                        end.setText(R.string.daishangmendian);
                        dingdan_info.setTextColor(Color.parseColor("#3DA774"));
                        break;
                    case 4:
                        dingdan_info.setText(R.string.yishangmen);
                        end.setText(R.string.shifushangmendian);
                        dingdan_info.setTextColor(Color.parseColor("#3DA774"));
                        break;
                    case 5:
                        dingdan_info.setText(R.string.daipingjia);
                        dingdan_info.setTextColor(Color.parseColor("#666666"));
                        end.setText(R.string.daiyonghupingjiadian);
                        break;
                    case 6:
                        dingdan_info.setText(R.string.yipingjia);
                        dingdan_info.setTextColor(Color.parseColor("#666666"));
                        end.setText(R.string.fuwuyiwanchengdian);
                        break;
                    case 7:
                        dingdan_info.setText(R.string.yiquxiao);
                        dingdan_info.setTextColor(Color.parseColor("#666666"));
                        end.setText(R.string.fuwuyiquxiaodian);
                        break;
                    default:
                        break;
                }

                // A new listener is set on every bind, so a recycled row opens the item it now
                // shows. The item id goes as the extra id, and the launcher sends the result to
                // the callback in onCreateView.
                holder.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), JieDanXiangQingActivity.class);
                        intent.putExtra("id",item.getId());

                        intentActivityResultLauncher.launch(intent);
                    }
                });


            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                // Every view type uses the item_jiedan row layout.
                return new QuickViewHolder(R.layout.item_jiedan, parent);
            }
        }).setStateViewEnable(true);

        adapter.setStateViewLayout(mContext,R.layout.item_zanwuneirong);
        recycler.setAdapter(adapter);
    }

    protected void initData() {
        EasyHttp.get(this)
                .api(new GetDingDanListApi().setStatus(status).setType("2"))
                .request(new HttpCallbackProxy<GetDingDanListApi.GetDingDanListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanListApi.GetDingDanListBean result) {

                        Logger.d("请求成功 --->");
                        // Non-200 codes keep the current rows. A 200 clears the old rows before
                        // adding the new ones, so a refresh does not stack new rows on the old.
                        if (result.getCode() == 200) {

                            datas.clear();
                            datas.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    protected void initEvent() {

    }
}
