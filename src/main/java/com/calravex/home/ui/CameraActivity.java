package com.calravex.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.event.SwitchNameEvent;
import com.videogo.openapi.ConfigLoader;
import com.videogo.openapi.PlayAPI;
import com.videogo.stream.EZFecRealPlay;
import com.videogo.stream.EZStreamParamHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摄像头: the camera's live view on realplay_sv, played by the vendor's SDK from the camera's
 * serial (its mac) while the surface exists. The "set" menu item opens CameraMenuActivity; a
 * rename there comes back as a SwitchNameEvent, and an unbind closes this screen as well.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private Toolbar toolbar;
    private SurfaceView realplay_sv;
    private String deviceId, deviceName, macNo;
    private EZFecRealPlay realPlay;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        macNo = getIntent().getStringExtra("mac");
        initStatus();
        initView();
        setListener();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        realplay_sv = findViewById(R.id.realplay_sv);
        toolbar.setTitle(deviceName);

        // The vendor's SDK init, which the app never calls, would hand it the application.
        PlayAPI.mApplication = getApplication();
        EZStreamParamHelp param = new EZStreamParamHelp();
        param.deviceSerial = macNo;
        param.cameraNo = 1;
        realPlay = new EZFecRealPlay(param, new ConfigLoader.PlayConfig());
        realPlay.setSurfaceHolds(new SurfaceHolder[]{realplay_sv.getHolder()});
        realplay_sv.getHolder().addCallback(this);

        // Only result 101 with "unbinding" closes this screen, passing 101 "success" on.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == 101 && "unbinding".equals(result.getData().getStringExtra("data"))) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "success");
                        setResult(101, intent);
                        finish();
                    }
                });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.set) {
                    Intent intent = new Intent(CameraActivity.this, CameraMenuActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("deviceName", deviceName);
                    intent.putExtra("mac", macNo);
                    intentActivityResultLauncher.launch(intent);
                }
                return false;
            }
        });
    }

    /**
     * The play reaches a surface only through a correction sub-port; type 1 shows the whole
     * picture on one port, the first surface given to setSurfaceHolds.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (realPlay.start()) {
            realPlay.openFecCorrect(1, realPlay.fecPlaceType, true);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        realPlay.closeFecCorrect(true);
        realPlay.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        realPlay.release();
    }

    /**
     * 名称修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchNameEvent event) {
        deviceName = event.name;
        toolbar.setTitle(deviceName);
    }
}
