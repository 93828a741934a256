/*
 * Books an on-site visit with one worker for the signed-in user. The worker arrives as JSON in the
 * "item" intent extra and fills the header, and the default address is fetched from the server at
 * start. The user picks an address (from the address screen or the default), a visit time, one of
 * four service options, up to five photos and an optional note. On submit, any photos are uploaded
 * first and their returned URLs are comma-joined into the booking request. A success dialog then
 * leads to the order detail screen. A separate bottom sheet loads and lists the worker's ratings
 * and reviews when the rating area is tapped.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.BottomDialog;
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
import com.calravex.home.http.api.GetDianGongListApi;
import com.calravex.home.http.api.GetPingJiaApi;
import com.calravex.home.http.api.GetYuYueSubmitApi;
import com.calravex.home.http.api.UpdateImagesApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.ClickUtil;
import com.calravex.home.util.GlideEngine;
import com.calravex.home.util.StatusBarUtil;
import com.calravex.home.util.TimeUtils;
import com.calravex.home.widget.GridSpacingItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class YuYueActivity extends BaseActivity {
    /**
     * One reusable Dialog built in initView; showCameraDialog replaces its content view each time
     * it opens the permission explanation.
     */
    private Dialog bottomDialog;
    private TextView name, fen, gaoya, dan, info, dlaz, xljx, sbwx, dlqx;
    private TextView mark1, mark2, us_name;
    private EditText beizhu;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private GetDianGongListApi.GetDianGongList.DataDTO worker;
    private CityPickerView mPicker;
    private TextView juli;
    /**
     * Absolute paths of compressed images picked by the user. The photo grid adapter is bound to
     * this list, and submitImages uploads these files; removing or clearing entries here changes
     * both.
     */
    private List<String> datas = new ArrayList<>();
    private BaseQuickAdapter<String, QuickViewHolder> adapter;
    private TextView time_right;
    /**
     * Permissions checked before the gallery opens and requested as a group by requestCameraRule.
     */
    private String[] perms = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
    /**
     * Address id sent with the booking. It stays 0 until the default-address call or the address
     * screen supplies one.
     */
    private int addressId = 0;
    /**
     * Chosen service option: 0 means none, and the four option buttons set 1 to 4. Submit refuses
     * while it is still 0.
     */
    private int fuwuxinxi = 0;
    private View line0;
    private ImageView chengnuo;
    private RecyclerView recycler;
    private Toolbar toolbar;
    /**
     * Created anew in every showPingJia bind. It wraps the shared pingjias list, so initPingJia
     * refreshes it by mutating that list and notifying.
     */
    private BaseQuickAdapter<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder> pjAdapter;
    private TextView pingjiaFen, zhuanye, sudu;
    private ImageView no_data;
    /**
     * Review rows shared between initPingJia, which refills it, and the bottom-sheet adapter,
     * which displays it.
     */
    private List<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO> pingjias=new ArrayList<>();
    /**
     * Average professional and speed scores shown in the rating sheet. They start at 5 and are
     * overwritten only by server values above 0.
     */
    private double zhuanyeNo=5;
    private double suduNO=5;


    /**
     * Views must be looked up in initView before setListener, initWorker and initDefaultDiZhi
     * touch them. worker must also be parsed before initWorker reads it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue);
        initStatus();
        String ph = getIntent().getStringExtra("item");
        // initWorker and later calls dereference worker without checks, so the launching screen
        // must pass valid JSON for this type under "item".
        worker = new Gson().fromJson(ph, GetDianGongListApi.GetDianGongList.DataDTO.class);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        initView();
        setListener();
        initWorker();
        initDefaultDiZhi();

        // Registration has to happen during onCreate, before the activity is started. The
        // mark_right click reads this field only later, so it is already set by the time it is
        // used.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // 在这里处理 result
                    if (result.getResultCode() == 101) {
                        // Only result code 101 is handled. The "data" extra holds one address as
                        // JSON, and it fills the same three labels and addressId as the
                        // default-address response does.
                        String dataStr = result.getData().getStringExtra("data");
                        Logger.i("dataStr ---> " + dataStr);
                        GetAddressListApi.GetAddressList.DataDTO data = GsonFactory.getSingletonGson().fromJson(dataStr, GetAddressListApi.GetAddressList.DataDTO.class);
                        if (data != null) {
                            mark1.setText(data.getRegion());
                            mark2.setText(data.getFullAddress());
                            us_name.setText(data.getCapacity() + "(" + data.getTelephone() + ")");
                            addressId = data.getId();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化特定的多语言
        if ("en".equals(getResources().getConfiguration().locale.getLanguage())) {
            chengnuo.setImageResource(R.drawable.yuyue_chengnuo2);
        }

    }

    /**
     * Fills the address block from the user's default address. If none comes back, the labels stay
     * empty and submit stops at the address check.
     */
    private void initDefaultDiZhi() {
        EasyHttp.get(this).api(new GetAddressDefaultGetApi())
                .request(new HttpCallbackProxy<GetAddressDefaultGetApi.GetAddressDefaultBean>(this) {
                    @Override
                    public void onHttpSuccess(GetAddressDefaultGetApi.GetAddressDefaultBean result) {
                        Logger.d("请求成功 --->");
                        // Only a 200 code with non-null data updates the views; any other code
                        // shows the server message as a toast.
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                mark1.setText(result.getData().getRegion());
                                mark2.setText(result.getData().getFullAddress());
                                us_name.setText(result.getData().getCapacity() + "(" + result.getData().getTelephone() + ")");
                                addressId = result.getData().getId();
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Copies the worker's name, score, certificate type, specialty and order count into the
     * header. The score and order count are wrapped in the layout's fixed text.
     */
    private void initWorker() {
        name.setText(worker.getRealName());
        fen.setText(worker.getOverallScore() + "分");
        gaoya.setText(worker.getPowerCertificateType());
        info.setText(worker.getSpecialtyName());
        dan.setText("全部 " + worker.getOrderNumber() + " 单");
        // An empty distance hides the divider before it and blanks the distance label, so no stray
        // separator is shown.
        if (TextUtils.isEmpty(worker.getDistance())) {
            line0.setVisibility(View.GONE);
            juli.setText("");
        } else {
            juli.setText(worker.getDistance());
        }
    }

    /**
     * Runs on each tap of the rating area. It requests that worker's ratings, then opens the sheet
     * and loads the returned rows into it.
     */
    private void initPingJia() {
        EasyHttp.get(this).api(new GetPingJiaApi()
                        .setUserUid(worker.getUserUid())
                        .setPkScheduleRepairInformation(""))
                .request(new HttpCallbackProxy<GetPingJiaApi.GetPingJiaBean>(this) {
                    @Override
                    public void onHttpSuccess(GetPingJiaApi.GetPingJiaBean result) {
                        Logger.d("请求成功 --->");
                        if (result.getCode() == 200) {
                            // A score of 0 or less leaves the current value in place. For example,
                            // a professional average of 4.2 sets zhuanyeNo to 4.2, while 0 keeps 5
                            // or whatever an earlier call stored.
                            if (result.getData().getProfessionalAvgScore()>0){
                                zhuanyeNo=result.getData().getProfessionalAvgScore();
                            }
                            if (result.getData().getSpeedAvgScore()>0){
                                suduNO=result.getData().getSpeedAvgScore();
                            }

                            // The sheet reads zhuanyeNo and suduNO when it binds, so the scores
                            // are updated before it opens. The list is then cleared and refilled
                            // so repeated taps do not stack duplicate rows.
                            showPingJia();
                            pingjias.clear();
                            pingjias.addAll(result.getData().getScheduleAppraiseList());
                            pjAdapter.notifyDataSetChanged();
                            // With no reviews, the sheet's empty-state image is made visible.
                            if (pingjias.size()==0){
                                no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Looks up every view used later and sets up the photo grid. It also configures the region
     * picker with the app's confirm colour.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        line0 = findViewById(R.id.line0);
        time_right = findViewById(R.id.time_right);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        initRecycler();

        // Built once here with the BottomDialog style and reused by showCameraDialog.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        name = (TextView) findViewById(R.id.name);
        fen = (TextView) findViewById(R.id.fen);
        gaoya = (TextView) findViewById(R.id.gaoya);
        dan = (TextView) findViewById(R.id.dan);
        info = (TextView) findViewById(R.id.info);
        chengnuo = findViewById(R.id.chengnuo);
        dlaz = (TextView) findViewById(R.id.dlaz);
        xljx = (TextView) findViewById(R.id.xljx);
        sbwx = (TextView) findViewById(R.id.sbwx);
        dlqx = (TextView) findViewById(R.id.dlqx);

        mark1 = (TextView) findViewById(R.id.mark1);
        mark2 = (TextView) findViewById(R.id.mark2);
        us_name = findViewById(R.id.us_name);

        beizhu = (EditText) findViewById(R.id.beizhu);
        juli = findViewById(R.id.juli);

        mPicker = new CityPickerView();
        mPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        cityConfig.setConfirmTextColorStr("#00A592");
        mPicker.setConfig(cityConfig);
    }

    /**
     * Wires the toolbar back button, address, time, rating and submit actions, plus the four
     * mutually exclusive service options.
     */
    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mark_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back through intentActivityResultLauncher, which
                // handles result code 101.
                Intent intent = new Intent(YuYueActivity.this, AddressManageActivity.class);
                intent.putExtra("tag", true);
                intentActivityResultLauncher.launch(intent);
            }
        });
        findViewById(R.id.time_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        findViewById(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPingJia();
            }
        });
        // The checks run in a fixed order (address text, time text, service option) and stop at
        // the first failure with its own toast.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mark2.getText().toString().trim())) {
                    Toaster.show(R.string.xuanzefuwudizhi);
                    return;
                }
                if (TextUtils.isEmpty(time_right.getText().toString().trim())) {
                    Toaster.show(R.string.xuanzeshangmenshijian);
                    return;
                }
                if (fuwuxinxi == 0) {
                    Toaster.show(R.string.xuanzefuwuxinxi);
                    return;
                }
                // With photos, the booking is sent only after the upload succeeds, from
                // onUpdateSuccess; without photos, it is sent at once with an empty image string.
                if (datas.size() > 0) {
                    submitImages();
                } else {
                    submit("");
                }

            }
        });
        // Each option first resets all four backgrounds through setFuWu and then records its own
        // code, 1 to 4, in fuwuxinxi.
        dlaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFuWu(dlaz);
                fuwuxinxi = 1;
            }
        });
        xljx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFuWu(xljx);
                fuwuxinxi = 2;
            }
        });
        sbwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFuWu(sbwx);
                fuwuxinxi = 3;
            }
        });
        dlqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFuWu(dlqx);
                fuwuxinxi = 4;
            }
        });
    }

    /**
     * Turns each stored path into a File and uploads them all in one multipart request. The
     * booking itself is sent only from the success callback.
     */
    private void submitImages() {
        List<File> files = new ArrayList<>();
        for (String url : datas) {
            files.add(new File(url));
        }
        // Folder type "5" is passed to the upload API exactly as the server expects it.
        EasyHttp.post(this).api(new UpdateImagesApi(files).setFolderType("5"))
                .request(new OnUpdateListener<HttpData<List<String>>>() {
                    @Override
                    public void onHttpSuccess(HttpData result) {
                        OnUpdateListener.super.onHttpSuccess(result);
                    }

                    @Override
                    public void onHttpStart(Call call) {
                        OnUpdateListener.super.onHttpStart(call);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        OnUpdateListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        OnUpdateListener.super.onHttpFail(t);
                    }

                    // The loading dialog appears when the upload body starts sending.
                    @Override
                    public void onUpdateStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onUpdateByteChange(long current, long total) {
                        OnUpdateListener.super.onUpdateByteChange(current, total);
                    }

                    // The loading dialog is hidden on the first progress update.
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        hideDialog();
                    }

                    // Joins the returned URLs with commas and places the separator before every
                    // item except the first. An empty list yields "", the same value used when
                    // there are no photos.
                    @Override
                    public void onUpdateSuccess(HttpData<List<String>> data) {
                        List<String> imageUrl = data.getData();
                        StringBuffer buffer = new StringBuffer();
                        Logger.d("上传图片成功 imageUrl ---> " + imageUrl.size());
                        // Example: three URLs a, b and c produce "a,b,c".
                        for (int i = 0; i < imageUrl.size(); i++) {
                            if (i > 0) {
                                buffer.append(",");
                            }
                            buffer.append(imageUrl.get(i));
                        }
                        submit(buffer.toString());
                    }

                    // On upload failure the loading dialog is hidden, a toast is shown and no
                    // booking is sent, so the user can tap submit again.
                    @Override
                    public void onUpdateFail(Throwable e) {
                        hideDialog();
                        Logger.d("上传图片失败");
                        Toaster.show(R.string.shangchuantupianshibai);
                    }
                });

    }

    /**
     * Sends the booking with the address id, visit time text, trimmed note, service code, the
     * worker's uid and the comma-joined image URLs.
     */
    private void submit(String imageUrl) {
        // An empty or whitespace-only note is sent as "".
        String beizhu1 = "";
        if (!TextUtils.isEmpty(beizhu.getText().toString().trim())) {
            beizhu1 = beizhu.getText().toString().trim();
        }
        // The visit time is sent as the exact "yyyy-MM-dd HH:mm" text that showTimeDialog wrote
        // into time_right.
        EasyHttp.get(this).api(new GetYuYueSubmitApi().setPkAddressInformation(addressId)
                        .setDoorTime(time_right.getText().toString().trim())
                        .setContent(beizhu1)
                        .setPkSpecialtyInformation(fuwuxinxi)
                        .setResidencyUserUid(worker.getUserUid())
                        .setImgUrl(imageUrl))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        // On code 200, the server's message field is passed to showSuccess, which
                        // uses it as the order id. Any other code shows that message as a long
                        // toast.
                        if(result.getCode()==200){
                            showSuccess(result.getMessage());
                        } else {
                            Toaster.showLong(result.getMessage());
                        }

                    }
                });
    }

    /**
     * Keeps the four option backgrounds single-select: every option is reset to unselected, then
     * only the given view is highlighted.
     */
    private void setFuWu(TextView view) {
        dlaz.setBackgroundResource(R.drawable.yuyue_unselect);
        xljx.setBackgroundResource(R.drawable.yuyue_unselect);
        sbwx.setBackgroundResource(R.drawable.yuyue_unselect);
        dlqx.setBackgroundResource(R.drawable.yuyue_unselect);
        view.setBackgroundResource(R.drawable.yuyue_select);
    }

    /**
     * Both buttons close this screen. Confirm first opens the order detail screen, passing
     * dingdanId as the "id" extra.
     */
    private void showSuccess(String dingdanId) {
        MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_yuyue_success) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        v.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen is started before finish(), so the user lands
                                // there rather than on the previous screen.
                                Intent intent = new Intent(YuYueActivity.this,DingDanXiangQingActivity.class);
                                intent.putExtra("id",dingdanId);
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Builds the ratings bottom sheet. Each bind looks up its views again and creates a new
     * adapter over pingjias, so the fields always point at the sheet currently shown.
     */
    private void showPingJia() {
        BottomDialog.show(new OnBindView<BottomDialog>(R.layout.dialog_pingjia) {
            @Override
            public void onBind(BottomDialog dialog, View v) {
                v.findViewById(R.id.x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                pingjiaFen=v.findViewById(R.id.fen);
                // The overall score string from worker is shown as text and is also parsed into a
                // float for the star bar below.
                pingjiaFen.setText(worker.getOverallScore());

                zhuanye=v.findViewById(R.id.zhuanye);
                zhuanye.setText(String.valueOf(zhuanyeNo));

                sudu=v.findViewById(R.id.sudu);
                sudu.setText(String.valueOf(suduNO));

                no_data=v.findViewById(R.id.no_data);

                MaterialRatingBar star = v.findViewById(R.id.star);
                // Float.valueOf needs getOverallScore to be a parseable number string, or the
                // sheet fails to bind.
                star.setRating(Float.valueOf(worker.getOverallScore()));
                RecyclerView pingjia_list = v.findViewById(R.id.pingjia_list);
                pingjia_list.setLayoutManager(new QuickGridLayoutManager(YuYueActivity.this, 1));
                pingjia_list.addItemDecoration(new GridSpacingItemDecoration(1, 26, true, 0));
                // Single-column list with 26 of spacing between rows. Each row shows the reviewer,
                // the date, both scores and the text.
                pjAdapter = new BaseQuickAdapter<GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO, QuickViewHolder>(pingjias) {
                    @Override
                    protected void onBindViewHolder(@NonNull @NotNull QuickViewHolder quickViewHolder, int i, GetPingJiaApi.GetPingJiaBean.DataDTO.ScheduleAppraiseListDTO scheduleAppraiseListDTO) {
                        quickViewHolder.setText(R.id.name,scheduleAppraiseListDTO.getCreatePersonName());
                        quickViewHolder.setText(R.id.time,scheduleAppraiseListDTO.getCreateDate());
                        quickViewHolder.setText(R.id.zy,scheduleAppraiseListDTO.getProfessionalScore());
                        quickViewHolder.setText(R.id.sd,scheduleAppraiseListDTO.getSpeedScore());
                        quickViewHolder.setText(R.id.info,scheduleAppraiseListDTO.getAppraiseContent());
                        MaterialRatingBar star2=quickViewHolder.getView(R.id.star);
                        // The row's stars show the mean of the two scores. For example, speed "4"
                        // and professional "5" give (4+5)/2 = 4.5 stars.
                        star2.setRating((Float.valueOf(scheduleAppraiseListDTO.getSpeedScore())+Float.valueOf(scheduleAppraiseListDTO.getProfessionalScore()))/2);
                    }

                    @NonNull
                    @NotNull
                    @Override
                    protected QuickViewHolder onCreateViewHolder(@NonNull @NotNull Context context, @NonNull @NotNull ViewGroup viewGroup, int i) {
                        return new QuickViewHolder(R.layout.item_pingjia,viewGroup);
                    }
                };
                pjAdapter.setStateViewEnable(true);
                pingjia_list.setAdapter(pjAdapter);
            }
        });
    }

    /**
     * Sets a listener on the region picker and opens it; cancelling shows a toast.
     */
    private void showMark() {
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String provinceName = province.getName();
                String cityName = city.getName();
                String districtName = district.getName();
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(YuYueActivity.this, getString(R.string.yiquxiao));
            }
        });
        mPicker.showCityPicker();
    }

    private void showTimeDialog() {
        // The wheels cover year, month, day, hour and minute (display types 0 to 4) and do not
        // wrap around. The earliest selectable moment comes from TimeUtils.nowLog().
        CardDatePickerDialog.Companion.builder(this)
                .setTitle(getString(R.string.xuanzeshangmenshijian))
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setThemeColor(Color.parseColor("#00A592"))
                .setWrapSelectorWheel(false)//选择器是否可以循环展示
                //自定义展示的选择器：年，月，日，时，分
                .setDisplayType(0, 1, 2, 3, 4)//选择器类型
                .setMinTime(TimeUtils.nowLog())
                .setChooseDateModel(0)//视觉显示主题 0：Material 1：新拟物风格
                .setLabelText(getString(R.string.select_year), getString(R.string.select_month), getString(R.string.select_day), getString(R.string.select_hour), getString(R.string.select_min), getString(R.string.select_second))
                .setOnChoose(getString(R.string.choise), new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // The chosen millisecond value is formatted to minute precision. That
                        // label is both the non-empty check in submit and the door time sent with
                        // the booking.
                        String time = TimeUtils.format(aLong, "yyyy-MM-dd HH:mm");
                        time_right.setText(time);
                        return null;
                    }
                }).build().show();
    }

    /**
     * Photo grid with four columns bound to datas. While datas is empty the adapter shows the
     * no-image state view, whose tap starts picking.
     */
    private void initRecycler() {
        QuickGridLayoutManager manager = new QuickGridLayoutManager(this, 4);
        recycler.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
            // Loads each local path with Glide and wires its delete icon to remove that path from
            // datas.
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder viewHolder, int position, String item) {
                ImageView icon = viewHolder.getView(R.id.icon);
                Glide.with(YuYueActivity.this).load(item).into(icon);
                ImageView cha = viewHolder.getView(R.id.cha);
                cha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path and refreshes the whole grid.
                        // Once the list is empty, the state view with the add action returns.
                        datas.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @NonNull
            @NotNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_contactservice_image, viewGroup);
            }
        }).setStateViewEnable(true);
        // The state layout must be set before getStateView() is read on the next line, because the
        // click target no_image lives inside it.
        adapter.setStateViewLayout(this, R.layout.item_yuyue_noimage);
        adapter.getStateView().findViewById(R.id.no_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("no_image");
                // Without the permissions, the explanation dialog and system request run instead.
                // A fast double tap is ignored only once the permissions are already granted.
                if (XXPermissions.isGranted(YuYueActivity.this, perms)) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Clearing before opening the gallery makes each pick replace the previous set
                    // instead of adding to it.
                    datas.clear();
                    showImage();
                    adapter.notifyDataSetChanged();
                } else {
                    requestCameraRule();
                }
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * Opens a multi-select image gallery with no camera tile, capped at five images. Each image is
     * compressed with Luban, and datas is filled from the compression callback.
     */
    private void showImage() {
        PictureSelector.create(YuYueActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(false)
                .setMaxSelectNum(5)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Files under 100 KB are skipped by Luban's ignoreBy threshold and passed
                        // through uncompressed. Each finished file calls onSuccess separately.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                    datas.add(compressFile.getAbsolutePath());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch();
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // The picker's final result is not read here; datas has already been filled by
                    // the compression callbacks.
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    //请求读取图片权限
    private void requestCameraRule() {
        // Shows the full-screen explanation first, then asks for the image permissions. A full
        // grant continues straight into the gallery, just as a tap with permissions already held
        // does.
        showCameraDialog();
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        bottomDialog.dismiss();
                        datas.clear();
                        showImage();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        bottomDialog.dismiss();
                        // A permanent denial can no longer be asked in-app, so the user is toasted
                        // and sent to this app's system permission settings. A plain denial only
                        // toasts.
                        if (never) {
                            Toaster.show(getString(R.string.request_camera_rule5));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(YuYueActivity.this, permissions);
                        } else {
                            Toaster.show(getString(R.string.request_camera_rule_fail2));
                        }
                    }
                });
    }


    /**
     * Inflates the explanation layout into the shared bottomDialog and stretches its window across
     * the whole screen from the top. The content text is set to the camera-rule string.
     */
    private void showCameraDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location_rule, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Window window = bottomDialog.getWindow();
        // A transparent window background lets the inflated layout's own background and shape show
        // through, with no default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置Dialog相对于屏幕的位置
        attributes.gravity = Gravity.TOP;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        window.setAttributes(attributes);
        // The layout params read right after inflation are put back on the view once the window
        // has been resized.
        view.setLayoutParams(params);

        bottomDialog.getWindow().setGravity(Gravity.TOP);
        // A touch outside dismisses the dialog, and so does the close button wired below.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        view.findViewById(R.id.closed_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView textView = view.findViewById(R.id.content);
        textView.setText(R.string.request_camera_rule5);
    }
}
