/*
 * Shows a splash image for three seconds, then opens LoginActivity when no token is stored in MMKV
 * and MainActivity otherwise, finishing itself either way. Meanwhile, if a token exists, it
 * fetches the user's profile and caches the uid, nickname, avatar and mobile in MMKV. The token is
 * read twice: once before the fetch and again when the delay ends.
 */
package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.splashscreen.SplashScreen;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.GetUserInfoApi;
import com.calravex.home.http.api.LoginCodeApi;
import com.calravex.home.http.model.HttpData;

public class SplashActivity  extends BaseActivity {

    private ImageView imageView;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread;
     * onDestroy clears it so a pending navigation cannot fire after the activity is gone.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.installSplashScreen(this);
        setContentView(R.layout.activity_splash);

        imageView = (ImageView) findViewById(R.id.imageView);


        initStatus();
        initData();
        // Runs after 3000 ms, and the token is read at that moment rather than when the runnable
        // is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an English locale swaps the image; other languages keep the layout's default. Done
        // in onResume so the check repeats each time the screen returns to the foreground.
        if("en".equals(getResources().getConfiguration().locale.getLanguage())){
            imageView.setImageResource(R.drawable.yidongye_img2);
        }
    }

    private void initData() {
        //获取用户信息
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))) {
            return;
        }

        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(new HttpCallbackProxy<HttpData<LoginCodeApi.LoginBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<LoginCodeApi.LoginBean> result) {
                        Logger.d("用户信息获取成功 --->");
                        MMKV mmkv = MMKV.defaultMMKV();
                        // Each profile field is stored under its own MMKV key, overwriting any
                        // earlier cached value.
                        mmkv.encode("userUid", result.getData().getUserUid());
                        mmkv.encode("nickname", result.getData().getNickname());
                        mmkv.encode("avatar", result.getData().getAvatar());
                        mmkv.encode("mobile", result.getData().getMobile());
                    }
                });
    }
}
