/*
 * Shows a list of orders fetched from the server with status "1" and type "2", keeps it refreshed,
 * and reports the device location to the server. onCreateView binds the views and registers an
 * activity-result launcher. onResume reloads the list and, when location services are on and
 * coarse location is granted, starts location updates, which onPause and onDestroyView stop. Each
 * location fix is reverse-geocoded on a worker thread and the region text is posted to the header;
 * the first fix per fragment instance is uploaded through updateGps, whose success reloads the
 * list. Tapping the header walks through the permission and location-service prompts, and a row's
 * button opens JieDanActivity, with a reload when it returns code 101.
 */
package com.calravex.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.GetChangeGpsApi;
import com.calravex.home.http.api.GetDingDanListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.ui.JieDanActivity;
import com.calravex.home.util.LocServicUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电工
 */
@SuppressLint("LongLogTag")
public class DianGongFragment extends BaseFragment implements LocationListener {

    /**
     * Header text: its hint is set when location services are off, its text is set to the geocoded
     * region, and tapping it runs initGps.
     */
    private TextView elec_mark;
    private CoordinatorLayout main_content;
    private CollapsingToolbarLayout title_layout;
    private AppBarLayout appBarLayout;
    private NestedScrollView nestedScrollView;
    private CardView query_layout2;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by initData and the list adapter, which was built with this list; initData refills it
     * in place, then notifies the adapter, instead of assigning a new list.
     */
    private List<GetDingDanListApi.GetDingDanListBean.DataDTO> datas = new ArrayList<>();
    private ImageView back;
    private TextView quanbu;
    private TextView jinjuli;
    /**
     * Created once in initView and reused; showLocationDialog sets fresh content on each show, and
     * the permission callbacks dismiss it.
     */
    private Dialog bottomDialog;
    /**
     * Stays null until initLocation runs, so onPause and onDestroyView check it before removing
     * updates.
     */
    private LocationManager locationManager;

    /**
     * Only coarse location is requested and checked, which is enough for the network provider that
     * getLocation uses, and for GPS where getProviders offers it.
     */
    private String[] perms = new String[]{Permission.ACCESS_COARSE_LOCATION};
    private RecyclerView list;
    private BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO,
            QuickViewHolder> adapter;
    /**
     * Built with the default locale; onLocationChanged uses it from a worker thread.
     */
    private Geocoder geocoder;
    /**
     * Empty until the first geocoded fix sets it to "longitude,latitude"; once it is set, later
     * fixes no longer call updateGps for this fragment instance.
     */
    private String spGps = "";
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diangong, container, false);
        initView(view);
        // setListener uses fields that initView assigns, so it must run second.
        setListener(view);
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Registered here, before the fragment starts. Only result code 101 triggers a reload; any
        // other code, including a cancel, leaves the list as it is.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101) {
                        initData();
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()){
            // Runs on every resume, so the list is fetched again whenever the fragment returns to
            // the foreground.
            initData();
        }
        Logger.d("拥有位置权限");
        // With services off, only the hint changes. With services on but permission missing,
        // nothing is requested and no prompt appears here; prompting only happens through a header
        // tap.
        if (!LocServicUtil.isLocServiceEnable(getActivity())) {//没开gps
            elec_mark.setHint("GPS定位未开启");
        } else {
            if (XXPermissions.isGranted(getActivity(), perms)) {
                initLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManager != null) {
            // Pairs with the request made in onResume, so updates run only while the fragment is
            // resumed, and each resume requests them again.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private void initData() {
        // HttpCallbackProxy is given this fragment; success handling lives only in onHttpSuccess
        // below.
        EasyHttp.get(DianGongFragment.this).api(new GetDingDanListApi()
                        .setStatus("1")
                        .setType("2"))
                .request(new HttpCallbackProxy<GetDingDanListApi.GetDingDanListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetDingDanListApi.GetDingDanListBean result) {
                        Logger.d("请求成功 --->");
                        // Only code 200 replaces the rows; any other code leaves the current list
                        // shown unchanged.
                        if (result.getCode() == 200) {
                            datas.clear();
                            datas.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initView(View view) {
        elec_mark = view.findViewById(R.id.elec_mark);
        main_content = view.findViewById(R.id.main_content);
        title_layout = view.findViewById(R.id.title_layout);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        query_layout2 = view.findViewById(R.id.query_layout2);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        back = view.findViewById(R.id.back);
        quanbu = view.findViewById(R.id.quanbu);
        jinjuli = view.findViewById(R.id.jinjuli);
        // Called before list is looked up, because the refresh setup touches only refreshLayout.
        initRefresh();
        list = view.findViewById(R.id.list);
        // list must be assigned on the line above, since initList sets its layout manager and
        // adapter.
        initList();
        //初始化一个Dialog,需要传style
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);

    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.rgb_3DA774)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        // Rebound animation length in milliseconds.
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshlayout) {
                initData();
                // Ends the refresh animation after 1000 ms whether or not the request from
                // initData has finished.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    private void setListener(View view) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when fully expanded and falls to -getTotalScrollRange() when fully
                // collapsed.
                if (i == 0) {
                    //完全展开
                    Logger.i("完全展开");
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    //完全折叠
                    Logger.i("完全折叠");
                } else {
                    //部分折叠
                    Logger.i("部分折叠 ---> " + i);
                    // Fraction collapsed. For example, with a range of 400 and i = -100, scale =
                    // 0.25, so the blend lies a quarter of the way from rgb_F5FBFF to rgb_D9EDEB;
                    // newAlpha holds that full ARGB color.
                    float scale = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
                    int newAlpha = (int) ArgbEvaluator.getInstance().evaluate(scale,
                            ContextCompat.getColor(getActivity(), R.color.rgb_F5FBFF),
                            ContextCompat.getColor(getActivity(), R.color.rgb_D9EDEB));
                    // The same color goes to all three containers so they read as one surface. The
                    // exact end states set no color and keep the last partial blend.
                    title_layout.setBackgroundColor(newAlpha);
                    nestedScrollView.setBackgroundColor(newAlpha);
                    main_content.setBackgroundColor(newAlpha);
                }
            }
        });
        elec_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("位置权限！");
                initGps();
            }
        });
        quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the background image changes; the list and the request are not touched.
                back.setImageResource(R.drawable.back_quanbudingdan);
            }
        });
        jinjuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back.setImageResource(R.drawable.back_juliyouxian);
            }
        });
    }

    // 获取当前位置
    @SuppressLint({"NewApi", "SetTextI18n"})
    private void initGps() {
        // Three outcomes: permission but services off shows the settings prompt, permission and
        // services on starts updates, and no permission starts the request flow.
        if (XXPermissions.isGranted(getActivity(), perms)) {//拥有位置权限
            Logger.d("拥有位置权限");
            if (!LocServicUtil.isLocServiceEnable(getActivity())) {//已获得gps权限但没开gps
                Logger.d("GPS没开");
                final MessageDialog messageDialog = new MessageDialog(getString(R.string.gps),
                        getString(R.string.gps_info),
                        getString(R.string.sure),
                        getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                // Opens the system location-source settings. When the user comes
                                // back, onResume checks services and permission again and starts
                                // updates if both are satisfied.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return false;
                            }
                        });
                messageDialog.show();
            } else {
                initLocation();
            }
        } else {//没有位置权限
            showGpsRule();
        }
    }

    /**
     * 获取位置
     */
    private void initLocation() {
        Logger.d("initLocation");
        //1.获取位置管理器
        locationManager = (LocationManager) (getActivity()).getSystemService(Context.LOCATION_SERVICE);
        //2.获取位置提供器，GPS或是NetWork
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // When both providers are disabled, nothing is requested and the user is not told; only a
        // log line is written.
        if (!gps && !network) {
            Logger.d("位置提供者暂不可用");
        } else {
            Logger.d("位置提供者当前可用");
            getLocation(locationManager);
        }
    }


    /**
     * 开始定位
     */
    @SuppressLint("MissingPermission")
    private void getLocation(LocationManager locationManager) {
        //1.监听位置
        locationManager.requestLocationUpdates(LocServicUtil.getProvider(locationManager), 60000L,
                0, this);
    }

    /**
     * Delivered on the main thread's looper, because getLocation registers from the main thread
     * with no explicit looper.
     */
    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Logger.d("纬度：" + latitude);
        Logger.d("经度：" + longitude);
        if (location != null) {
            if (isAdded()) {
                // getFromLocation blocks and may do network I/O, so it runs on a new thread, one
                // per delivered fix.
                new Thread(() -> {
                try {
                    //解析位置信息
                    List<Address> result = geocoder.getFromLocation(latitude, longitude, 1);
                    // With no address, nothing changes: the header keeps its old text and spGps
                    // stays empty, so a later fix can still make the upload.
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    Address address = result.get(0);
                    String adminArea = address.getAdminArea();//省
                    String locality = address.getLocality();//市
                    String subLocality = address.getSubLocality();//区/县
                    String addressLine = address.getAddressLine(0);
                    // Null parts are dropped and the rest are joined without separators. For
                    // example, province "A", city null and district "C" give "AC".
                    String result2 = (adminArea == null ? "" : adminArea)
                            + (locality == null ? "" : locality)
                            + (subLocality == null ? "" : subLocality);
                    // Views must be touched on the UI thread. The fragment may detach while
                    // geocoding runs, hence the isAdded check inside the posted block.
                    elec_mark.post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    elec_mark.setText(result2);
                    if (TextUtils.isEmpty(spGps)) {
                        // Longitude comes first. For example, longitude 116.4 and latitude 39.9
                        // give "116.4,39.9".
                        String latlng = longitude + "," + latitude;
                        // Set before the request is sent, so a failed upload is not retried by
                        // later fixes in this instance.
                        spGps = latlng;
                        updateGps(latlng, addressLine);
                    }
                    });
                } catch (IOException e) {
                    // A geocoder I/O failure only prints the trace; the header and the upload are
                    // both skipped for this fix.
                    e.printStackTrace();
                }
                }).start();
            }
        }
    }

    /**
     * The spGps parameter shadows the field of the same name. It sends the coordinate string and
     * the first address line, and on success reloads the order list through initData.
     */
    private void updateGps(String spGps, String addressLine) {
        Logger.i("spGps ---> " + spGps);
        Logger.i("addressLine ---> " + addressLine);
        EasyHttp.get(DianGongFragment.this).api(new GetChangeGpsApi()
                        .setLatLng(spGps)
                        .setDetailLocation(addressLine))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("Gps刷新请求成功 --->");
                        initData();
                    }
                });
    }


    private void showGpsRule() {
        // The in-app explanation dialog is shown alongside the system permission request. It stays
        // open until closed or until the request is answered.
        showLocationDialog();
        Logger.d("没有位置权限");
        // Requests coarse location only, through XXPermissions; both callbacks below close the
        // explanation sheet.
        XXPermissions.with(getActivity())
                .permission(perms)  //定位权限
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        // initLocation checks provider state itself, so an immediate grant with
                        // services off ends at its "not available" log.
                        initLocation();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // never is true when the denial is permanent, so the only remaining route
                        // is the app's settings page.
                        if (never) {
                            // The no-argument Handler binds to the current thread's looper; the
                            // posted runnable waits 1000 ms, then closes the sheet and shows the
                            // settings prompt.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                //延迟执行的方法
                                public void run() {
                                    bottomDialog.dismiss();
                                    gotoSetGetGpsRule(permissions);
                                }
                            };
                            handler.postDelayed(runnable, 1000);
                        } else {
                            // For an ordinary denial the sheet closes and a toast is shown.
                            // Tapping the header again repeats the request.
                            bottomDialog.dismiss();
                            Toaster.show(getString(R.string.request_gps_rule_fial2));
                        }
                    }
                });
    }


    /**
     * 跳转到权限设置界面
     *
     * @param permissions
     */
    private void gotoSetGetGpsRule(List<String> permissions) {
        final MessageDialog messageDialog = new MessageDialog(getString(R.string.gps_rule),
                getString(R.string.request_gps_rule3),
                getString(R.string.gotoset),
                getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // Opens the app's permission page for the denied permissions. On return,
                        // onResume checks again with isGranted and starts updates if granted and
                        // services are on.
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                        return false;
                    }
                });
        messageDialog.show();
    }

    private void showLocationDialog() {
        // Inflated with no parent, and the content is replaced on each call, so the shared dialog
        // shows a freshly inflated layout every time.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_rule, null);
        // 将布局设置给Dialog
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //获取Dialog所在的窗体
        Window window = bottomDialog.getWindow();
        //设置弹出位置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

        view.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView content = view.findViewById(R.id.content);
        // The body text is set in code on each show.
        content.setText(R.string.request_gps_rule3);
    }

    private void initList() {
        // Span count 1 gives a single column of order cards.
        QuickGridLayoutManager layoutManager = new QuickGridLayoutManager(getActivity(),
                1);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(1,
                26, true, 0));
        adapter = new BaseQuickAdapter<GetDingDanListApi.GetDingDanListBean.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetDingDanListApi.GetDingDanListBean.DataDTO item) {
                // Rows are recycled. Fields set only under a condition (content, address) are
                // cleared here when the condition fails.
                holder.setText(R.id.time, item.getDoorTime());
                // Fills the creation date into the fabushijiandian format string.
                holder.setText(R.id.fabu_time, String.format(getString(R.string.fabushijiandian), item.getCreateDate()));
                if (!TextUtils.isEmpty(item.getContent())) {
                    holder.setText(R.id.content, item.getContent());
                } else {
                    holder.setText(R.id.content, "");
                }
                TextView distanceView = holder.getView(R.id.distance);
                // The distance line is hidden when empty, so cards without one take no space for
                // it.
                if (!TextUtils.isEmpty(item.getDistance())) {
                    distanceView.setVisibility(View.VISIBLE);
                    distanceView.setText(String.format(getString(R.string.junin),
                            item.getDistance()));
                } else {
                    distanceView.setVisibility(View.GONE);
                }
                if (item.getAddressInformation() != null
                        && !TextUtils.isEmpty(item.getAddressInformation().getFullAddress())) {
                    // Region and full address are joined with no separator; a missing address
                    // object or an empty full address clears the field.
                    holder.setText(R.id.address, item.getAddressInformation().getRegion() +
                            item.getAddressInformation().getFullAddress());
                } else {
                    holder.setText(R.id.address, "");
                }
                TextView xianlujianxiu1 = holder.getView(R.id.xianlujianxiu);
                // Both icons are fetched on every bind; the switch below picks one of them.
                Drawable drawable1 = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.jianxiu);
                Drawable drawable2 = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.jianxiu2);

                // Each specialty code picks a label and an icon. Codes 1 and 4 use jianxiu2, codes
                // 2 and 3 use jianxiu. Any other value clears both.
                int pkSpecialtyInformation = item.getPkSpecialtyInformation();
                switch (pkSpecialtyInformation) {
                    case 1:
                        holder.setText(R.id.xianlujianxiu, R.string.dianlianzhuang);
                        xianlujianxiu1.setCompoundDrawablesWithIntrinsicBounds(drawable2,
                                null, null, null);
                        break;
                    case 2:
                        holder.setText(R.id.xianlujianxiu, R.string.xianlujianxiu);
                        xianlujianxiu1.setCompoundDrawablesWithIntrinsicBounds(drawable1,
                                null, null, null);
                        break;
                    case 3:
                        holder.setText(R.id.xianlujianxiu, R.string.shebeiweixiu);
                        xianlujianxiu1.setCompoundDrawablesWithIntrinsicBounds(drawable1,
                                null, null, null);
                        break;
                    case 4:
                        holder.setText(R.id.xianlujianxiu, R.string.dianliqiangxiu);
                        xianlujianxiu1.setCompoundDrawablesWithIntrinsicBounds(drawable2,
                                null, null, null);
                        break;
                    default:
                        holder.setText(R.id.xianlujianxiu, "");
                        xianlujianxiu1.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, null, null);
                        break;
                }
                //图片
                RecyclerView imags = holder.getView(R.id.imgs);
                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    imags.setVisibility(View.VISIBLE);
                    // This local list shadows the field datas and holds only this row's image
                    // URLs.
                    List<String> datas = new ArrayList<>();
                    imags.setLayoutManager(new QuickGridLayoutManager(getActivity(),
                            6));
                    // A new image adapter is built on every bind, so a recycled row never keeps
                    // the previous item's images.
                    BaseQuickAdapter<String, QuickViewHolder> imagsAdapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
                        @Override
                        protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, String item) {
                            ImageView icon = holder.getView(R.id.icon);
                            Glide.with(getActivity()).load(item).into(icon);
                        }

                        @NonNull
                        @Override
                        protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                            return new QuickViewHolder(R.layout.item_diangong_image, parent);
                        }
                    };
                    imags.setAdapter(imagsAdapter);
                    // Splits on commas. For example, "a.jpg,b.jpg" gives two cells in the 6-column
                    // grid.
                    String[] split = item.getImgUrl().split(",");
                    for (String s : split) {
                        datas.add(s);
                    }
                    imagsAdapter.notifyDataSetChanged();
                } else {
                    imags.setVisibility(View.GONE);
                }
                //立即接单
                View view = holder.getView(R.id.lijijiedan);
                // The listener captures this bind's item, so each tap sends the row currently
                // shown.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), JieDanActivity.class);
                        // The row goes across as JSON in the "item" extra; launching through the
                        // registered launcher lets result code 101 reload the list.
                        intent.putExtra("item", GsonFactory.getSingletonGson().toJson(item));
                        intentActivityResultLauncher.launch(intent);
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_diangong, parent);
            }
        };
        // When datas is empty, the adapter shows item_zanwuneirong instead of rows.
        adapter.setStateViewEnable(true);
        adapter.setStateViewLayout(getActivity(), R.layout.item_zanwuneirong);
        list.setAdapter(adapter);
    }

}
