/*
 * Shows the user's notices twenty at a time, with pull-to-refresh starting again from page 1 and
 * load-more asking for the next page. The pageNo field is shared by both gestures and by initData,
 * which advances it after each page it accepts and drops replies for a page no longer expected.
 * Tapping a row sends a read request, which on success clears the red dot, and opens a bottom
 * dialog with the notice text. The avatar depends on the notice type and on an isWorker flag read
 * from MMKV. A result code of 101 from a screen started through the result launcher triggers
 * initData.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calravex.home.http.api.GetReadedMsgApi;
import com.calravex.home.http.api.GetTongZhiListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TongZhiListActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private List<GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO, QuickViewHolder> adapter;
    /**
     * Number of the next page to request; 1 means the list will be rebuilt from scratch when that
     * reply arrives.
     */
    private int pageNo = 1;
    /**
     * Assigned before initView so it is set by the time the adapter binds rows and reads isWorker.
     */
    private MMKV mmkv;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongzhilist);
        initStatus();
        mmkv = MMKV.defaultMMKV();
        initView();
        setListener();
        // This is the only load at startup; onResume does not fetch, so returning to this screen
        // keeps the list as it was.
        initData();
        // Registration happens in onCreate, as AndroidX requires it before the activity is
        // started.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101) {
                        Logger.d("提交成功后的刷新！");
                        initData();
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recycler = (RecyclerView) findViewById(R.id.list);
        initRecycler();
        initRefresh();
    }

    private void initRefresh() {
        //修改刷新头的样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_3DA774)));
        // A finish duration of 0 closes the footer with no delay once loading ends.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setFinishDuration(0));
        //		设置布局弹回来时的动画
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setDragRate(1);
        // Load more pages the list through the listener below, until initData marks the last page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before initData makes the reply clear the list and re-enable
                // load-more.
                pageNo = 1;
                initData();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is not changed here: it was already advanced when the previous page was
                // accepted, so after page 1 it is 2 and this asks for page 2.
                initData();
                refreshLayout.finishLoadMore(1000);

            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO, QuickViewHolder>(datas) {

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, @Nullable GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO item) {
                holder.setText(R.id.time, item.getSendTime());
                holder.setText(R.id.info, item.getMessageContent());
                TextView redPoint = (TextView) holder.getView(R.id.redpoint);
                // A checkStatus of 0 marks an unread notice with the red dot; any other value
                // hides it.
                if (0 == item.getCheckStatus()) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }
                ImageView avatarView = (ImageView) holder.getView(R.id.avatar);
                // Notice type "1" shows yonghu_icon when isWorker is true and tongzhi_diangong
                // when it is false or unset, since MMKV returns false for a missing key; every
                // other type shows xitong.
                if ("1".equals(item.getNoticeType())) {
                    if (mmkv.decodeBool("isWorker")) {
                        avatarView.setImageResource(R.drawable.yonghu_icon);
                    } else {
                        avatarView.setImageResource(R.drawable.tongzhi_diangong);
                    }
                } else {
                    avatarView.setImageResource(R.drawable.xitong);
                }
                holder.setText(R.id.name, item.getNoticeContent());
                holder.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTongZhi(item);

                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_tongzhi, parent);
            }

        }).setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_null);
        recycler.setAdapter(adapter);
    }

    /**
     * The read request is sent first and the dialog opens at once without waiting for its reply;
     * the title shows noticeContent and the body messageContent.
     */
    private void showTongZhi(GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO item) {
        readed(item);
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_tongzhi) {
                              @Override
                              public void onBind(BottomDialog dialog, View v) {
                                  v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          dialog.dismiss();
                                      }
                                  });
                                  TextView title = (TextView) v.findViewById(R.id.title);
                                  title.setText(item.getNoticeContent());
                                  TextView content = (TextView) v.findViewById(R.id.content);
                                  content.setText(item.getMessageContent());
                              }
                          }
        ).show();
    }

    /**
     * Sent on every tap, even for a notice already read; on code 200 the item is marked read
     * locally and the rows redraw so the red dot goes away.
     */
    private void readed(GetTongZhiListApi.GetTongZhiListBean.DataDTO.ListDTO item) {
        EasyHttp.get(this)
                .api(new GetReadedMsgApi()
                        .setId(item.getId())
                )
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200) {
                            item.setCheckStatus(1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void initData() {
        // Captured so the callback can tell which page this reply belongs to, since pageNo may
        // change while the request is in flight.
        final int requestPageNo = pageNo;
        EasyHttp.get(this)
                .api(new GetTongZhiListApi()
                        .setPageNo(requestPageNo)
                        .setPageSize(20)
                        .setMessageContent("")
                        .setNoticeType("")
                )
                .request(new HttpCallbackProxy<GetTongZhiListApi.GetTongZhiListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetTongZhiListApi.GetTongZhiListBean result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            // A response for a page other than the one now expected (e.g. after
                            // pull-to-refresh reset pageNo) is outdated and ignored.
                            if (requestPageNo != pageNo) {
                                return;
                            }
                            // Resetting the no-more-data flag lets load-more work again after an
                            // earlier last page had disabled it.
                            if (pageNo == 1) {
                                datas.clear();
                                refreshLayout.resetNoMoreData();
                            }
                            // With totalPage 3, pages 1 and 2 are appended and pageNo reaches 3;
                            // page 3 is appended, no-more-data is set and pageNo becomes 4. With
                            // totalPage 0, page 1 only clears the list and pageNo stays 1.
                            if (pageNo <= result.getData().getTotalPage()) {
                                datas.addAll(result.getData().getList());
                                if (pageNo == result.getData().getTotalPage()) {
                                    refreshLayout.setNoMoreData(true);
                                }
                                pageNo++;
                            }
                            // Notified even when nothing was appended, so a cleared list still
                            // redraws and the empty state can appear.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Only the back arrow is wired; it closes the screen.
     */
    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
