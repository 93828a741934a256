/*
 * Lets the user book an on-site service: a header chosen by the "tag" intent extra, an address
 * from the server default or from the address manager, a visit time from a date picker, optional
 * notes and up to five gallery images. On submit, picked images are uploaded first and the
 * returned URLs are joined by commas, then the booking request is sent. With no images the booking
 * goes out with an empty image string. The datas list is shared by the grid adapter, the picker's
 * compress callback and the upload step, and it holds the local paths that get uploaded. A
 * successful booking opens a dialog that can close the screen or open the order detail.
 */
package com.calravex.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.api.GetAddressDefaultGetApi;
import com.calravex.home.http.api.GetAddressListApi;
import com.calravex.home.http.api.GetYuYueSubmitApi;
import com.calravex.home.http.api.UpdateImagesApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.ClickUtil;
import com.calravex.home.util.GlideEngine;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class YuYueAnZhuangActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView time_right;
    private TextView title2;
    private TextView title3;
    private ImageView big;
    private RecyclerView recycler;
    private BaseQuickAdapter<String, QuickViewHolder> adapter;
    /**
     * Local paths of compressed images; it backs the adapter, so every change here is followed by
     * a notify call to redraw the grid.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * XXPermissions.isGranted checks the whole array, so both media permissions must be granted
     * before the gallery opens directly.
     */
    private String[] perms = {Permission.READ_MEDIA_IMAGES, Permission.READ_MEDIA_VISUAL_USER_SELECTED};
    /**
     * One Dialog instance is reused for the permission explanation; each showCameraDialog call
     * replaces its content view.
     */
    private Dialog bottomDialog;
    private CityPickerView mPicker;
    private TextView mark1, mark2, us_name;
    private EditText beizhu;
    /**
     * Header selector read from the "tag" extra with default 1; values outside 1–4 fall back to
     * the same header as 1.
     */
    private int tag = 0;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * Id of the chosen address sent with the booking; it stays 0 until the default-address request
     * or the address manager supplies one.
     */
    private int addressId = 0;
    /**
     * Read from the same "tag" extra but with default 0, and sent as the service id of the
     * booking.
     */
    private int fuwuxinxi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyueanzhuang);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(YuYueAnZhuangActivity.this, false);
        initView();
        fuwuxinxi = getIntent().getIntExtra("tag", 0);
        initDefaultDiZhi();
        setListener();
        // The launcher is registered in onCreate, before the activity starts, as the activity
        // result API requires; the address row click launches it.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The address manager reports a choice with result code 101 and the address as
                    // JSON under "data"; any other code, such as backing out, leaves the current
                    // address in place.
                    if (result.getResultCode() == 101) {
                        String dataStr = result.getData().getStringExtra("data");
                        Logger.i("dataStr ---> " + dataStr);
                        // A null "data" string makes Gson return null, which the check below
                        // skips.
                        GetAddressListApi.GetAddressList.DataDTO dataDTO = GsonFactory.getSingletonGson().fromJson(dataStr, GetAddressListApi.GetAddressList.DataDTO.class);
                        if (dataDTO != null) {
                            mark1.setText(dataDTO.getRegion());
                            mark2.setText(dataDTO.getFullAddress());
                            us_name.setText(dataDTO.getCapacity());
                            addressId = dataDTO.getId();
                        }
                    }
                });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        time_right = findViewById(R.id.time_right);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        big = findViewById(R.id.big);
        // initBig writes to big, title2 and title3, so it must stay after their findViewById
        // calls.
        initBig();
        recycler = findViewById(R.id.recycler);
        initRecycler();
        // Created here but only filled and shown by showCameraDialog.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        mark1 = findViewById(R.id.mark1);
        mark2 = findViewById(R.id.mark2);
        us_name = findViewById(R.id.us_name);
        beizhu = findViewById(R.id.beizhu);
        mPicker = new CityPickerView();
        mPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setConfirmTextColorStr("#00A592");
        mPicker.setConfig(cityConfig);
    }

    private void initBig() {
        // For example tag 3 picks shebeiweixiu_big2 and the shebeiweixiu strings, while tag 7 or a
        // missing extra gives the case 1 header.
        tag = getIntent().getIntExtra("tag", 1);
        switch (tag) {
            case 1:
                big.setImageResource(R.drawable.dianlianzhuang_big2);
                title2.setText(R.string.dianlianzhuang);
                title3.setText(R.string.dianlianzhuang_info);
                break;
            case 2:
                big.setImageResource(R.drawable.xianlujianxiu_big2);
                title2.setText(R.string.xianlujianxiu);
                title3.setText(R.string.xianlujianxiu_info);
                break;
            case 3:
                big.setImageResource(R.drawable.shebeiweixiu_big2);
                title2.setText(R.string.shebeiweixiu);
                title3.setText(R.string.shebeiweixiu_info);
                break;
            case 4:
                big.setImageResource(R.drawable.dianliqiangxiu_big2);
                title2.setText(R.string.dianliqiangxiu);
                title3.setText(R.string.dianliqiangxiu_info);
                break;
            default:
                big.setImageResource(R.drawable.dianlianzhuang_big2);
                title2.setText(R.string.dianlianzhuang);
                title3.setText(R.string.dianlianzhuang_info);
                break;
        }
    }

    /**
     * 初始化默认地址
     */
    private void initDefaultDiZhi() {
        // Loads the default address when the screen opens; with code 200 but null data the fields
        // stay empty, so submit will still ask for an address.
        EasyHttp.get(YuYueAnZhuangActivity.this).api(new GetAddressDefaultGetApi())
                .request(new HttpCallbackProxy<GetAddressDefaultGetApi.GetAddressDefaultBean>(YuYueAnZhuangActivity.this) {
                    @Override
                    public void onHttpSuccess(GetAddressDefaultGetApi.GetAddressDefaultBean result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                mark1.setText(result.getData().getRegion());
                                mark2.setText(result.getData().getFullAddress());
                                us_name.setText(result.getData().getCapacity());
                                addressId = result.getData().getId();
                            }
                        } else {
                            // Non-200 codes show the server message and leave the address fields
                            // untouched.
                            Toaster.show(result.getMessage());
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
        findViewById(R.id.mark_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "tag" true is passed to AddressManageActivity; its reply arrives in the launcher
                // registered in onCreate.
                Intent intent = new Intent(YuYueAnZhuangActivity.this, AddressManageActivity.class);
                intent.putExtra("tag", true);
                intentActivityResultLauncher.launch(intent);
            }
        });
        findViewById(R.id.time_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With images the upload runs first and submit is called from its success
                // callback; otherwise submit runs at once with an empty URL string.
                if (datas.size() > 0) {
                    submitImages();
                } else {
                    submit("");
                }
            }
        });
    }

    /**
     * 上传图片接口
     */
    private void submitImages() {
        // Each path in datas becomes a File, in list order, for the upload.
        List<File> file = new ArrayList<>();
        for (String path : datas) {
            file.add(new File(path));
        }
        EasyHttp.post(YuYueAnZhuangActivity.this).api(new UpdateImagesApi(file).setFolderType("5"))
                .request(new OnUpdateListener<HttpData<List<String>>>() {
                    @Override
                    public void onHttpStart(Call call) {
                        OnUpdateListener.super.onHttpStart(call);
                    }

                    @Override
                    public void onHttpSuccess(HttpData result) {
                        OnUpdateListener.super.onHttpSuccess(result);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        OnUpdateListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onUpdateStart(Call call) {
                        // The progress dialog opens when the upload starts and closes on the first
                        // progress tick, not when the upload ends. A failed upload also closes it.
                        showDialog();
                    }

                    @Override
                    public void onUpdateByteChange(long uploadBytes, long totalBytes) {
                        OnUpdateListener.super.onUpdateByteChange(uploadBytes, totalBytes);
                    }

                    @Override
                    public void onUpdateProgressChange(int d) {
                        hideDialog();
                    }

                    @Override
                    public void onUpdateSuccess(HttpData<List<String>> result) {
                        // Returned URLs are joined with commas: ["u1","u2","u3"] becomes
                        // "u1,u2,u3", and a single URL gets no comma.
                        List<String> imageUrl = result.getData();
                        StringBuffer sb = new StringBuffer();
                        Logger.d("上传图片成功 imageUrl ---> " + imageUrl.size());
                        for (int i = 0; i < imageUrl.size(); i++) {
                            if (i > 0) {
                                sb.append(",");
                            }
                            sb.append(imageUrl.get(i));
                        }
                        // submit still checks address and time, so if either is blank after the
                        // upload a toast shows and the uploaded URLs are not sent.
                        submit(sb.toString());
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        Logger.d("上传图片失败");
                        // On upload failure no booking is sent; the images stay in datas, so a
                        // later tap retries the upload.
                        hideDialog();
                        Toaster.show(R.string.shangchuantupianshibai);
                    }
                });
    }

    private void submit(String imgUrl) {
        // Address and time are checked here, after any image upload, using the visible text; an
        // address counts as chosen when mark2 shows non-blank text.
        if (TextUtils.isEmpty(mark2.getText().toString().trim())) {
            Toaster.show(R.string.xuanzefuwudizhi);
            return;
        }
        if (TextUtils.isEmpty(time_right.getText().toString().trim())) {
            Toaster.show(R.string.xuanzeshangmenshijian);
            return;
        }
        // Notes are trimmed, and blank notes are sent as an empty string.
        String contentStr = "";
        if (!TextUtils.isEmpty(beizhu.getText().toString().trim())) {
            contentStr = beizhu.getText().toString().trim();
        }
        // The booking carries the address id, the time text exactly as shown (yyyy-MM-dd HH:mm),
        // the notes, fuwuxinxi, an empty resident uid and the image URL string.
        EasyHttp.get(YuYueAnZhuangActivity.this).api(new GetYuYueSubmitApi()
                        .setPkAddressInformation(addressId)
                        .setDoorTime(time_right.getText().toString().trim())
                        .setContent(contentStr)
                        .setPkSpecialtyInformation(fuwuxinxi)
                        .setResidencyUserUid("")
                        .setImgUrl(imgUrl))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(YuYueAnZhuangActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        // Only code 200 counts as booked; any other code shows the server message
                        // in a long toast and the screen stays open.
                        if (result.getCode() == 200) {
                            // The response message is what reaches showSuccess, which forwards it
                            // as the order "id" extra.
                            showSuccess(result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }
                });
    }

    /**
     * x only closes the dialog, cancel finishes the screen, and confirm opens
     * DingDanXiangQingActivity with dingdanId as "id", then dismisses the dialog and finishes.
     */
    private void showSuccess(String dingdanId) {
        MessageDialog.build().setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_yuyue_success) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(YuYueAnZhuangActivity.this, DingDanXiangQingActivity.class);
                        intent.putExtra("id", dingdanId);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }).show();
    }

    private void showMark() {
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String address = province.getName() + " " + city.getName() + " " + district.getName();
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(YuYueAnZhuangActivity.this, getString(R.string.yiquxiao));
            }
        });
        //显示
        mPicker.showCityPicker();
    }

    /**
     * The picker's minimum is the current time from TimeUtils.nowLog(), so past times cannot be
     * chosen.
     */
    private void showTimeDialog() {
        CardDatePickerDialog.Companion.builder(YuYueAnZhuangActivity.this)
                .setTitle(getString(R.string.xuanzeshangmenshijian))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setThemeColor(Color.parseColor("#00A592"))
                .setWrapSelectorWheel(false)
                .setDisplayType(0, 1, 2, 3, 4)
                .setMinTime(TimeUtils.nowLog())
                .setChooseDateModel(0)
                .setLabelText(
                        getString(R.string.select_year),
                        getString(R.string.select_month),
                        getString(R.string.select_day),
                        getString(R.string.select_hour),
                        getString(R.string.select_min),
                        getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long time) {
                        // The chosen millisecond time is cut to minute precision and stored in
                        // time_right, whose text is what submit checks and sends.
                        String dateStr = TimeUtils.format(time, "yyyy-MM-dd HH:mm");
                        time_right.setText(dateStr);
                        return null;
                    }
                })
                .build()
                .show();
    }

    private void initRecycler() {
        // Four image cells per row.
        GridLayoutManager gridLayoutManager = new QuickGridLayoutManager(this, 4);
        recycler.setLayoutManager(gridLayoutManager);

        // The adapter is built on the same datas list, so additions and removals there are what it
        // shows.
        adapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable String item) {
                ImageView icon = holder.getView(R.id.icon);
                Glide.with(YuYueAnZhuangActivity.this).load(item).into(icon);
                holder.getView(R.id.cha).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // List.remove removes the first equal path, so with duplicate paths each
                        // tap drops one entry.
                        datas.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_contactservice_image, parent);
            }
        };
        // With the state view enabled, the no_image layout shows while datas is empty, and its
        // click listener is what opens the picker.
        adapter.setStateViewEnable(true);

        adapter.setStateViewLayout(YuYueAnZhuangActivity.this, R.layout.item_yuyue_noimage);
        adapter.getStateView().findViewById(R.id.no_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("no_image");
                if (XXPermissions.isGranted(YuYueAnZhuangActivity.this, perms)) {//有权限
                    // The fast-double-click guard keeps a quick second tap from opening the
                    // gallery twice.
                    if (ClickUtil.isFastDoubleClick()) {//快速点击
                        return;
                    }
                    // Clearing before the picker means a new pick replaces the previous set rather
                    // than adding to it.
                    datas.clear();
                    showImage();
                    adapter.notifyDataSetChanged();
                } else {//无权限
                    requestCameraRule();
                }
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * 显示自定义相册
     */
    private void showImage() {
        // The callbacks are empty: picked images reach datas through the compress engine below,
        // not through this listener.
        OnResultCallbackListener<LocalMedia> onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {

            }

            @Override
            public void onCancel() {

            }
        };
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(false)
                .setMaxSelectNum(5)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // Each finished image answers the selector with source and
                                        // result path and is appended to datas, one callback per
                                        // image, so the grid fills as compression completes.
                                        if (call != null) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                            datas.add(compressFile.getAbsolutePath());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        // On a compression error the selector gets null for that
                                        // source and nothing is added to datas.
                                        if (call != null) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(onResultCallbackListener);
    }

    private void requestCameraRule() {
        // The explanation dialog is shown while the system permission prompt runs; both outcomes
        // below dismiss it.
        showCameraDialog();
        XXPermissions.with(YuYueAnZhuangActivity.this)
                // 设置权限组
                .permission(perms)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Same steps as the already-granted path in initRecycler: clear, open the
                        // picker, refresh.
                        bottomDialog.dismiss();
                        datas.clear();
                        showImage();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // never is true when the denial is permanent, so the user is sent to the
                        // app's permission settings for the denied list.
                        if (never) {//永久拒绝了
                            Toaster.show(getString(R.string.request_camera_rule5));
                            XXPermissions.startPermissionActivity(YuYueAnZhuangActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail2));
                        }
                    }
                });
    }

    /**
     * 相机权限弹框
     */
    private void showCameraDialog() {
        View view = LayoutInflater.from(YuYueAnZhuangActivity.this).inflate(R.layout.dialog_location_rule, null);

        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is made transparent and full-size with top gravity, so the inflated layout
        // alone decides where the explanation appears.
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        // A touch outside the content, or closed_dialog, dismisses it.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

        view.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView content = view.findViewById(R.id.content);
        // The content text is set after show, replacing whatever the dialog_location_rule layout
        // holds.
        content.setText(R.string.request_camera_rule5);
    }
}
