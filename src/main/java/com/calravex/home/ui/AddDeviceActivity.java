package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;

/**
 * 添加设备: one tile for each kind of device, opening its add screen with the extras it reads.
 * Device types as the home tab reads them: 1 gateway, 2 camera, 3 smoke alarm, 4 switch,
 * 5 socket, 6 gas alarm; a gateway's type is 1 for 4G and 2 for Wi-Fi.
 */
public class AddDeviceActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        initStatus();
        toolbar = findViewById(R.id.toolbar);
        setListener();
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.gateway_4g).setOnClickListener(v -> openGateway(1));
        findViewById(R.id.gateway_wifi).setOnClickListener(v -> openGateway(2));
        findViewById(R.id.smart_camera).setOnClickListener(v -> open(AddCameraActivity.class, 2, R.string.camera));
        findViewById(R.id.smoke_alarm).setOnClickListener(v -> open(AddSmokeActivity.class, 3, R.string.smoke_alarm));
        findViewById(R.id.smart_switch).setOnClickListener(v -> open(AddSocketSwitchActivity.class, 4, R.string.smart_switch));
        findViewById(R.id.smart_socket).setOnClickListener(v -> open(AddTestActivity.class, 5, R.string.smart_socket));
        findViewById(R.id.gas_alarm).setOnClickListener(v -> open(AddSmokeActivity.class, 6, R.string.gas_alarm));
    }

    private void openGateway(int type) {
        Intent intent = new Intent(this, AddGatawayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deviceType", 1);
        startActivity(intent);
    }

    private void open(Class<?> screen, int deviceType, int titleName) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("titleName", getString(titleName));
        startActivity(intent);
    }
}
