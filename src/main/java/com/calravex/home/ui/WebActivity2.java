/*
 * Shows an article whose HTML comes in the intent's "content" extra, under a toolbar titled with
 * the "title" extra; the back arrow finishes the screen.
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
 * 功能描述：资讯文章页面，标题取自 "title"，"content" 是文章的 HTML 正文，作为数据载入
 */
public class WebActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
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
        // 文章内的链接在本页内打开
        webview.setWebViewClient(new WebViewClient());
        // With a null base URL the HTML has no site of its own, so relative links and image paths
        // resolve against nothing; JavaScript stays at the WebView default, which is off.
        webview.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "utf-8", null);
    }
}
