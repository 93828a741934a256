package com.calravex.home.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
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
import com.calravex.home.event.AlarmNumEvent;
import com.calravex.home.http.api.GetAlarmNumApi;
import com.calravex.home.http.api.GetHomePageDataApi;
import com.calravex.home.http.api.GetWeatherApi;
import com.calravex.home.http.api.IndexDevicesListApi;
import com.calravex.home.http.api.IndexHomeListApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.ui.AddDeviceActivity;
import com.calravex.home.ui.AlarmActivity;
import com.calravex.home.ui.BindingPowerActivity;
import com.calravex.home.ui.CameraActivity;
import com.calravex.home.ui.FamilyActivity;
import com.calravex.home.ui.GasActivity;
import com.calravex.home.ui.MultiControlSwitchActivity;
import com.calravex.home.ui.NetgateActivity;
import com.calravex.home.ui.RoomListActivity;
import com.calravex.home.ui.SmokeActivity;
import com.calravex.home.ui.SocketActivity;
import com.calravex.home.ui.SwitchActivity;
import com.calravex.home.util.LocServicUtil;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Implements LocationListener itself so it can be passed straight to requestLocationUpdates and
 * removeUpdates; onLocationChanged is the only callback body shown here.
 */
public class IndexFragment extends BaseFragment implements LocationListener {
    private TextView myHome;
    private TextView weather;
    private TextView electricity_today;
    private TextView electricity_month;
    private TextView redpoint;
    private RecyclerView index;
    private RecyclerView device;
    private ImageView indexMenu;
    private ImageView waring;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to homeAdapter's constructor; initHomeListData clears and refills it and
     * never replaces the reference before notifying.
     */
    private List<IndexHomeListApi.IndexHomeListBean> homes = new ArrayList<>();
    private BaseQuickAdapter<IndexHomeListApi.IndexHomeListBean, QuickViewHolder> homeAdapter;
    /**
     * Family popup currently on screen, or null; showPop assigns a new one each time and
     * setPopDissmiss clears it.
     */
    private PopupWindow mPop;
    /**
     * One entry per room, each carrying its own device list, as returned by IndexDevicesListApi;
     * it feeds the horizontal room strip.
     */
    private List<IndexDevicesListApi.IndexDevicesListBean> indexs = new ArrayList();
    private BaseQuickAdapter<IndexDevicesListApi.IndexDevicesListBean, QuickViewHolder> indexAdapter;
    /**
     * Devices of the room at index select, copied out of indexs; the device grid's adapter is
     * built on this list.
     */
    private List<IndexDevicesListApi.IndexDevicesListBean.DeviceListDTO> devices = new ArrayList();
    private BaseQuickAdapter<IndexDevicesListApi.IndexDevicesListBean.DeviceListDTO, QuickViewHolder> deviceAdapter;
    /**
     * Position in indexs of the highlighted room tab; 0 is the first tab, and initRooms resets it
     * to 0 when a reload returns fewer rooms than it points past.
     */
    private int select = 0;
    /**
     * Kept in a field so onDestroyView can unregister this listener; getLocation overwrites it on
     * every registration.
     */
    private LocationManager locationManager;
    /**
     * Only coarse location is requested. The weather query needs only a coarse fix, from the
     * network provider, or from GPS where getProviders offers it.
     */
    private String[] perms = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Full-screen dialog explaining location use; created once in initView, filled and shown by
     * showLocationDialog, and dismissed by its close button or the permission callbacks.
     */
    private Dialog bottomDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        initView(view);
        // Must run after initView: it calls indexMenu.setOnClickListener, and indexMenu is only
        // assigned inside initView.
        setListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the network calls, whose callbacks call getString and touch views, against a
        // fragment that is no longer attached.
        if (isAdded()) {
            initData();
        }
        MMKV.defaultMMKV().encode("first", true);
        //判断是否有权限
        if (XXPermissions.isGranted(getActivity(), perms)) {
            Logger.d("拥有位置权限");
            // When permitted, the text stops acting as a button and turns to the normal colour; it
            // keeps its previous text until a location fix produces a weather string.
            weather.setEnabled(false);
            weather.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_545454));
            initLocation();
        } else {
            weather.setEnabled(true);
            weather.setText(R.string.weather_rule_get);
            weather.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_666666));
            // A fresh listener is set on each resume without permission, replacing the one from
            // the previous resume.
            weather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGpsRule();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Location updates stay registered while the view exists; removing them here stops
        // onLocationChanged from reaching a fragment whose views are gone.
        super.onDestroyView();
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    private void initRefresh() {
        // The spinner colour is the same green used for highlights elsewhere on this screen.
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.rgb_3da774)));
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹
        // 300 ms is the time the over-scrolled content takes to spring back.
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reruns the whole chain: family list, then rooms, power and alarm count.
                initData();
                // The header closes 1000 ms after the pull whether or not the requests have
                // answered.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void showGpsRule() {
        // Consent dialog shown when the user taps the weather prompt; nothing happens on cancel.
        new MessageDialog(getString(R.string.gps_rule), getString(R.string.request_gps_rule), getString(R.string.sure), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The explanation dialog is shown first so it is on screen behind the
                        // system permission prompt that initWeather may raise; the permission
                        // callbacks dismiss it.
                        showLocationDialog();
                        initWeather();
                        return false;
                    }
                })
                .show();
    }

    /**
     * Called only from initRooms, so the power figures reload whenever the family's rooms do.
     */
    private void initPower() {
        EasyHttp.get(this)
                .api(new GetHomePageDataApi())
                .request(new HttpCallbackProxy<HttpData<GetHomePageDataApi.GetHomePageDataBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetHomePageDataApi.GetHomePageDataBean> result) {
                        Logger.d("请求成功 --->");
                        // Anything other than code 200, a null body or an empty string leaves the
                        // previous text, so a failed reload keeps the old figures.
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                if (!TextUtils.isEmpty(result.getData().getTodayPower())) {
                                    electricity_today.setText(result.getData().getTodayPower());
                                }
                                if (!TextUtils.isEmpty(result.getData().getMonthPower())) {
                                    electricity_month.setText(result.getData().getMonthPower());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fills the badge on the alarm icon from the server count, which is presumably for the current
     * family.
     */
    private void initAlarmNum() {
        EasyHttp.get(this)
                .api(new GetAlarmNumApi())
                .request(new HttpCallbackProxy<HttpData<GetAlarmNumApi.GetAlarmNumBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetAlarmNumApi.GetAlarmNumBean> result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            // Counts above 9 are capped: 12 shows "9+", 3 shows "3", and 0 or less
                            // hides the badge.
                            if (result.getData().getAlarmNum() > 0) {
                                redpoint.setVisibility(View.VISIBLE);
                                if (result.getData().getAlarmNum() > 9) {
                                    redpoint.setText("9+");
                                } else {
                                    redpoint.setText(String.valueOf(result.getData().getAlarmNum()));
                                }
                            } else {
                                redpoint.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * There are three outcomes: granted with location services off opens a dialog to the system
     * settings, granted with them on starts location, and not granted requests the permission.
     */
    private void initWeather() {
        //判断是否有权限
        if (XXPermissions.isGranted(getActivity(), perms)) {
            Logger.d("拥有位置权限");
            //再判断是否打开GPS
            if (!LocServicUtil.isLocServiceEnable(getActivity())) {
                Logger.d("GPS没开");
                new MessageDialog(getString(R.string.gps), getString(R.string.gps_info), getString(R.string.sure), getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Added so the settings screen is opened as a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return false;
                            }
                        })
                        .show();
            } else {
                initLocation();
            }
        } else {
            Logger.d("没有位置权限");
            //没有定位权限，申请权限
            XXPermissions.with(getActivity())
                    .permission(perms)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Closes the explanation dialog that showGpsRule opened before this
                            // request, then starts updates without repeating the location-service
                            // check.
                            bottomDialog.dismiss();
                            initLocation();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true once the user has permanently denied. After 1 s the
                            // explanation dialog is dismissed and the user is offered the app's
                            // system settings page, since the prompt can no longer be shown. A
                            // plain denial closes the dialog and shows a toast.
                            if (never) {
                                // A Handler made with no argument binds to the calling thread's
                                // looper, here the main thread, so the dismissal and the next
                                // dialog run on the UI thread.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        bottomDialog.dismiss();
                                        gotoSetGetGpsRule(permissions);
                                    }
                                }, 1000);
                            } else {
                                bottomDialog.dismiss();
                                Toaster.show(getString(R.string.request_gps_rule_fial));
                            }
                        }
                    });

        }
    }

    /**
     * Offered after a permanent denial: the OK button opens the app's permission settings for the
     * denied permissions, and on return onResume checks the permission again.
     */
    private void gotoSetGetGpsRule(List<String> permissions) {
        new MessageDialog(getString(R.string.gps_rule), getString(R.string.request_gps_rule2), getString(R.string.gotoset), getString(R.string.cancel))
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                        return false;
                    }
                })
                .show();
    }

    private void showLocationDialog() {
        // A new content view is inflated on every call and replaces the previous one in the same
        // bottomDialog.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(root);
        // The params the content view got from setContentView are read here and set back after the
        // window has been reconfigured.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        Window window = bottomDialog.getWindow();
        //添加该句实现背景透明，去边框
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置窗口显示在顶部并充满全屏
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity TOP with MATCH_PARENT width and height makes the dialog cover the whole screen
        // from the top edge.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        root.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        // Tapping outside the content closes the dialog, just as the close button does.
        bottomDialog.setCanceledOnTouchOutside(true);
        // The views are searched after show, which works because root was inflated before
        // setContentView.
        bottomDialog.show();
        root.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView content = (TextView) root.findViewById(R.id.content);
        // Shows the same explanation string that the consent dialog in showGpsRule uses.
        content.setText(R.string.request_gps_rule);
    }

    /**
     * Turns one fix into a weather request and writes the formatted answer into the weather text.
     */
    private void setLocation(Location location) {
        Logger.d("location ---> " + location.getLatitude() + " | " + location.getLongitude());
        EasyHttp.get(this)
                .api(new GetWeatherApi().setLocation(location.getLongitude() + "," + location.getLatitude()))
                .request(new HttpCallbackProxy<HttpData<GetWeatherApi.GetWeatherBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetWeatherApi.GetWeatherBean> result) {
                        Logger.d("请求成功 --->");
                        // Only code 200 with a body changes the text; any other answer leaves the
                        // previous weather line.
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                // Fills the R.string.weather format with three values in order:
                                // the day's weather text, the minimum temperature and the maximum
                                // temperature.
                                weather.setText(String.format(getString(R.string.weather), result.getData().getTextDay(), result.getData().getTempMin(), result.getData().getTempMax()));
                            }
                        }
                    }
                });
    }

    /**
     * Works with either the GPS or the network provider enabled; getLocation listens to GPS when it
     * is the only one on. If neither is on, only a log line is written.
     */
    private void initLocation() {
        // Callers have already checked the permission; this only checks whether either provider is
        // switched on in the system.
        Logger.d("initLocation");
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Enabled means the user's location toggle for that provider, not that a fix is available
        // yet.
        if (gps_enabled || network_enabled) {
            Logger.d("位置提供者当前可用");
            getLocation();
        } else {
            Logger.d("位置提供者暂不可用");
        }
    }

    /**
     * Registers this fragment for updates from the provider LocServicUtil picks.
     */
    private void getLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Arguments are minimum time 0 ms and minimum distance (float) 60 * 1000 = 60000 metres.
        // After the first fix, callbacks come only after a move of 60 km, so in practice one
        // weather fetch happens per registration. The call is made on the main thread, whose
        // looper delivers the callbacks.
        locationManager.requestLocationUpdates(LocServicUtil.getProvider(locationManager), 0, (float) 60 * 1000, this);
    }

    /**
     * 实现LocationListener，重写方法，位置变换后会回掉该方法，获取位置信息
     */
    @Override
    public void onLocationChanged(Location location) {
        double x = location.getLatitude();
        double y = location.getLongitude();
        Logger.d("纬度：" + x);
        Logger.d("经度：" + y);
        // Fixes can arrive after the fragment is detached; setLocation calls getString, which
        // needs an attached fragment.
        if (location != null && isAdded()) {
            setLocation(location);
        }
    }

    /**
     * Shared entry point for onResume and pull-to-refresh; everything else loads from the family
     * list response.
     */
    private void initData() {
        initHomeListData();
    }

    /**
     * Loads the families and settles which one is current, then loads that family's rooms, power
     * and alarm count.
     */
    private void initHomeListData() {
        EasyHttp.get(this)
                .api(new IndexHomeListApi())
                .request(new HttpCallbackProxy<HttpData<List<IndexHomeListApi.IndexHomeListBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<IndexHomeListApi.IndexHomeListBean>> result) {
                        Logger.d("家庭列表获取成功 --->");
                        boolean isHas = false;
                        // Replaces the list in place; the response data is expected to be non-null
                        // here.
                        homes.clear();
                        homes.addAll(result.getData());
                        MMKV mmkv = MMKV.defaultMMKV();
                        String uid = mmkv.decodeString("FamilyUid");
                        // Looks for the stored uid in the new list. The loop does not stop at a
                        // match, so with repeated uids the last matching name is shown and stored.
                        if (!TextUtils.isEmpty(uid) && homes.size() > 0) {
                            for (IndexHomeListApi.IndexHomeListBean item : homes) {
                                if (uid.equals(item.getFamilyUid())) {
                                    myHome.setText(item.getFamilyName());
                                    mmkv.encode("FamilyName", item.getFamilyName());
                                    isHas = true;
                                }
                            }
                        }
                        // Falls back to the first family when nothing is stored, or when the
                        // stored uid is no longer in the list. Example: stored "B" with families
                        // [A, C] leaves isHas false, so A's uid and name are stored and shown.
                        if (homes.size() > 0 && TextUtils.isEmpty(uid)) {
                            mmkv.encode("FamilyUid", homes.get(0).getFamilyUid());
                            mmkv.encode("FamilyName", homes.get(0).getFamilyName());
                            myHome.setText(homes.get(0).getFamilyName());
                        } else if (homes.size() > 0 && !isHas) {
                            mmkv.encode("FamilyUid", homes.get(0).getFamilyUid());
                            mmkv.encode("FamilyName", homes.get(0).getFamilyName());
                            myHome.setText(homes.get(0).getFamilyName());
                        }
                        // Reads the uid again from MMKV so it picks up the value the branches
                        // above may have just written.
                        if (!TextUtils.isEmpty(mmkv.decodeString("FamilyUid"))) {
                            initRooms(mmkv.decodeString("FamilyUid"));
                            initAlarmNum();
                        }
                        // homeAdapter backs the family popup, so an open popup also shows the
                        // reloaded list.
                        homeAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void setListener(View view) {
        //选择家庭
        view.findViewById(R.id.home_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        //跳转到添加设备页面
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
            }
        });
        // The electricity area leads to BindingPowerActivity whatever the figures show.
        view.findViewById(R.id.electricity_today_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BindingPowerActivity.class));
            }
        });

        view.findViewById(R.id.waring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("前往警情列表");
                startActivity(new Intent(getActivity(), AlarmActivity.class));
            }
        });
        // indexMenu was assigned in initView, which is why onCreateView calls initView before this
        // method.
        indexMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("前往房间列表");
                startActivity(new Intent(getActivity(), RoomListActivity.class));
            }
        });

        view.findViewById(R.id.jiating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("前往家庭");
                startActivity(new Intent(getActivity(), FamilyActivity.class));
            }
        });
    }

    private void initView(View view) {
        // Builds homeAdapter before any view lookups; it is attached to a RecyclerView only when
        // showPop runs.
        initHome();
        myHome = (TextView)view.findViewById(R.id.myhome);
        weather = (TextView) view.findViewById(R.id.weather);
        electricity_today = (TextView) view.findViewById(R.id.electricity_today);
        electricity_month = (TextView) view.findViewById(R.id.electricity_month);
        redpoint = (TextView) view.findViewById(R.id.redpoint);
        waring = (ImageView) view.findViewById(R.id.waring);

        index = (RecyclerView) view.findViewById(R.id.index);
        // Each list setup runs right after its RecyclerView is found, since it sets the layout
        // manager and adapter on that field.
        initIndex();
        device = (RecyclerView) view.findViewById(R.id.list);
        initDevice();
        indexMenu = (ImageView)view.findViewById(R.id.index_menu);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        initRefresh();
        // Created once per view and reused by showLocationDialog; the style resource sets its
        // look.
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
    }

    private void initDevice() {
        // Device tiles are laid out two per row.
        QuickGridLayoutManager manager = new QuickGridLayoutManager(getActivity(), 2);
        device.setLayoutManager(manager);
        device.addItemDecoration(new GridSpacingItemDecoration(2, 26, true, 0));
        (deviceAdapter = new BaseQuickAdapter<IndexDevicesListApi.IndexDevicesListBean.DeviceListDTO, QuickViewHolder>(devices) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, IndexDevicesListApi.IndexDevicesListBean.DeviceListDTO item) {
                TextView info = (TextView) holder.getView(R.id.info);
                TextView name = (TextView) holder.getView(R.id.name);
                TextView num = (TextView) holder.getView(R.id.num);
                TextView room = (TextView) holder.getView(R.id.room);
                CardView itemMain = (CardView) holder.getView(R.id.item_main);
                CardView nameLayout = (CardView) holder.getView(R.id.name_layout);
                name.setText(item.getDeviceName());
                num.setText(item.getNum());
                room.setText(item.getRoomName());
                // The status word depends only on the fault count: above 0 gives the error text,
                // otherwise the normal text, online or not.
                if (item.getFault() > 0) {
                    info.setText(R.string.error2);
                } else {
                    info.setText(R.string.normal);
                }
                // Only the exact string "ONLINE" counts as online. Online tiles get full colours,
                // with the status text coloured by fault. Every other status greys the whole tile,
                // including a fault status.
                if ("ONLINE".equals(item.getOnOffStatus())) {
                    if (item.getFault() > 0) {
                        info.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_ff9920));
                    } else {
                        info.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_3da774));
                    }
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    num.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_3da774));
                    room.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    itemMain.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    nameLayout.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rgb_dcf4f2));
                } else {
                    info.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_9d9d9d));
                    name.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_9d9d9d));
                    num.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_9d9d9d));
                    room.setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_9d9d9d));
                    itemMain.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rgb_fbfbfb));
                    nameLayout.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rgb_ecebeb));
                }
                ImageView icon = (ImageView) holder.getView(R.id.icon);
                // The icon is chosen by deviceType. For type 1, pid "0" picks one image before
                // getType is looked at; other type-1 items pick one of four images by type 1 to 4.
                if (item.getDeviceType() == 1) {
                    if ("0".equals(item.getPid())) {
                        icon.setImageResource(R.drawable.wangguan_img);
                    } else if (item.getType() == 1) {
                        icon.setImageResource(R.drawable.duanluqi_img_n1p);
                    } else if (item.getType() == 2) {
                        icon.setImageResource(R.drawable.duanluqi_img_n2p);
                    } else if (item.getType() == 3) {
                        icon.setImageResource(R.drawable.duanluqi_img_n3p);
                    } else if (item.getType() == 4) {
                        icon.setImageResource(R.drawable.duanluqi_img_n4p);
                    }
                } else if (item.getDeviceType() == 2) {
                    icon.setImageResource(R.drawable.shexiangtou_img);
                } else if (item.getDeviceType() == 3) {
                    icon.setImageResource(R.drawable.baojinqi_img);
                } else if (item.getDeviceType() == 4) {
                    icon.setImageResource(R.drawable.kaiguan_img);
                } else if (item.getDeviceType() == 5) {
                    icon.setImageResource(R.drawable.chazhuo_img);
                } else if (item.getDeviceType() == 6) { //6.燃气设备
                    icon.setImageResource(R.drawable.gasalarm);
                }
                View line = (View) holder.getView(R.id.line);
                // The divider under the room name shows only while the first room tab is selected
                // and the device has a room name.
                if (select == 0 && !TextUtils.isEmpty(item.getRoomName())) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                // The network badge shows only for type-1 devices with pid "0" and a non-null
                // type. Online with type 1 shows one icon, online with any other type shows the
                // other, and offline shows the disconnected icon.
                if (item.getDeviceType() == 1 && item.getType() != null && "0".equals(item.getPid())) {
                    holder.setVisible(R.id.net, true);
                    if ("ONLINE".equals(item.getOnOffStatus())) {
                        if (item.getType() == 1) {
                            holder.setImageResource(R.id.net, R.drawable.tab_icon_4g_on);
                        } else {
                            holder.setImageResource(R.id.net, R.drawable.tab_icon_wifi_on);
                        }
                    } else {
                        holder.setImageResource(R.id.net, R.drawable.tab_icon_duankai);
                    }
                } else {
                    holder.setVisible(R.id.net, false);
                }
                // The click opens a detail screen chosen by deviceType, with the same pid "0"
                // split for type 1. Each screen gets a different set of extras, and any deviceType
                // not listed does nothing.
                itemMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getDeviceType() == 1) {
                            if ("0".equals(item.getPid())) {
                                Intent intent = new Intent(getActivity(), NetgateActivity.class);
                                intent.putExtra("deviceId", item.getDeviceId());
                                intent.putExtra("roomName", item.getRoomName());
                                intent.putExtra("deviceName", item.getDeviceName());
                                intent.putExtra("mac", item.getMac());
                                intent.putExtra("type", item.getType());
                                intent.putExtra("simNo", item.getSimNo());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), SwitchActivity.class);
                                intent.putExtra("deviceId", item.getDeviceId());
                                intent.putExtra("deviceName", item.getDeviceName());
                                intent.putExtra("type", item.getType());
                                intent.putExtra("roomName", item.getRoomName());
                                startActivity(intent);
                            }
                        } else if (item.getDeviceType() == 2) {
                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("mac", item.getMac());
                            intent.putExtra("validateCode", item.getValidateCode());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 3) {
                            Intent intent = new Intent(getActivity(), SmokeActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("mac", item.getMac());
                            intent.putExtra("simNo", item.getSimNo());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 4) {
                            Intent intent = new Intent(getActivity(), MultiControlSwitchActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("type", item.getType());
                            intent.putExtra("roomName", item.getRoomName());
                            intent.putExtra("mac", item.getMac());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 5) {
                            Intent intent = new Intent(getActivity(), SocketActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("type", item.getType());
                            intent.putExtra("roomName", item.getRoomName());
                            intent.putExtra("mac", item.getMac());
                            startActivity(intent);
                        }else if (item.getDeviceType() ==6){
                            Intent intent = new Intent(getActivity(), GasActivity.class);
                            intent.putExtra("deviceId",item.getDeviceId());
                            intent.putExtra("deviceName",item.getDeviceName());
                            intent.putExtra("mac",item.getMac());
                            intent.putExtra("simNo",item.getSimNo());
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(@NotNull Context context, @NotNull ViewGroup viewGroup, int i) {
                // Every tile uses the same layout; the view type argument is not used.
                return new QuickViewHolder(R.layout.item_index_device, viewGroup);
            }
        }).setStateViewEnable(true);
        // With setStateViewEnable on, an empty devices list shows the item_null layout in place of
        // the grid.
        deviceAdapter.setStateViewLayout(getActivity(), R.layout.item_null);
        device.setAdapter(deviceAdapter);
    }

    private void initIndex() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Room tabs scroll sideways in one row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        index.setLayoutManager(manager);
        indexAdapter = new BaseQuickAdapter<IndexDevicesListApi.IndexDevicesListBean, QuickViewHolder>(indexs) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, IndexDevicesListApi.IndexDevicesListBean item) {
                TextView name = (TextView) holder.getView(R.id.name);
                // Each tab is labelled with the room name of its IndexDevicesListBean entry.
                name.setText(item.getRoomName());
                holder.getView(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not at bind time, so it stays
                        // correct after the list changes.
                        select = holder.getAbsoluteAdapterPosition();
                        // Rebinds every tab so the previous highlight is cleared and the new one
                        // drawn.
                        indexAdapter.notifyDataSetChanged();
                        Logger.d("select ---> " + select + " | list.size ---> " + indexs.get(select).getDeviceList().size());
                        devices.clear();
                        // Copies the tapped room's device list into the shared list; getDeviceList
                        // is expected to be non-null.
                        devices.addAll(indexs.get(select).getDeviceList());
                        deviceAdapter.notifyDataSetChanged();
                    }
                });
                // The tab at select gets the dark text colour and all other tabs the light one.
                if (select == holder.getAbsoluteAdapterPosition()) {
                    holder.setTextColor(R.id.name, ContextCompat.getColor(getActivity(), R.color.rgb_333333));
                } else {
                    holder.setTextColor(R.id.name, ContextCompat.getColor(getActivity(), R.color.rgb_999999));
                }
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(@NotNull Context context, @NotNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_index_title, viewGroup);
            }
        };
        index.setAdapter(indexAdapter);
    }

    private void initHome() {
        // Rows for the family popup; the current family is read from MMKV at bind time, not from a
        // field.
        homeAdapter = new BaseQuickAdapter<IndexHomeListApi.IndexHomeListBean, QuickViewHolder>(homes) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, IndexHomeListApi.IndexHomeListBean item) {
                TextView name = (TextView) holder.getView(R.id.name);
                name.setText(item.getFamilyName());
                RelativeLayout itemHome = (RelativeLayout) holder.getView(R.id.item_home);
                itemHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a family stores it in MMKV first, so later binds and reloads
                        // treat it as the current family.
                        myHome.setText(item.getFamilyName());
                        MMKV mmkv = MMKV.defaultMMKV();
                        mmkv.encode("FamilyUid", item.getFamilyUid());
                        mmkv.encode("FamilyName", item.getFamilyName());
                        homeAdapter.notifyDataSetChanged();
                        // Closes the popup directly; its dismiss listener then clears mPop through
                        // setPopDissmiss.
                        if (null != mPop)
                            mPop.dismiss();
                        // One second later, AlarmNumEvent is posted on the default EventBus for
                        // subscribers outside this fragment; this screen reloads its own badge
                        // right away just below.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                EventBus.getDefault().post(new AlarmNumEvent());
                            }
                        }, 1000);
                        // Reloads rooms, devices and power for the new family; select is kept and
                        // clamped only if the new family has fewer rooms.
                        initRooms(item.getFamilyUid());
                        initAlarmNum();
                    }
                });
                ImageView itemIcon = (ImageView) holder.getView(R.id.item_icon);
                // The check-mark icon is tinted green; whether it shows is decided below.
                itemIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.rgb_3da774));
                MMKV mmkv = MMKV.defaultMMKV();
                String uid = mmkv.decodeString("FamilyUid");
                // A row whose uid matches the stored one gets a visible check mark and a tinted
                // background. Binding it also rewrites the header name, so the header follows MMKV
                // whenever the popup redraws.
                if (!TextUtils.isEmpty(uid) && uid.equals(item.getFamilyUid())) {
                    itemIcon.setVisibility(View.VISIBLE);
                    itemHome.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rgb_dcf4f2));
                    myHome.setText(item.getFamilyName());
                } else {
                    itemIcon.setVisibility(View.INVISIBLE);
                    itemHome.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(@NotNull Context context, @NotNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_index_home, viewGroup);
            }
        };
    }

    private void showPop() {
        // A new content view and PopupWindow are built on every open; only homeAdapter is reused.
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_index, null, true);
        popupView.findViewById(R.id.home_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FamilyActivity.class));
                setPopDissmiss();
            }
        });

        RecyclerView homeList = (RecyclerView) popupView.findViewById(R.id.homelist);
        homeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The shared homeAdapter is attached to this popup's list, so notifyDataSetChanged calls
        // made elsewhere refresh it while it is open.
        homeList.setAdapter(homeAdapter);
        // The popup wraps its content size and is focusable, so it takes key events such as back
        // while shown.
        mPop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so a focusable PopupWindow also closes on touches outside
        // it.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        // Covers every way the popup can close, so mPop is cleared after an outside touch, the
        // back key or a programmatic dismiss.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopDissmiss();
            }
        });
        // Both specs are UNSPECIFIED with size 0, which lets the content measure at its natural
        // size before display.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPop.getContentView().measure(width, height);
        // Anchored just under the family name with no offset.
        mPop.showAsDropDown(myHome, 0, 0);
    }

    /**
     * Closes the popup if there is one and forgets it; it is safe to call when nothing is shown.
     */
    private void setPopDissmiss() {
        if (null != mPop) {
            if (null != mPop) {
                // Errors thrown by dismiss are swallowed so that mPop is still cleared.
                try {
                    mPop.dismiss();
                } catch (Exception e) {
                }
            }
            // Once mPop is null, later row clicks and dismiss callbacks skip the dismiss call.
            mPop = null;
        }
    }

    /**
     * Loads one family's rooms with their devices and also starts the power request, so both
     * refresh together.
     */
    private void initRooms(String familyUid) {
        initPower();
        EasyHttp.get(this)
                .api(new IndexDevicesListApi().setFamilyUid(familyUid))
                .request(new HttpCallbackProxy<HttpData<List<IndexDevicesListApi.IndexDevicesListBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<IndexDevicesListApi.IndexDevicesListBean>> result) {
                        Logger.d("请求成功 --->");
                        indexs.clear();
                        // Replaces the room list in place; the response data is expected to be
                        // non-null.
                        indexs.addAll(result.getData());
                        indexAdapter.notifyDataSetChanged();
                        // Keeps select within range. With select 3 and two rooms returned, 3 > 1
                        // resets it to 0; with no rooms the bound is -1, so it also becomes 0.
                        if (select > indexs.size() - 1) {
                            select = 0;
                        }
                        // The device list is emptied first, so a family with no rooms, or a
                        // selected room with no devices, shows the empty-state layout.
                        devices.clear();
                        // indexs.size() > 0 is checked first, so get(select) is never called on an
                        // empty list.
                        if (indexs.size() > 0 && indexs.get(select).getDeviceList().size() > 0) {
                            devices.addAll(indexs.get(select).getDeviceList());
                        }
                        deviceAdapter.notifyDataSetChanged();
                    }

                });

    }
}
