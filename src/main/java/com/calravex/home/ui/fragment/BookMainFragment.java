/*
 * Shows a paged, pull-to-refresh list of articles for one category and opens a web screen with an
 * article's title and content when its row is tapped. onCreateView builds the refresh layout and
 * adapter, then reads the category id from the arguments. The first onResume starts loading page
 * one. Refresh and load-more both go through initData, which fills the shared datas list bound to
 * the adapter and advances pageNo.
 */
package com.calravex.home.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.ZiXunInfoApi;
import com.calravex.home.ui.WebActivity2;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BookMainFragment extends BaseFragment {
    /**
     * Makes the first load happen only on the first onResume, so returning from the web screen
     * keeps the list and page position already loaded.
     */
    private boolean isFirstLoad = true;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private List<ZiXunInfoApi.ZiXunInfoBean.DataDTO.ListDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<ZiXunInfoApi.ZiXunInfoBean.DataDTO.ListDTO, QuickViewHolder> adapter;
    private Context mContext;
    private String id_2;
    private String title;
    /**
     * The 1-based page the next request will ask for. It advances only after a successful response
     * for that page and goes back to 1 on pull-to-refresh.
     */
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_book_main, container, false);
        initView(inflate);
        Bundle arguments = getArguments();
        // The fragment must be created with arguments. The "id" value filters every request, and
        // it is read before any request is sent, because loading starts only in onResume.
        id_2 = arguments.getString("id");
        title = arguments.getString("title");
        Logger.d("id ---> " + id_2 + " | title ---> " + title);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            initData();
            initEvent();
            isFirstLoad = false;
        }
    }

    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycler = (RecyclerView) view.findViewById(R.id.list);
        initRefresh();
        initRecycler();
    }

    protected void initEvent() {

    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext).setColorSchemeColors(ContextCompat.getColor(mContext, R.color.rgb_3DA774)));
        refreshLayout.setEnableOverScrollBounce(true);        //是否启用越界回弹
        refreshLayout.setReboundDuration(300);
        //回弹动画时长（毫秒）
        refreshLayout.setEnableOverScrollDrag(true);        //是否启用越界拖动（下拉和上拉，仿苹果effect）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 1 makes the success handler clear the list and lift the
                // no-more-data state.
                pageNo = 1;
                initData();
                // The spinner stops after a fixed delay whether or not the request has finished.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This asks for whatever pageNo currently holds. If the previous page has not
                // arrived yet, the same page is asked for twice. The first reply appends and
                // advances pageNo, and the second no longer matches pageNo and is ignored.
                initData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linearLayoutManager);
        // Adds spacing between rows of the one-column list.
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<ZiXunInfoApi.ZiXunInfoBean.DataDTO.ListDTO, QuickViewHolder>(datas) {

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ZiXunInfoApi.ZiXunInfoBean.DataDTO.ListDTO item) {
                holder.setText(R.id.preSee, item.getSketchContent());
                holder.setText(R.id.time, item.getCreateTime());
                holder.setText(R.id.author, item.getUserName());
                holder.setText(R.id.title, item.getTitleName());
                ImageView img = (ImageView) holder.getView(R.id.img);
                Glide.with(mContext).load(item.getTitleImage()).placeholder(R.drawable.book_def).into(img);
                View main_layout = holder.getView(R.id.main_layout);
                // The listener is replaced on every bind, so a tap always uses the item currently
                // shown in that row.
                main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity2.class);
                        intent.putExtra("title", item.getTitleName());
                        intent.putExtra("content", item.getContent());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_bookitem, parent);
            }
        }).setStateViewEnable(true);
        // When datas is empty, the adapter shows this layout in place of rows.
        adapter.setStateViewLayout(mContext, R.layout.item_null);
        recycler.setAdapter(adapter);
    }

    protected void initData() {
        // Records which page this call asked for, so the reply can be checked against pageNo after
        // refreshes or other loads. For example, if a refresh resets pageNo to 1 while page 3 is
        // still loading, the page-3 reply carries 3, does not match 1, and is ignored.
        final int requestPage = pageNo;
        EasyHttp.get(this)
                .api(new ZiXunInfoApi()
                        .setPageNo(pageNo)
                        .setPageSize(20)
                        .setConsultationMaterialClassificationId(id_2))
                .request(new HttpCallbackProxy<ZiXunInfoApi.ZiXunInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(ZiXunInfoApi.ZiXunInfoBean result) {
                        Logger.d("请求成功 --->");
                        // A response for a page other than the one now expected is stale and
                        // is dropped.
                        if (result.getCode() == 200 && requestPage == pageNo) {
                            // Page one replaces the list instead of appending to it, and allows
                            // load-more again.
                            if (pageNo == 1) {
                                datas.clear();
                                refreshLayout.resetNoMoreData();
                            }
                            // With totalPage 3, pages 1 and 2 append and advance. Page 3 appends,
                            // turns on no-more-data and moves pageNo to 4. If totalPage is 0,
                            // nothing is appended, and a refresh leaves the list empty.
                            if (pageNo <= result.getData().getTotalPage()) {
                                datas.addAll(result.getData().getList());
                                if (pageNo == result.getData().getTotalPage()) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                pageNo++;
                            }
                            // The whole set is refreshed because the list may have been cleared as
                            // well as appended to.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
