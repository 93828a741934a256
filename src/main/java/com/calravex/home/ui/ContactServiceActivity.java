/*
 * Collects a problem text, an optional contact and up to MAX_IMAGES gallery photos, then sends the
 * feedback in one or two requests. The path list datas drives the photo grid and is the input of
 * the upload; while it is empty, the grid's state view is the add tile. Submit checks the text and
 * uploads any photos, and only that upload's success callback posts the feedback, so the addresses
 * always come from a finished upload. Success closes the screen with result code 101.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.CreateFeedback;
import com.calravex.home.http.api.UpdateImagesApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.util.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈: the feedback form. The problem text is required; up to MAX_IMAGES photos picked from
 * the gallery are uploaded together first (oss/upload/multi), then the text, the contact and the
 * uploaded addresses as a JSON array text ("img", as ContactActivity reads it) are posted as JSON
 * to user/createFeedback. A sent feedback returns result code 101 to the list.
 */
public class ContactServiceActivity extends BaseActivity {

    /**
     * This is both the grid's column count and the picker's selection limit, so all photos fit in
     * one row.
     */
    private static final int MAX_IMAGES = 3;

    private Toolbar toolbar;
    private EditText content, mobile;
    private RecyclerView recycler;
    /**
     * Paths of the picked photos, shown by the grid and uploaded on submit.
     */
    private List<String> datas = new ArrayList<>();
    private BaseQuickAdapter<String, QuickViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactservice);
        initStatus();
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        content = findViewById(R.id.content);
        mobile = findViewById(R.id.mobile);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new QuickGridLayoutManager(this, MAX_IMAGES));
        adapter = new BaseQuickAdapter<String, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, String item) {
                ImageView icon = holder.getView(R.id.icon);
                Glide.with(ContactServiceActivity.this).load(item).into(icon);
                // The cross removes the first path equal to this one and redraws the grid; when
                // the last photo goes, the add tile comes back.
                holder.getView(R.id.cha).setOnClickListener(v -> {
                    datas.remove(item);
                    adapter.notifyDataSetChanged();
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_contactservice_image, parent);
            }
        };
        // With no photo the grid shows the add tile, which opens the gallery.
        adapter.setStateViewEnable(true);
        adapter.setStateViewLayout(this, R.layout.item_noimage);
        // Once any photo is shown, this add tile is hidden, so picking again means removing every
        // photo first.
        adapter.getStateView().findViewById(R.id.no_image).setOnClickListener(v -> showImage());
        recycler.setAdapter(adapter);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is required; a blank contact is sent as an empty string after
                // trimming.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    Toaster.show(R.string.quest_info);
                    return;
                }
                if (datas.size() > 0) {
                    submitImages();
                } else {
                    submit("");
                }
            }
        });
    }

    /**
     * Picks up to MAX_IMAGES photos; each pick replaces the photos shown.
     */
    private void showImage() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(false)
                .setMaxSelectNum(MAX_IMAGES)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Each pick replaces the list instead of adding to it, so the MAX_IMAGES
                        // limit holds for the whole form. A cancel leaves the current photos as
                        // they are.
                        datas.clear();
                        for (LocalMedia media : result) {
                            datas.add(media.getRealPath());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void submitImages() {
        // All photos go in one multi-file request, in the order the picker returned them.
        List<File> files = new ArrayList<>();
        for (String path : datas) {
            files.add(new File(path));
        }
        EasyHttp.post(this)
                .api(new UpdateImagesApi(files))
                .request(new HttpCallbackProxy<HttpData<List<String>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<List<String>> result) {
                        // RequestHandler hands this callback only HttpData whose request
                        // succeeded, so a failed upload never reaches submit. The address list
                        // becomes JSON array text: a list of two addresses becomes one string
                        // holding a two-element array, not a nested array.
                        submit(GsonFactory.getSingletonGson().toJson(result.getData()));
                    }
                });
    }

    private void submit(String img) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content.getText().toString().trim());
        params.put("contact", mobile.getText().toString().trim());
        // Without photos, img is the empty string, so the field is always present in the body.
        params.put("img", img);
        // The map is serialized to JSON text and sent as a JSON body, not as form fields.
        String paramsJson = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this)
                .api(new CreateFeedback())
                .body(new JsonRequestBody(paramsJson))
                .request(new HttpCallbackProxy<HttpData<Object>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        // The toast shows the server's own message. Result code 101 tells
                        // ContactListActivity to reload from page 1.
                        Toaster.show(result.getMessage());
                        setResult(101);
                        finish();
                    }
                });
    }
}
