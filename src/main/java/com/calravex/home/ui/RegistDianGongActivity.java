/*
 * Form state lives in three places: the EditTexts and the radio group; the urls array, indexed
 * like photos (0 for the ID front, 1 for the back, 2 for the certificate); and the checked flag on
 * each specialty item in datas, which the adapter both reads and writes. Loading is chained: the
 * specialties callback starts the application request, so datas is already filled when
 * showWorkInfo marks the saved specialties. submit validates in a fixed order and stops at the
 * first problem with a toast. It then sends every field in one GET request through the api
 * object's setters, with the id set when an application already exists.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetLeiXingApi;
import com.calravex.home.http.api.GetWorkInfoApi;
import com.calravex.home.http.api.GetZhuCeDianGongApi;
import com.calravex.home.http.api.UpdateImageApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.GlideEngine;
import com.calravex.home.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The electrician's application: real name, ID number, certificate type, specialties (several),
 * photos of the ID card's front and back and of the certificate, telephone and a note. Each photo
 * is uploaded once picked and its address kept for the submission, which goes for review. On
 * opening, the specialties load, then the current application, if any, fills the form and shows
 * its review state.
 */
public class RegistDianGongActivity extends BaseActivity {

    private EditText name;
    private EditText shenfenzheng;
    private EditText mobile;
    private EditText beizhu;
    private RadioGroup zjlx;
    private TextView jieguo;
    private TextView info;
    /**
     * Kept in the same order as urls, so one index picks both the view and its address.
     */
    private ImageView[] photos;
    /** Addresses of the uploaded ID card front, ID card back and certificate photos. */
    private final String[] urls = new String[3];
    /** The current application's id, sent back with a new submission; null when there is none. */
    private String id;
    /**
     * Backing list of the adapter; the checked flag on each item is the only record of which
     * specialties are chosen.
     */
    private final List<GetLeiXingApi.GetLeiXingBean.DataDTO> datas = new ArrayList<>();
    private BaseQuickAdapter<GetLeiXingApi.GetLeiXingBean.DataDTO, QuickViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registdiangong);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        name = findViewById(R.id.name);
        shenfenzheng = findViewById(R.id.shenfenzheng);
        mobile = findViewById(R.id.mobile);
        beizhu = findViewById(R.id.beizhu);
        zjlx = findViewById(R.id.zjlx);
        jieguo = findViewById(R.id.jieguo);
        info = findViewById(R.id.info);
        photos = new ImageView[]{findViewById(R.id.sfz_z), findViewById(R.id.sfz_f), findViewById(R.id.diangong)};
        RecyclerView zhuanye = findViewById(R.id.zhuanye);
        // Three check boxes per row.
        zhuanye.setLayoutManager(new QuickGridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<GetLeiXingApi.GetLeiXingBean.DataDTO, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, GetLeiXingApi.GetLeiXingBean.DataDTO item) {
                CheckBox check = holder.getView(R.id.check);
                check.setText(item.getSpecialtyName());
                // Set from the item on each bind, so a recycled view shows the new item's state
                // and not the one it showed before.
                check.setChecked(item.isChecked());
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click writes the box's new state back to the item; submit reads only
                        // the items, never the views.
                        item.setChecked(check.isChecked());
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_zuce, parent);
            }
        };
        zhuanye.setAdapter(adapter);
    }

    private void setListener() {
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The index is copied into a final local so that each listener keeps its own slot number.
        for (int i = 0; i < photos.length; i++) {
            final int index = i;
            photos[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(index);
                }
            });
        }
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The specialties first, then the current application, whose specialties are checked in them.
     */
    private void initData() {
        EasyHttp.get(this)
                .api(new GetLeiXingApi())
                .request(new HttpCallbackProxy<GetLeiXingApi.GetLeiXingBean>(this) {
                    @Override
                    public void onHttpSuccess(GetLeiXingApi.GetLeiXingBean result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            datas.clear();
                            datas.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // Called on success whatever the code is, so the saved application still
                        // loads even when no specialties came back to mark.
                        initWorkInfo();
                    }
                });
    }

    private void initWorkInfo() {
        EasyHttp.get(this)
                .api(new GetWorkInfoApi())
                .request(new HttpCallbackProxy<GetWorkInfoApi.GetWorkInfoBean>(this) {
                    @Override
                    public void onHttpSuccess(GetWorkInfoApi.GetWorkInfoBean result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            showWorkInfo(result.getData());
                        }
                    }
                });
    }

    private void showWorkInfo(GetWorkInfoApi.GetWorkInfoBean.DataDTO data) {
        // Kept so that a resubmission carries this id; it stays null when the server returns no
        // application.
        id = data.getId();
        name.setText(data.getRealName());
        shenfenzheng.setText(data.getIdCard());
        mobile.setText(data.getTelephone());
        for (int i = 0; i < zjlx.getChildCount(); i++) {
            RadioButton button = (RadioButton) zjlx.getChildAt(i);
            // The certificate type is matched by the button's visible text, so the saved value
            // must equal a label exactly; if nothing matches, no button is checked.
            if (button.getText().toString().equals(data.getPowerCertificateType())) {
                button.setChecked(true);
            }
        }
        if (data.getUserSpecialtyInformationList() != null) {
            for (GetWorkInfoApi.GetWorkInfoBean.DataDTO.UserSpecialtyInformationListDTO one : data.getUserSpecialtyInformationList()) {
                for (GetLeiXingApi.GetLeiXingBean.DataDTO datum : datas) {
                    // The null check guards the equals call; specialties are matched by id against
                    // the saved specialty reference.
                    if (datum.getId() != null && datum.getId().equals(one.getPkSpecialtyInformation())) {
                        datum.setChecked(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Listed in the same order as urls and photos.
        String[] given = {data.getIdCardCorrectUrl(), data.getIdCardAntiUrl(), data.getPowerCertificateUrl()};
        for (int i = 0; i < given.length; i++) {
            // Only non-empty addresses fill a slot, so a missing photo stays unset and submit will
            // ask for it.
            if (!TextUtils.isEmpty(given[i])) {
                urls[i] = given[i];
                Glide.with(this).load(given[i]).into(photos[i]);
            }
        }
        // 1 under review, 2 passed, 3 refused; the server's note on it stands below.
        Integer checkStatus = data.getCheckStatus();
        if (checkStatus != null && checkStatus == 1) {
            jieguo.setText(R.string.shenhe_1);
        } else if (checkStatus != null && checkStatus == 2) {
            jieguo.setText(R.string.shenhe_2);
        } else if (checkStatus != null && checkStatus == 3) {
            jieguo.setText(R.string.shenhe_3);
        }
        info.setText(data.getContent());
    }

    /**
     * One image from the gallery; it is uploaded at once and stands in the slot it was picked for.
     */
    private void showImage(int index) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!result.isEmpty()) {
                            upload(index, new File(result.get(0).getRealPath()));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The address from the response is stored, while the view shows the local file that was
     * picked.
     */
    private void upload(int index, File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi(file))
                .request(new HttpCallbackProxy<HttpData<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        // Overwrites any earlier address for this slot, including one loaded from
                        // a saved application.
                        urls[index] = result.getData();
                        Glide.with(RegistDianGongActivity.this).load(file).into(photos[index]);
                    }
                });
    }

    private void submit() {
        String realName = name.getText().toString().trim();
        String idCard = shenfenzheng.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            Toaster.show(R.string.zhenshixingming_input);
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            Toaster.show(R.string.shenfenzhenghaoma_input);
            return;
        }
        // matches must cover the whole string: 17 digits, then a digit or X/x, 18 characters in
        // all. For example, 12345678901234567X passes, while a string of 17 digits fails.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            Toaster.show(R.string.shuruzhengqueshenfenzheng);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (GetLeiXingApi.GetLeiXingBean.DataDTO datum : datas) {
            if (datum.isChecked()) {
                // The collected ids are joined with commas below; for example, checked ids 2 and 5
                // are sent as 2,5.
                ids.add(String.valueOf(datum.getId()));
            }
        }
        if (ids.isEmpty()) {
            Toaster.show(R.string.qingxuanze);
            return;
        }
        // Messages are indexed like urls, so the first empty slot, checked in front, back,
        // certificate order, picks its own message.
        int[] missing = {R.string.xuanzeshenfengzhengzhengmian, R.string.xuanzeshenfengzhengfanmian, R.string.xuanzediangongzheng};
        for (int i = 0; i < urls.length; i++) {
            if (TextUtils.isEmpty(urls[i])) {
                Toaster.show(missing[i]);
                return;
            }
        }
        // With nothing checked, the group returns -1, for which findViewById gives null, so an
        // empty type is sent.
        RadioButton type = findViewById(zjlx.getCheckedRadioButtonId());
        EasyHttp.get(this)
                .api(new GetZhuCeDianGongApi()
                        .setId(id)
                        .setRealName(realName)
                        .setIdCard(idCard)
                        .setPowerCertificateType(type != null ? type.getText().toString() : "")
                        .setSpecialtyInformationIds(TextUtils.join(",", ids))
                        .setIdCardCorrectUrl(urls[0])
                        .setIdCardAntiUrl(urls[1])
                        .setPowerCertificateUrl(urls[2])
                        .setTelephone(mobile.getText().toString().trim())
                        .setContent(beizhu.getText().toString().trim()))
                .request(new HttpCallbackProxy<GetZhuCeDianGongApi.GetDingDanListBean>(this) {
                    @Override
                    public void onHttpSuccess(GetZhuCeDianGongApi.GetDingDanListBean result) {
                        // Any code other than 200 shows the server's message and leaves the form
                        // open.
                        if (result.getCode() == 200) {
                            showSuccess();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }
                });
    }

    private void showSuccess() {
        MessageDialog.build()
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_zhuce_success) {
                    @Override
                    public void onBind(final MessageDialog dialog, View v) {
                        View.OnClickListener close = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Both the close mark and the confirm button dismiss the dialog
                                // and finish, so the form is left once a submission succeeds.
                                finish();
                            }
                        };
                        v.findViewById(R.id.x).setOnClickListener(close);
                        v.findViewById(R.id.confirm).setOnClickListener(close);
                    }
                })
                .show();
    }
}
