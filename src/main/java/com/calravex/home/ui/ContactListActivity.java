/*
 * Lists the user's feedback in pages of PAGE_SIZE, fed by pull-to-refresh and load-more on a
 * SmartRefreshLayout. pageNo is the state that the refresh, load-more and result paths share: each
 * one either resets it to 1 or leaves it, then calls initData. initData advances pageNo only when
 * a reply for that exact page arrives. Rows show the date, the text and a handled or unhandled
 * badge, and an empty list shows a placeholder layout.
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetFeedbackListApi;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服: the user's feedback, a page at a time (user/feedbackList). A row opens ContactActivity
 * with the feedback's int id; the toolbar's feedback item opens the feedback form, and a sent
 * feedback (result code 101) reloads the list from the first page.
 */
public class ContactListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private List<GetFeedbackListApi.GetFeedbackBean.DataDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetFeedbackListApi.GetFeedbackBean.DataDTO, QuickViewHolder> adapter;
    /**
     * Next page to request; a page shorter than PAGE_SIZE is the last one.
     */
    private int pageNo = 1;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactlist);
        initStatus();
        initView();
        setListener();
        // The result API requires the launcher to be registered in onCreate, before the activity
        // starts; the menu click that uses it can only come later. Result code 101 from the form
        // resets to page 1, so the new feedback appears in a fresh list.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101) {
                        pageNo = 1;
                        initData();
                    }
                }
        );
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_3DA774)));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setFinishDuration(0));
        // A refresh restarts at page 1. The header closes after 1000 ms whatever the request's
        // outcome.
        refreshLayout.setOnRefreshListener(layout -> {
            pageNo = 1;
            initData();
            layout.finishRefresh(1000);
        });
        // Load more asks for the current pageNo, which already points past the last page received.
        refreshLayout.setOnLoadMoreListener(layout -> {
            initData();
            layout.finishLoadMore(1000);
        });
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        adapter = new BaseQuickAdapter<GetFeedbackListApi.GetFeedbackBean.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetFeedbackListApi.GetFeedbackBean.DataDTO item) {
                holder.setText(R.id.time, item.getCreateDate());
                holder.setText(R.id.content, item.getContent());
                // The same badge as the detail screen: resultStatus 0 is not handled yet.
                TextView jieguo = holder.getView(R.id.jieguo);
                if (item.getResultStatus() == 0) {
                    jieguo.setBackgroundResource(R.drawable.feedback_begin);
                    jieguo.setText(R.string.weichuli);
                    jieguo.setTextColor(ContextCompat.getColor(ContactListActivity.this, R.color.rgb_f2cf38));
                } else {
                    jieguo.setBackgroundResource(R.drawable.feedback_end);
                    jieguo.setText(R.string.yichuli);
                    jieguo.setTextColor(ContextCompat.getColor(ContactListActivity.this, R.color.rgb_A47EEB));
                }
                holder.getView(R.id.main_layout).setOnClickListener(v -> {
                    Intent intent = new Intent(ContactListActivity.this, ContactActivity.class);
                    // The id goes as an int extra; the cast narrows whatever numeric type getId
                    // returns.
                    intent.putExtra("id", (int) item.getId());
                    startActivity(intent);
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_feedback, parent);
            }
        };
        // With the state view enabled, item_null is shown in place of rows while datas is empty.
        adapter.setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_null);
        list.setAdapter(adapter);
    }

    private void initData() {
        // The page number at send time is captured so the reply can be matched against pageNo. If
        // the user refreshes while page 3 is loading, pageNo becomes 1, and the late page-3 reply
        // fails requestPage == pageNo, so it cannot append to the fresh list.
        final int requestPage = pageNo;
        EasyHttp.get(this)
                .api(new GetFeedbackListApi().setPageNo(pageNo).setPageSize(PAGE_SIZE))
                .request(new HttpCallbackProxy<GetFeedbackListApi.GetFeedbackBean>(this) {
                    @Override
                    public void onHttpSuccess(GetFeedbackListApi.GetFeedbackBean result) {
                        // A reply for a page other than the one now expected is dropped.
                        if (result.getCode() == 200 && requestPage == pageNo) {
                            // Page 1 replaces the list and re-arms load more, which an earlier
                            // short page may have switched off.
                            if (pageNo == 1) {
                                datas.clear();
                                refreshLayout.resetNoMoreData();
                            }
                            datas.addAll(result.getData());
                            // Example with 45 feedbacks: the pages return 20, 20 and 5 rows. The
                            // third reply is shorter than 20, so load more stops and pageNo ends
                            // at 4. With exactly 40, a third request returns 0 rows and stops it
                            // the same way.
                            if (result.getData().size() < PAGE_SIZE) {
                                refreshLayout.setNoMoreData(true);
                            }
                            // pageNo moves on only after a matching reply, so a failed or dropped
                            // request leaves the same page to be asked for again.
                            pageNo++;
                            adapter.notifyDataSetChanged();
                        }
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
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.feedback) {
                intentActivityResultLauncher.launch(new Intent(ContactListActivity.this, ContactServiceActivity.class));
            }
            // Returning true consumes the click for every menu item, not just the feedback one.
            return true;
        });
    }
}
