/*
 * Collects a family name and a detailed address, and posts them as JSON to AddFamilyApi. The
 * screen closes once the server returns a non-empty family uid. A default-family switch keeps its
 * on/off state as a Boolean in the image view's tag, starting as on. initView must run before
 * initData and setListener because both use the views it finds.
 */
package com.calravex.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.AddFamilyApi;
import com.calravex.home.http.model.HttpData;

import java.util.HashMap;

/**
 * 功能描述：添加家庭页面
 */
public class FamilyAddActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView set; //是否默认家庭
    private EditText name;
    private EditText addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_add);

        initStatus();
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // The tag must be set before any click, because the listener casts it to boolean and a
        // null tag would throw on unboxing; starting at true makes the first tap switch it off.
        set.setTag(true);
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("点击了切换默认");
                // true means on and shows the form_kai image; false means off and shows form_guan.
                if ((boolean) set.getTag()) {
                    set.setTag(false);
                    set.setImageResource(R.drawable.form_guan);
                } else {
                    set.setTag(true);
                    set.setImageResource(R.drawable.form_kai);
                }
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("点击了确定");
                // The name is checked before the address, so with both empty only the name prompt
                // appears; input that is only whitespace counts as empty.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Toaster.show(R.string.input_home_name);
                    return;
                } else if (TextUtils.isEmpty(addr.getText().toString().trim())) {
                    Toaster.show(R.string.input_home_addr);
                    return;
                } else {
                    addFamily();
                }
            }
        });
    }

    /**
     * 添加家庭
     */
    private void addFamily() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("familyName", name.getText().toString().trim());
        params.put("detailAddress", addr.getText().toString().trim());
        // The shared Gson turns the map into a JSON object with familyName and detailAddress keys;
        // the key order depends on HashMap iteration.
        String p = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this)
                .api(new AddFamilyApi())
                .body(new JsonRequestBody(p))
                .request(new HttpCallbackProxy<HttpData<AddFamilyApi.AddFamilyBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AddFamilyApi.AddFamilyBean> result) {
                        Logger.d("添加成功 --->");
                        // With an empty uid the screen stays open; after finish, FamilyActivity
                        // reloads its list in onResume.
                        if (!TextUtils.isEmpty(result.getData().getFamilyUid())) {
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        set = findViewById(R.id.set);
        name = findViewById(R.id.name);
        addr = findViewById(R.id.addr);
    }
}
