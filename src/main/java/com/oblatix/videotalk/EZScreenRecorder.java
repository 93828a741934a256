/*
 * Captures the device screen through MediaProjection and feeds the encoder output into a
 * MediaProcessor bound to a native talk handle. The caller first calls requestPermission, which
 * records the real display metrics and launches the system capture prompt, then passes the
 * returned Intent to createMediaProjection, which builds the ScreenRecorder and a size-limited
 * configuration. start registers the processor as codec listener and starts capture only if the
 * recorder exists and is not running; stop reverses this. mCanPushData remembers the caller's push
 * state so setPortrait can pause and restore it.
 */
package com.oblatix.videotalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.screenrecoder.ScreenRecorder;

public class EZScreenRecorder {

    private long nativeHandle;
    private Context mContext;
    private MediaProcessor mediaProcessor;
    private MediaProjectionManager mMediaProjectionManager;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private VideoConfiguration mVideoConfiguration;
    private ScreenRecorder mScreenRecorder;

    public EZScreenRecorder(long nativeHandle, Handler handler) {

        this.mediaProcessor = new MediaProcessor(7, handler);
        this.mediaProcessor.setTalkHandle(nativeHandle);
        this.nativeHandle = nativeHandle;
    }

    private String mShareScreenName;

    /**
     * Takes bitrate, key-frame interval, mime and frame rate from the argument but keeps the width
     * and height of the current configuration, so createMediaProjection must have run first. The
     * new configuration is pushed to an existing recorder and returned.
     */
    public VideoConfiguration setVideoConfiguration(VideoConfiguration ScreenVideoConfiguration){
        // 屏幕共享的配置，分辨率沿用当前配置
        mVideoConfiguration = new VideoConfiguration.Builder().
                setBps(ScreenVideoConfiguration.bps, ScreenVideoConfiguration.maxBps)
                .setIfi(ScreenVideoConfiguration.ifi)
                .setSize(mVideoConfiguration.width, mVideoConfiguration.height)
                .setMime(ScreenVideoConfiguration.mime)
                .setFps(ScreenVideoConfiguration.fps)
                .build();
        if (mScreenRecorder != null){
            mScreenRecorder.setVideoConfiguration(mVideoConfiguration);
        }
        return mVideoConfiguration;
    }


    public boolean requestPermission(Activity activity, int requestCode, String shareScreenName) {
        mContext = activity.getApplicationContext();
        mShareScreenName = shareScreenName;
        //获取屏幕真实尺寸
        Display defaultDisplay = activity.getWindowManager().
                getDefaultDisplay();
        // getRealMetrics gives the full display size including system decorations; this size later
        // drives the capture size.
        defaultDisplay.getRealMetrics(displayMetrics);
        mMediaProjectionManager = (MediaProjectionManager) mContext
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent screenCaptureIntent = mMediaProjectionManager.
                createScreenCaptureIntent();
        // The result arrives in the activity's onActivityResult under requestCode, and its Intent
        // is what createMediaProjection expects. The method always returns true.
        activity.startActivityForResult(screenCaptureIntent,requestCode);
        return true;
    }

    /**
     * Passes RESULT_OK whatever the real result was, so it belongs after the user granted capture,
     * and after requestPermission has set the manager and display metrics.
     */
    public void createMediaProjection(Intent data){
        MediaProjection mediaProjection = mMediaProjectionManager.
                getMediaProjection(Activity.RESULT_OK,data);
        mScreenRecorder = new ScreenRecorder(mediaProjection,displayMetrics);
        createDefaultConfiguration(displayMetrics.widthPixels,displayMetrics.heightPixels);
        mScreenRecorder.setVideoConfiguration(mVideoConfiguration);
    }

    /**
     * Shrinks the size to fit within 720x1280 while keeping the aspect ratio, using the larger of
     * the two ratios. Example: 1080x2340 gives 1.5 and 1.828125, so the size becomes 590x1280
     * after truncation. A default configuration at 10 fps, bps 1048576 and max 2097152 is built
     * only if none exists; otherwise only its size is overwritten.
     */
    private void createDefaultConfiguration(int width, int height) {
        float scale = 1.0f;

        if (width > 720 || height > 1280) {
            float hmScale;
            float vScale;
            hmScale = width * 1.f / 720;
            vScale = height * 1.f / 1280;
            scale = Math.max(hmScale, vScale);
        }
        if (mVideoConfiguration == null) {
            mVideoConfiguration = new VideoConfiguration.Builder().setFps(10).
                    setIfi(4).setBps(1048576, 2097152).build();
        }
        mVideoConfiguration.width = (int) (width / scale);
        mVideoConfiguration.height = (int) (height / scale);
    }

    public int start(){
        int ret = -1;
        // Returns 0 only when this call started capture, and -1 when there is no recorder yet or
        // it is already running; the processor hooks bracket the recorder start.
        if (mScreenRecorder != null && !mScreenRecorder.isStarted()) {
            mScreenRecorder.setOnCodecListener(mediaProcessor);
            mediaProcessor.onStartBefore();
            mScreenRecorder.start();
            mediaProcessor.onStartOver();
            ret = 0;
        }
        return ret;
    }

    public void stop(){
        if (mScreenRecorder != null && mScreenRecorder.isStarted()) {
            mScreenRecorder.stop();
            mediaProcessor.onStop();
        }
    }

    /**
     * The caller's last choice, restored after setPortrait's temporary pause.
     */
    private boolean mCanPushData = true;

    public void setCanPushData(boolean canPushData){
        mCanPushData = canPushData;
        mediaProcessor.setCanPushData(canPushData);
    }

    public void requestSyncFrame(){
        if (mScreenRecorder != null){
            mScreenRecorder.requestSyncFrame();
        }
    }

    public boolean startLocalVideoRecord(String recordPath){
        return mediaProcessor.startLocalVideoRecord(mScreenRecorder,recordPath);
    }

    public void stopLocalVideoRecord(){
        mediaProcessor.stopLocalVideoRecord();
    }

    /**
     * Pushing is turned off while the recorder changes orientation, then set back to the caller's
     * last choice; without a recorder nothing changes.
     */
    public void setPortrait(boolean isPortrait){
        if (mScreenRecorder != null){
            mediaProcessor.setCanPushData(false);
            mScreenRecorder.setPortrait(isPortrait);
            mediaProcessor.setCanPushData(mCanPushData);
        }
    }

    /**
     * Needs the recorder built by createMediaProjection; the result is whatever the recorder
     * reports.
     */
    public boolean setScreenBps(int bps){
        return mScreenRecorder.setVideoBps(bps);
    }

    public String getShareName() {
        return mShareScreenName;
    }
}
