/*
 * Shows the activity_zx layout, with nothing more than what BaseActivity itself adds.
 */
package com.calravex.home.ui;

import android.os.Bundle;

import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;

public class ZXActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx);
    }
}
