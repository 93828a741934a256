/*
 * Shows the user's families in a list and lets the user add one, edit one, or scan a QR invitation
 * code. The list is fetched again from the server on every onResume, so it is current after
 * returning from the add or edit screens. The homes list backs the adapter and is cleared and
 * refilled in place. The toolbar scan item checks camera permission first, showing an explanation
 * dialog while the permission is requested. It then starts the scanner with request code 101, and
 * onActivityResult passes the scanned text to checkDecode, which opens it in WebActivity. initView
 * must run before setListener because the listeners use the toolbar and dialog that initView
 * creates.
 */
package com.calravex.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.IndexHomeListApi;
import com.calravex.home.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：家庭列表页面
 */
public class FamilyActivity extends BaseActivity {
    /**
     * The adapter is built over this same instance in ininList, so initData clears and refills it
     * rather than assigning a new list.
     */
    private List<IndexHomeListApi.IndexHomeListBean> homes = new ArrayList<>();

    /**
     * A single dialog is created in initView and reused: showCameraDialog sets fresh content on
     * each permission request, and the permission callbacks dismiss it.
     */
    private Dialog bottomDialog;
    private Toolbar toolbar;
    private RecyclerView list;

    private BaseQuickAdapter<IndexHomeListApi.IndexHomeListBean, QuickViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);

        // Views and the dialog are created before setListener uses them; loading the data is left
        // to onResume.
        initStatus();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after FamilyAddActivity or
        // FamilyEditActivity finishes.
        initData();
    }

    private void initData() {
        EasyHttp.get(this)
                .api(new IndexHomeListApi())
                .request(new HttpCallbackProxy<HttpData<List<IndexHomeListApi.IndexHomeListBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<IndexHomeListApi.IndexHomeListBean>> result) {
                        Logger.d("家庭列表获取成功 --->");
                        // Clearing and then calling addAll keeps the list instance the adapter
                        // holds; notifyDataSetChanged redraws every row, and an empty result shows
                        // the item_null state view.
                        homes.clear();
                        homes.addAll(result.getData());
                        adapter.notifyDataSetChanged();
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
                // The two menu ids are tested separately; a given item matches at most one of
                // them.
                if (item.getItemId() == R.id.house_add) {
                    startActivity(new Intent(FamilyActivity.this, FamilyAddActivity.class));
                }
                if (item.getItemId() == R.id.house_scan) {
                    Logger.i("扫码");
                    // If camera permission is already held, the scanner opens directly; otherwise
                    // the explanation dialog and the system request come first.
                    if (!XXPermissions.isGranted(FamilyActivity.this, perms)) {
                        requestCameraRule();
                    } else {
                        openScan();
                    }
                }
                return false;
            }
        });
        // The on-page add button opens the same add screen as the toolbar item.
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FamilyActivity.this, FamilyAddActivity.class));
            }
        });
    }

    /**
     * 来自扫码后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode ---> " + requestCode);
        if (resultCode == RESULT_OK && data != null) {
            if (resultCode == RESULT_OK && data != null) {
                // 101 is the request code that openScan passes to ScanUtil.startScan, so only
                // scanner results reach this branch.
                if (101 == requestCode) {
                    // The scanner returns an HmsScan under SCAN_RESULT; originalValue is trimmed
                    // so surrounding whitespace doesn't affect URI parsing or the host comparison.
                    Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                    if (obj != null) {
                        HmsScan hmsScan = (HmsScan) obj;
                        checkDecode(hmsScan.originalValue.trim());
                    }
                }
            }
        }
    }

    /**
     * 打开扫码得到的链接；链接指向本应用的服务器时才附加token
     *
     * @param url 扫码结果
     */
    private void checkDecode(String url) {
        Logger.d(url);
        // Only hosts are compared. If the scanned link is on the configured server's host and its
        // query is id=5, the query becomes id=5&token= followed by the token stored in MMKV. A
        // link from any other host opens unchanged.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(EasyConfig.getInstance().getServer().getHost()).getHost())) {
            url = url + "&token=" + MMKV.defaultMMKV().decodeString("token");
        }

        // The link opens in WebActivity, titled with the invitation string.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", getString(R.string.yaoqing));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 打开华为扫码
     */
    private void openScan() {
        // Request code 101 ties this launch to the check in onActivityResult, and the options
        // limit decoding to QR codes.
        ScanUtil.startScan(this, 101,
                // Set the HmsScanAnalyzerOptions object.
                new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .create());
    }

    //相机权限
    private String[] perms = new String[]{Manifest.permission.CAMERA};

    private void requestCameraRule() {
        // The explanation dialog is shown before the system prompt so both are visible together;
        // each permission callback dismisses it.
        showCameraDialog();
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        openScan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // never is true after a permanent denial, so the app's permission settings
                        // page is opened instead; otherwise only a toast appears, and the next
                        // scan tap asks again.
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule));
                            XXPermissions.startPermissionActivity(FamilyActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail));
                        }
                    }
                });
    }

    /**
     * 显示说明对话框
     */
    private void showCameraDialog() {
        // A new view is inflated on every call, so the close listener and text below are bound
        // again each time.
        View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(dialoglayout);
        ViewGroup.LayoutParams layoutParams = dialoglayout.getLayoutParams();
        Window window = bottomDialog.getWindow();
        // A transparent background and MATCH_PARENT width and height make the explanation layout
        // fill the screen from the top instead of sitting in the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
              /*设置dialog宽度为屏幕的宽度*/
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialoglayout.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);//可以设置显示的位置
        bottomDialog.setCanceledOnTouchOutside(true); //外部点击取消
        bottomDialog.show();
        dialoglayout.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        ((TextView) dialoglayout.findViewById(R.id.content)).setText(R.string.request_camera_rule4);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        list = findViewById(R.id.list);
        ininList();
        // This dialog is created once and shared by every showCameraDialog call and both
        // permission callbacks.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
    }

    /**
     * 初始化家庭列表
     */
    private void ininList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        list.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<IndexHomeListApi.IndexHomeListBean, QuickViewHolder>(homes) {

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_family, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, final IndexHomeListApi.IndexHomeListBean item) {
                holder.setText(R.id.name, item.getFamilyName());
                // Each count is joined to its unit string; for example, roomNum 3 gives 3 followed
                // by the room_no text.
                holder.setText(R.id.home, item.getRoomNum() + getString(R.string.room_no));
                holder.setText(R.id.device, item.getDeviceNum() + getString(R.string.device_no2));
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(FamilyActivity.this, FamilyEditActivity.class);
                        // Only the family uid is passed, under the key uid; FamilyEditActivity
                        // works from that value.
                        intent.putExtra("uid", item.getFamilyUid());
                        startActivity(intent);
                    }
                });
            }
        };
        // The item_null layout shows while homes is empty, including before the first response
        // arrives.
        adapter.setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_null);
        list.setAdapter(adapter);
    }
}
