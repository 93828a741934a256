/* Stand-in for the camera vendor's camera capture, which pushes encoded frames into the talk
 * session. There is no camera here: nothing is captured or pushed. */
package com.oblatix.videotalk;

import android.os.Handler;

import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.video.MyRenderer;

public class EZCameraRecorder {

    public EZCameraRecorder(MyRenderer renderer) {
    }

    public void setHandler(long talkHandle, Handler handler, int type) {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
    }

    public void setCanPushData(boolean canPushData) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void startLocalVideoRecord(String path) {
    }

    public void stopLocalVideoRecord() {
    }
}
