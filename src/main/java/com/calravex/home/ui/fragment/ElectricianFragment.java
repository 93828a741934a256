/*
 * Shows a scrolling home screen that loads a list of workers from GetDianGongListApi, filtered by
 * a certificate type picked from a popup and by the device position, with four service entries
 * that open booking screens. Position comes from the fragment itself acting as LocationListener:
 * each fix is stored in MMKV under "gps" and geocoded on a worker thread. The first fix after
 * start or pull-to-refresh is uploaded through GetChangeGpsApi and triggers a reload. The fields
 * spName and spGps carry the chosen type and the uploaded position between the popup, refresh,
 * resume and location callbacks. Location permission is asked through XXPermissions with an
 * explanatory sheet, and updates are unregistered in onDestroy.
 */
package com.calravex.home.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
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
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.http.api.GetChangeGpsApi;
import com.calravex.home.http.api.GetDianGongListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.ui.HaiBaoActivity;
import com.calravex.home.ui.YuYueActivity;
import com.calravex.home.ui.YuYueAnZhuangActivity;
import com.calravex.home.util.LocServicUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with LocationManager in getLocation, so onLocationChanged runs for each fix
 * until onDestroy removes it.
 */
public class ElectricianFragment extends BaseFragment implements LocationListener {

    private Toolbar toolbar;
    /**
     * Backing list of the worker adapter; initData clears and refills this same list object on
     * each successful load.
     */
    private List<GetDianGongListApi.GetDianGongList.DataDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetDianGongListApi.GetDianGongList.DataDTO, QuickViewHolder> adapter;
    private CoordinatorLayout main_content;
    private CollapsingToolbarLayout title_layout;
    private AppBarLayout appBarLayout;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to white; it stays 0
     * until the banner has been laid out.
     */
    private float slideMaxHeight;
    private NestedScrollView nestedScrollView;
    private CardView query_layout2;
    private CardView list_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView list;
    private TextView elec_mark;
    /**
     * Only coarse location is requested and checked; both the resume path and initGps test this
     * same array.
     */
    private String[] perms = {Permission.ACCESS_COARSE_LOCATION};
    private LocationManager locationManager;
    private Geocoder geocoder;
    private ImageView imv_banner;
    /**
     * Certificate type last picked from the popup; it starts empty and is sent as is, so loads
     * before any pick carry an empty type.
     */
    private String spName = "";
    /**
     * The "lng,lat" of the position already uploaded in this cycle. While it is empty, the next
     * geocoded fix uploads and reloads, and a pull-to-refresh empties it again.
     */
    private String spGps = "";
    private TextView zjlx;
    private BaseQuickAdapter<String, QuickViewHolder> zjlxAdapter;

    /**
     * Items of the certificate popup, rebuilt in onResume from string resources so they follow the
     * current language.
     */
    private List<String> zjlxs = new ArrayList<>();

    /**
     * Current certificate popup; set to null once it is dismissed.
     */
    private PopupWindow mPop;
    /**
     * Created once in initView and reused for the permission explanation sheet; showLocationDialog
     * replaces its content each time.
     */
    private Dialog bottomDialog;
    private ImageView gotolook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and adapters built here, before onResume runs, because onResume calls
        // initData and notifies zjlxAdapter, and both need these objects.
        View view = inflater.inflate(R.layout.fragment_electrician, container, false);
        initView(view);
        // The geocoder uses the device locale, so geocoded address parts come back in that
        // language.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        setListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For English, the banner and the look-around button switch to other images, and the
        // certificate label is hidden with INVISIBLE, which keeps its space in the layout.
        if ("en".equals(getResources().getConfiguration().locale.getLanguage())) {
            imv_banner.setImageResource(R.drawable.elec_back_top2);
            zjlx.setVisibility(View.INVISIBLE);
            gotolook.setImageResource(R.drawable.gotolook2);
        }
        if (isAdded()) {
            // Every resume reloads with the certificate type picked last, which the label shows.
            initData(spName, "");
        }
        // Location is started here only when permission is already held; without it nothing is
        // asked until the user taps the position label.
        if (XXPermissions.isGranted(getActivity(), perms)) {
            Logger.d("拥有位置权限");
            if (!LocServicUtil.isLocServiceEnable(getActivity())) {
                elec_mark.setHint(R.string.nogps);
            } else {
                initLocation();
            }
        }
        // The list is cleared before adding, so repeated resumes keep exactly two entries.
        zjlxs.clear();
        zjlxs.add(getString(R.string.diyadiangongzheng));
        zjlxs.add(getString(R.string.gaoyadiangongzheng));
        zjlxAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationManager is set only by initLocation, so it stays null if location was never
        // started.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Loads the list for a certificate type near a position given as "lng,lat". An empty position
     * is replaced by the MMKV value and may stay empty if nothing was stored.
     */
    private void initData(String powerCertificateType, String endPosition) {
        if (TextUtils.isEmpty(endPosition)) {
            // fall back to the last stored position
            String gps = MMKV.defaultMMKV().decodeString("gps");
            endPosition = !TextUtils.isEmpty(gps) ? gps : "";
        }

        // Specialty name is always sent empty, so only the type and the position filter the
        // request.
        EasyHttp.get(this).api(new GetDianGongListApi().setPowerCertificateType(powerCertificateType).setSpecialtyName("").setEndPosition(endPosition))
                .request(new HttpCallbackProxy<GetDianGongListApi.GetDianGongList>(this) {
                    @Override
                    public void onHttpSuccess(GetDianGongListApi.GetDianGongList result) {
                        Logger.d("请求成功 --->");
                        // Only a 200 code replaces the rows; any other code keeps the previous
                        // list on screen.
                        if (result.getCode() == 200) {
                            datas.clear();
                            datas.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Order matters: the refresh layout and the list must be found before initRefresh and initList
     * configure them.
     */
    private void initView(View view) {
        this.toolbar = view.findViewById(R.id.toolbar);
        gotolook = view.findViewById(R.id.gotolook);
        this.main_content = view.findViewById(R.id.main_content);
        this.title_layout = view.findViewById(R.id.title_layout);
        this.appBarLayout = view.findViewById(R.id.appBarLayout);
        this.nestedScrollView = view.findViewById(R.id.nestedScrollView);
        this.query_layout2 = view.findViewById(R.id.query_layout2);
        this.list_title = view.findViewById(R.id.list_title);
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        initRefresh();
        list = view.findViewById(R.id.list);
        elec_mark = view.findViewById(R.id.elec_mark);
        imv_banner = view.findViewById(R.id.imv_banner);
        zjlx = view.findViewById(R.id.zjlx);
        initList();
        // The dialog is built here rather than when needed, so the permission callbacks always
        // dismiss the same instance that showLocationDialog showed.
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        initZjlx();
    }

    private void initZjlx() {
        // The adapter holds the popup rows and outlives each PopupWindow, since showPop makes a
        // new window but reuses this adapter.
        zjlxAdapter = new BaseQuickAdapter<String, QuickViewHolder>(zjlxs) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable String item) {
                holder.setText(R.id.name, item);
                RelativeLayout item_home = holder.getView(R.id.item_home);
                item_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pick updates the label and spName, then reloads with spGps, which
                        // falls back to the stored MMKV position when no upload has happened yet.
                        // Dismissing the popup runs its dismiss listener, which clears mPop.
                        zjlx.setText(item);
                        spName = item;
                        initData(item, spGps);
                        if (mPop != null) {
                            mPop.dismiss();
                        }
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                QuickViewHolder quickViewHolder = new QuickViewHolder(R.layout.item_zjlx, parent);
                return quickViewHolder;
            }
        };
    }

    private void initRefresh() {
        // The header spinner uses the app's green color resource.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.rgb_3DA774)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                spGps = "";
                // A refresh keeps the picked certificate type (spName).
                // spGps is cleared first so the next location fix re-uploads and reloads.
                initData(spName, spGps);
                // The spinner is closed after a fixed 1000 ms delay and does not wait for the
                // request to finish.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void setListener(View view) {
        imv_banner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Height 0 is skipped, so a layout pass before measuring keeps the old value.
                // Example: a banner of 600 px at density 2 gives 600 - 60 = 540.
                if (imv_banner.getHeight() > 0) {
                    //改变toolbar的背景颜色透明度
                    slideMaxHeight = imv_banner.getHeight() - dp2px(30);
                }
            }
        });
        //移动的距离
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when expanded and negative while collapsing. Example with
                // slideMaxHeight 540: an offset of -270 gives 270 / 540 * 255 = 127, a
                // half-transparent white; an offset of -540 or beyond gives solid white.
                if (verticalOffset < 0) {
                    double abs = Math.abs(verticalOffset);
                    // While slideMaxHeight is still 0, this test fails for any scroll, so the
                    // toolbar turns white at once and the division is never reached.
                    if (abs < slideMaxHeight) {
                        final int proportion = (int) (abs / slideMaxHeight * 255); //Used to set toolbar' alpha.
                        Logger.i("proportion******" + proportion);
                        int argb = Color.argb(proportion, 255, 255, 255);
                        toolbar.setBackgroundColor(argb);
                    } else {
                        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        view.findViewById(R.id.gotolook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("去看看！");
                Intent intent = new Intent(getActivity(), HaiBaoActivity.class);
                startActivity(intent);
            }
        });
        // The four service entries all open YuYueAnZhuangActivity and differ only in the "tag"
        // extra, 1 to 4.
        view.findViewById(R.id.dianlianzhuang_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("电力安装！");
                Intent intent = new Intent(getActivity(), YuYueAnZhuangActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.xianlujianxiu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("线路检修！");
                Intent intent = new Intent(getActivity(), YuYueAnZhuangActivity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.shebeiweixiu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("设备维修！");
                Intent intent = new Intent(getActivity(), YuYueAnZhuangActivity.class);
                intent.putExtra("tag", 3);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.dianliqiangxiu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("电力抢修！");
                Intent intent = new Intent(getActivity(), YuYueAnZhuangActivity.class);
                intent.putExtra("tag", 4);
                startActivity(intent);
            }
        });
        // Tapping the position label is the path that asks for permission or location settings
        // when they are missing.
        elec_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGps();
            }
        });
        zjlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

    }

    /**
     * A new window and content view are built on each tap, while the shared zjlxAdapter is
     * attached to the new RecyclerView.
     */
    private void showPop() {
        View viewLayout = getActivity().getLayoutInflater().inflate(R.layout.pop_zjlx, null, true);
        RecyclerView zjlxlist = viewLayout.findViewById(R.id.zjlxlist);

        zjlxlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        zjlxlist.setAdapter(zjlxAdapter);

        // The window is focusable, so while shown it takes touches and the back key from the
        // screen below.
        mPop = new PopupWindow(viewLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置点击弹窗外隐藏自身
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopDissmiss();
            }
        });
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPop.getContentView().measure(widthMeasureSpec, heightMeasureSpec);
        //控制弹窗位置
        mPop.showAsDropDown(zjlx, -zjlx.getWidth() / 10, -10);
    }

    /**
     * 隐藏证件类型弹窗
     */
    private void setPopDissmiss() {
        // Reached from the dismiss listener, so the dismiss call here acts on a window that is
        // already closing. Any exception is swallowed, and the field is cleared so the next
        // showPop starts fresh.
        if (mPop != null) {
            if (mPop != null) {
                try {
                    mPop.dismiss();
                } catch (Exception e) {
                }
            }
            mPop = null;
        }
    }

    /**
     * Converts with the system display metrics, not the fragment's resources; for example, 30 dp
     * at density 2 is 60 px.
     */
    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * There are three outcomes. With permission and the location service on, updates start. With
     * permission but no service, a dialog offers the system location settings. Without permission,
     * the request flow starts.
     */
    private void initGps() {
        if (XXPermissions.isGranted(getActivity(), perms)) {
            Logger.d("拥有位置权限");
            if (LocServicUtil.isLocServiceEnable(getActivity())) {
                initLocation();
            } else {
                Logger.d("GPS没开");
                new MessageDialog(getString(R.string.gps), getString(R.string.gps_info), getString(R.string.sure), getString(R.string.cancel)).setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return false;
                    }
                }).show();
            }
        } else {
            //申请位置权限
            showGpsRule();
        }
    }

    /**
     * The manager is kept in a field so onDestroy can unregister this listener. With both the GPS
     * and network providers off, it only logs and never registers.
     */
    private void initLocation() {
        // 获取Location Manager
        Logger.d("initLocation");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean bGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位提供者是否启用
        boolean bNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//网络定位提供者是否启用

        if (!bGps && !bNetwork) {
            Logger.d("位置提供者暂不可用");
        } else {
            Logger.d("位置提供者当前可用");
            getLocation(locationManager);
        }
    }

    private void getLocation(LocationManager locationManager) {
        //*** 启动/注册 定位服务  ***
        //第一个参数是控制定位服务使用的提供者，gps，network等等
        //第二个参数time是时间参数，表示每隔多长时间更新一次位置，单位为毫秒
        //第三个是位置间隔，表示每移动多少距离就更新一次位置，单位为米
        //第四个参数是接收位置更新的LocationListener
        locationManager.requestLocationUpdates(LocServicUtil.getProvider(locationManager), 5000, 60 * 1000, this);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        //纬度
        double latitude = location.getLatitude();
        //经度
        double longitude = location.getLongitude();
        Logger.d("纬度：" + latitude);
        Logger.d("经度：" + longitude);
        // Saved before geocoding, longitude first, so later loads can fall back to it even when
        // geocoding fails; longitude 113.9 and latitude 22.5 give "113.9,22.5".
        MMKV.defaultMMKV().encode("gps", longitude + "," + latitude);
        if (location != null && isAdded()) {
            new Thread(() -> {
            try {
                // This geocoder call blocks, so it runs off the main thread. With no address
                // known for the position, nothing more is done.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }
                // Only the first result is read, and the area parts below are joined with no
                // separator, so Guangdong, Shenzhen and Nanshan give "GuangdongShenzhenNanshan".
                Address address = addresses.get(0);
                // Any missing admin part is left out.
                String addressLine = (address.getAdminArea() == null ? "" : address.getAdminArea())
                        + (address.getLocality() == null ? "" : address.getLocality())
                        + (address.getSubLocality() == null ? "" : address.getSubLocality());
                // UI work goes back to the label's thread. isAdded is checked again because the
                // fragment may have been detached while the geocoder ran.
                elec_mark.post(() -> {
                if (!isAdded()) {
                    return;
                }
                elec_mark.setText(addressLine);
                // spGps acts as a gate: only the first fix with an address after start or a
                // refresh uploads the position and reloads, and later fixes only change the label.
                if (TextUtils.isEmpty(spGps)) {
                    spGps = longitude + "," + latitude;
                    updateGps(spGps, address.getAddressLine(0));
                    initData(spName, spGps);
                }
                });
            } catch (IOException e) {
                // An IOException from the geocoder is only printed, leaving the label and spGps
                // unchanged, so the upload waits for a later fix.
                e.printStackTrace();
            }
            }).start();
        }
    }

    /**
     * Sends the "lng,lat" string and the geocoder's first full address line. The response is only
     * logged, and the list reload is done separately by the caller.
     */
    private void updateGps(String lng_lat, String addressLine) {
        Logger.i("spGps ---> " + lng_lat);
        Logger.i("addressLine ---> " + addressLine);
        EasyHttp.get(this).api(new GetChangeGpsApi().setLatLng(lng_lat).setDetailLocation(addressLine))
                .request(new HttpCallbackProxy<HttpData>(this) {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        Logger.d("Gps刷新请求成功 --->");
                    }
                });
    }

    private void showGpsRule() {
        // The explanation sheet is shown together with the system permission request, and is
        // closed again when the request is answered or by its own close button.
        showLocationDialog();
        Logger.d("没有位置权限");
        XXPermissions.with(getActivity())
                // 申请单个权限
                .permission(perms)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // After a grant, the sheet is closed and updates start at once, without
                        // going back through the location-service check in initGps.
                        bottomDialog.dismiss();
                        initLocation();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // never means the system will not show the prompt again. After 1000 ms the
                        // sheet closes and a dialog offers the app's permission settings.
                        if (never) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomDialog.dismiss();
                                    gotoSetGetGpsRule(permissions);
                                }
                            }, 1000);
                            return;
                        }
                        // A one-off denial closes the sheet and shows a toast; the next tap asks
                        // again.
                        bottomDialog.dismiss();
                        Toaster.show(getString(R.string.request_gps_rule_fial2));
                    }
                });
    }

    /**
     * The ok button passes the denied permissions to XXPermissions, which opens the matching
     * system settings page.
     */
    private void gotoSetGetGpsRule(List<String> permissions) {
        new MessageDialog(getString(R.string.gps_rule), getString(R.string.request_gps_rule3), getString(R.string.gotoset),
                getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        //跳转到系统权限设置界面
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                        return false;
                    }
                }).show();
    }


    /**
     * Fills the shared bottomDialog with the explanation layout and shows it full screen from the
     * top with a transparent window background. Touching outside or the close button dismisses it.
     */
    private void showLocationDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Window window = bottomDialog.getWindow();
        //去掉内边距
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        view.setLayoutParams(layoutParams);
        //设置弹出的位置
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
        // The body text is set in code to the same string that the go-to-settings dialog uses.
        content.setText(R.string.request_gps_rule3);
    }


    private void initList() {
        // A one-column grid with GridSpacingItemDecoration spacing holds the worker cards.
        GridLayoutManager gridLayoutManager = new QuickGridLayoutManager(getActivity(), 1);
        list.setLayoutManager(gridLayoutManager);
        list.addItemDecoration(new GridSpacingItemDecoration(1, 26, true, 0));
        adapter = new BaseQuickAdapter<GetDianGongListApi.GetDianGongList.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable GetDianGongListApi.GetDianGongList.DataDTO item) {
                holder.setText(R.id.name, item.getRealName());
                // Score and order count get fixed Chinese suffixes, so a score of 4.8 with 12
                // orders reads "4.8分" and "全部 12 单".
                holder.setText(R.id.fen, item.getOverallScore() + "分");
                holder.setText(R.id.gaoya, item.getPowerCertificateType());
                holder.setText(R.id.info, item.getSpecialtyName());
                holder.setText(R.id.dan, "全部 " + item.getOrderNumber() + " 单");
                holder.getView(R.id.yuyue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), YuYueActivity.class);
                        // The whole row is passed to YuYueActivity as JSON under "item", so that
                        // screen receives a snapshot of this row.
                        intent.putExtra("item", new Gson().toJson(item));
                        startActivity(intent);
                    }
                });
                View line = holder.getView(R.id.line);
                TextView juli = (TextView) holder.getView(R.id.juli);
                // Distance and its divider line are shown together, and both are hidden with GONE
                // when the server sends no distance text. Both branches set visibility because
                // holders are recycled.
                if (!TextUtils.isEmpty(item.getDistance())) {
                    line.setVisibility(View.VISIBLE);
                    juli.setVisibility(View.VISIBLE);
                    juli.setText(item.getDistance());
                } else {
                    line.setVisibility(View.GONE);
                    juli.setVisibility(View.GONE);
                }
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_electrician, parent);
            }
        };
        // With the state view on, the item_zanwuneirong layout is shown in place of rows whenever
        // datas is empty, including before the first load returns.
        adapter.setStateViewEnable(true);
        adapter.setStateViewLayout(getActivity(), R.layout.item_zanwuneirong);
        list.setAdapter(adapter);
    }
}
