/*
 * Shows a web page under a toolbar: the intent's "title" extra becomes the toolbar title, the back
 * arrow finishes the screen, and the intent's "url" extra is loaded into the WebView with
 * JavaScript and DOM storage turned on.
 */
package com.calravex.home.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;

/**
 * 功能描述：网页页面，标题取自 "title"，加载 "url"（http(s)、file:///android_asset/... 或扫码得到的邀请链接）
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initStatus();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages that use localStorage or sessionStorage keep that data while this
        // WebView lives.
        webview.getSettings().setDomStorageEnabled(true);
        // 链接在本页内打开，不跳到外部浏览器
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
