/*
 * Shows the about screen: the layout is set, views are looked up, listeners are attached, and the
 * version label is filled from the package's version name. Two rows open the in-app web screen
 * with a title and an address passed as extras. The record-number text copies itself to the
 * clipboard, and another row hands a public site to an external browser through a chooser.
 */
package com.calravex.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.util.PackageUtils;

public class AboutActivity extends BaseActivity {


    private Toolbar toolbar;
    private TextView beianhao, version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initStatus();
        // initView must run before setListener, because the listeners are attached to fields that
        // it assigns; in the other order they would be null.
        initView();
        setListener();

        String versionName = PackageUtils.getVersionName(this);
        // Adds a "v" prefix, so version name 1.2.0 shows as v1.2.0.
        version.setText("v" + versionName );
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        beianhao = findViewById(R.id.beianhao);
        version = findViewById(R.id.version);

    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.fuwuxieyi_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page title and address as extras keyed "title" and "url" for the web
                // screen.
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.fuwuxieyi));
                intent.putExtra("url", "http://www.baidu.com");
                startActivity(intent);
            }
        });

        findViewById(R.id.yinsizhengce_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebActivity.class);
                intent.putExtra("title", getString(R.string.yinsizhengce));
                // Points at a bundled HTML file in the app's assets rather than a remote address.
                intent.putExtra("url", "file:///android_asset/PrivacyAgreement.html");
                startActivity(intent);
            }
        });

        beianhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("message", beianhao.getText().toString().trim());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // Confirms the copy; the copied text was trimmed of surrounding whitespace first.
                Toast.makeText(AboutActivity.this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.gongxin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(AboutActivity.this, "https://beian.miit.gov.cn/");

            }
        });
    }

    //外链跳转
    public void openBrowser(Context context, String url) {
        Logger.i("url ---> " + url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this address,
        // so the chooser starts only when something can open it, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Logger.i("lina = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // A chooser lets the user pick a browser each time instead of falling through to a
            // default.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }
}
