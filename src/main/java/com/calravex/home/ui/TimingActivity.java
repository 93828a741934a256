/*
 * Shows the timed tasks of one device, whose id, device list and type arrive as intent extras, and
 * lets the user switch each task on or off, delete it, or open a screen to add one. The list is
 * fetched again in each onResume, so it refreshes on first display and whenever an add screen
 * closes. Toggle and delete send a JSON body with the task id and, on code 200, change the
 * matching element of the shared list in place and redraw the adapter instead of fetching again.
 * The toolbar add item picks one of three add screens from the device type.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.DeleteTaskApi;
import com.calravex.home.http.api.SwitchTaskApi;
import com.calravex.home.http.api.TaskListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimingActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;
    private String deviceId;
    private String deviceList;
    /**
     * The adapter is built over this list, and the code only changes it in place (clear, addAll,
     * remove) followed by notifyDataSetChanged.
     */
    private List<TaskListApi.TaskListDataBean.ListDTO> timings = new ArrayList<>();
    private BaseQuickAdapter<TaskListApi.TaskListDataBean.ListDTO, QuickViewHolder> adapter;
    private String deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // Any of these extras is null if the caller did not put it; a null deviceType makes the
        // add menu open nothing.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceList = getIntent().getStringExtra("deviceList");
        deviceType = getIntent().getStringExtra("deviceType");
        // initView must run before setListener, because setListener uses the toolbar that initView
        // looks up.
        initStatus();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate makes a task created in an add screen appear as
        // soon as the user returns.
        initData();
    }

    private void initData() {
        // Asking for page 1 with a page size of 10000 fetches the whole list in one request, so
        // this screen has no paging.
        EasyHttp.get(this)
                .api(new TaskListApi()
                        .setDeviceId(deviceId)
                        .setPageNo(1)
                        .setPageSize(10000)
                )
                .request(new HttpCallbackProxy<HttpData<TaskListApi.TaskListDataBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<TaskListApi.TaskListDataBean> result) {
                        Logger.d("请求成功 --->" );
                        // On any other code the list already on screen stays as it is.
                        if (result.getCode() == 200){
                            timings.clear();
                            timings.addAll(result.getData().getList());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        initRecycler();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        initRefresh();
    }

    private void initRefresh() {
        //修改刷新头的样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this).setColorSchemeColors(ContextCompat.getColor(this, R.color.rgb_496beb)));
        //		设置布局弹回来时的动画
        refreshLayout.setEnableOverScrollBounce(true);
        // 设置布局反弹动画时间
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // The header closes 1000 ms after the pull, whether or not the request has
                // answered by then.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new GridSpacingItemDecoration(1, 24, true, 0));
        (adapter = new BaseQuickAdapter<TaskListApi.TaskListDataBean.ListDTO, QuickViewHolder>(timings) {

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, @Nullable TaskListApi.TaskListDataBean.ListDTO item) {
                holder.setText(R.id.name,item.getTaskName());
                holder.setText(R.id.device_name,item.getDeviceName());
                RelativeLayout weeksLayout = (RelativeLayout)holder.getView(R.id.weeks_layout) ;
                // Cycle 1 and 2 hide the weekday row and 3 shows it; any other value sets neither
                // label nor visibility, so the row keeps what its recycled view last showed.
                if (1 ==item.getCycle()){
                    holder.setText(R.id.type,getString(R.string.single_work)) ;
                    weeksLayout.setVisibility(View.GONE);
                }else if (2 ==item.getCycle()){
                    holder.setText(R.id.type,getString(R.string.repeat_work)) ;
                    weeksLayout.setVisibility(View.GONE);
                }else if (3 ==item.getCycle()){
                    holder.setText(R.id.type,getString(R.string.weekly_tasks)) ;
                    weeksLayout.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.time,item.getBeginTime());
                holder.setText(R.id.weeks,item.getWeekTableName());
                ImageView switchView = (ImageView)holder.getView(R.id.item_timing_switch);
                // A switchType of 1 shows the form_kai image and any other value shows form_guan.
                if (1 ==item.getSwitchType()){
                    switchView.setImageResource(R.drawable.form_kai);
                }else {
                    switchView.setImageResource(R.drawable.form_guan);
                }
                TextView execView = (TextView)holder.getView(R.id.exec) ;
                // An exec of 1 shows the switch_on text and any other value shows switch_off.
                if (1 ==item.getExec()){
                    execView.setText(R.string.switch_on);
                }else {
                    execView.setText(R.string.switch_off);
                }
                switchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value sent is the opposite of the current one: 0 sends 1, and any
                        // other value, e.g. 1, sends 0.
                        if (0 == item.getSwitchType()){
                            sendTimingSwitch(item,1);
                        }else {
                            sendTimingSwitch(item,0);
                        }
                    }
                });
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteTiming(item);
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_timing,parent);
            }

        }).setStateViewEnable(true);
        // With the state view enabled, item_null is shown in place of rows while the list is
        // empty.
        adapter.setStateViewLayout(this,R.layout.item_null);
        recycler.setAdapter(adapter);
    }

    /**
     * Posts {"id": task id, "switchType": new value} as JSON; only a code 200 reply stores the new
     * value on the item, so the icon flips only after the server accepts it.
     */
    private void sendTimingSwitch(TaskListApi.TaskListDataBean.ListDTO item,int switchType) {
        Map<String,Object> map = new HashMap<>();
        map.put("id", item.getId());
        map.put("switchType", switchType);
        String s= GsonFactory.getSingletonGson().toJson(map);
        EasyHttp.post(this)
                .api(new SwitchTaskApi())
                .body(new JsonRequestBody(s))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200){
                            Logger.d("操作成功 --->" );
                            item.setSwitchType(switchType);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Posts {"id": task id} as JSON and, on code 200, takes that element out of the shared list so
     * the row disappears without a new fetch.
     */
    private void deleteTiming(TaskListApi.TaskListDataBean.ListDTO item) {
        Map<String,Object> map = new HashMap<>();
        map.put("id", item.getId());
        String s= GsonFactory.getSingletonGson().toJson(map);

        EasyHttp.post(this)
                .api(new DeleteTaskApi())
                .body(new JsonRequestBody(s))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        if (result.getCode() == 200){
                            Logger.d("删除成功 --->" );
                            timings.remove(item);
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
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Device types "1", "4" and "5" each open their own add screen with the same two
                // extras, the device list passed under the key deviceListStr; any other type does
                // nothing.
                if (item.getItemId() == R.id.house_add){
                    if ("1".equals(deviceType)){
                        Intent intent = new Intent(TimingActivity.this,AddTimingActivity.class);
                        intent.putExtra("deviceListStr", deviceList);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    }else if ("4".equals(deviceType)){
                        Intent intent = new Intent(TimingActivity.this,AddTimingMultiControlActivity.class);
                        intent.putExtra("deviceListStr", deviceList);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    }else if ("5".equals(deviceType)){
                        Intent intent = new Intent(TimingActivity.this,AddTimingSocketActivity.class);
                        intent.putExtra("deviceListStr", deviceList);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    }

                }
                // False is returned even after a screen has been started.
                return false;
            }
        });
    }
}
