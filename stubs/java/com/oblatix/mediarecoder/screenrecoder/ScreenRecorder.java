/* Stand-in for the camera vendor's screen recorder (a MediaProjection feeding a video encoder).
 * There is no screen capture or encoder here: it keeps its settings and whether it runs. */
package com.oblatix.mediarecoder.screenrecoder;

import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;

public class ScreenRecorder {

    /** Receives the encoder's output; there is no encoder here to call it. */
    public interface OnCodecListener {
    }

    private VideoConfiguration configuration;
    private boolean started;

    public ScreenRecorder(MediaProjection projection, DisplayMetrics metrics) {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isStarted() {
        return started;
    }

    public void setOnCodecListener(OnCodecListener listener) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestSyncFrame() {
    }

    /** Turns the frame when the orientation changes. */
    public void setPortrait(boolean portrait) {
        if (portrait != configuration.height > configuration.width) {
            int width = configuration.width;
            configuration.width = configuration.height;
            configuration.height = width;
        }
    }

    /** A bit rate above the configured maximum is refused. */
    public boolean setVideoBps(int bps) {
        if (bps > configuration.maxBps) {
            return false;
        }
        configuration.bps = bps;
        return true;
    }
}
