/*
 * Shows a single image under a toolbar whose back arrow closes the screen, swapping in a second
 * drawable when the device language is English.
 */
package com.calravex.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.util.StatusBarUtil;

public class HaiBaoActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haibao);
        initStatus();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        icon = findViewById(R.id.icon);
        // Any language code other than "en" keeps the image the layout sets.
        String lang = getResources().getConfiguration().locale.getLanguage();
        if ("en".equals(lang)) {
            icon.setImageResource(R.drawable.haibao2);
        }
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
