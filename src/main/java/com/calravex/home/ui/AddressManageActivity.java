/*
 * Shows the user's saved addresses and lets the user mark one as the default, delete one, or open
 * the add screen. When started with the "tag" extra set, it works as a picker: tapping an entry
 * sends it back to the caller and closes the screen. The list is fetched again on every onResume
 * and on pull-to-refresh, and each time datas is refilled in place before the adapter is notified.
 * Setting a default reloads the whole list, while a delete removes only the tapped entry from the
 * adapter after a 200 reply. An empty-state layout is shown when the list ends up empty.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetAddressDefaultApi;
import com.calravex.home.http.api.GetAddressDeleteApi;
import com.calravex.home.http.api.GetAddressListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理 获取 默认接口 删除
 */
public class AddressManageActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView list;
    /**
     * Passed to the adapter's constructor; initData clears and refills this same list instead of
     * replacing it.
     */
    private List<GetAddressListApi.GetAddressList.DataDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetAddressListApi.GetAddressList.DataDTO, QuickViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Picker mode flag. It changes the toolbar title and makes a row tap return that address; it
     * defaults to false when the extra is absent.
     */
    private boolean tag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressmanage);
        initStatus();
        initView();
        setListener();
        // Read after initView, because the toolbar must already exist for its title to be changed.
        // The row click handler reads the flag at tap time, so its place after setListener does
        // not matter.
        tag = getIntent().getBooleanExtra("tag", false);
        if (tag) {
            toolbar.setTitle(R.string.xuanzefuwudizhi2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate. When the user comes back from the add
        // screen, this fetch brings in the new address without any activity result.
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        initRefresh();
        list = findViewById(R.id.list);
        initList();
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add buttons open the same screen and expect no result; the list is
                // refreshed by onResume instead.
                startActivity(new Intent(AddressManageActivity.this, AddDiZhiActivity.class));
            }
        });
        findViewById(R.id.add2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManageActivity.this, AddDiZhiActivity.class));
            }
        });
    }

    //请求列表
    private void initData() {
        EasyHttp.get(this)
                .api(new GetAddressListApi())
                .request(new HttpCallbackProxy<GetAddressListApi.GetAddressList>(this) {
                    @Override
                    public void onHttpSuccess(GetAddressListApi.GetAddressList result) {
                        Logger.d("请求成功 --->");
                        // On any code other than 200 the current list and empty-state view stay as
                        // they were.
                        if (result.getCode() == 200) {
                            datas.clear();
                            datas.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                            if (datas.size() == 0) {
                                findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.null_layout).setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_3DA774)));
        //引入弹性滚动特效view的时候
        refreshLayout.setEnableOverScrollBounce(true);
        // The bounce animation lasts 300 ms.
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新数据
                initData();
                // Closes the refresh header after 1000 ms, whether or not the request started
                // above has answered by then.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initList() {
        // A single span, so the rows form one column.
        QuickGridLayoutManager quickGridLayoutManager = new QuickGridLayoutManager(this, 1);
        list.setLayoutManager(quickGridLayoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(1, 26, true, 0));

        adapter = new BaseQuickAdapter<GetAddressListApi.GetAddressList.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int i, GetAddressListApi.GetAddressList.DataDTO getAddressList) {
                holder.setText(R.id.add1, getAddressList.getRegion());
                holder.setText(R.id.add2, getAddressList.getFullAddress());
                // The name line has the form "<capacity>(<telephone>)".
                holder.setText(R.id.name, getAddressList.getCapacity() + "(" + getAddressList.getTelephone() + ")");
                ImageView moren = holder.getView(R.id.moren);
                // isDefault 0 marks the default address, so it shows the selected icon and every
                // other value shows the unselected one. This is the same "0" that setMoRen sends.
                if (getAddressList.getIsDefault() == 0) {
                    moren.setImageResource(R.drawable.quxiao_selected);
                } else {
                    moren.setImageResource(R.drawable.quxiao_unselected);
                }
                holder.getView(R.id.moren_lyaout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the request even when this row is already the default.
                        setMoRen(getAddressList.getId());
                    }
                });
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageDialog messageDialog = new MessageDialog("删除直址", "确定删除吗？", getString(R.string.sure), getString(R.string.cancel));
                        messageDialog.setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                Logger.i("删除");
                                // The bound item object is passed so that delete() can remove that
                                // exact entry from the adapter once the server answers. Returning
                                // false lets the confirmation dialog close.
                                delete(getAddressList, getAddressList.getId());
                                return false;
                            }
                        });
                        messageDialog.show();
                    }
                });
                holder.getView(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside picker mode a row tap does nothing. In picker mode the caller
                        // gets result code 101 with the entry as JSON in the "data" extra.
                        if (tag) {
                            Intent intent = new Intent();
                            intent.putExtra("data", GsonFactory.getSingletonGson().toJson(getAddressList));
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_addressmanage, viewGroup);
            }
        };
        adapter.setStateViewEnable(true);
        list.setAdapter(adapter);
    }

    //删除地址
    private void delete(GetAddressListApi.GetAddressList.DataDTO getAddressList, int id) {
        // Sends the id with a GET request. A 200 reply removes only this entry from the adapter,
        // with no reload, and shows the empty-state layout if no entries remain. Both outcomes
        // toast the server's message.
        EasyHttp.get(this)
                .api(new GetAddressDeleteApi().setId(id))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            Toaster.show(result.getMessage());
                            adapter.remove(getAddressList);
                            if (datas.size() == 0) {
                                findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    //设置默认
    private void setMoRen(int id) {
        // Marks the address as default by sending isDefault "0". On success the whole list is
        // fetched again, so the icon of the previous default updates too; on failure only the
        // server message is shown.
        EasyHttp.get(this)
                .api(new GetAddressDefaultApi().setId(id).setIsDefault("0"))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            initData();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }
}
