/* Stand-in for the camera vendor's frame pump from a screen capture into the talk session. There
 * is no native session here: nothing is pushed, and a local record can start only while the
 * recorder runs. */
package com.oblatix.videotalk;

import android.os.Handler;

import com.oblatix.mediarecoder.screenrecoder.ScreenRecorder;

public class MediaProcessor implements ScreenRecorder.OnCodecListener {

    public MediaProcessor(int type, Handler handler) {
    }

    public void setTalkHandle(long talkHandle) {
    }

    public void onStartBefore() {
    }

    public void onStartOver() {
    }

    public void onStop() {
    }

    public void setCanPushData(boolean canPushData) {
    }

    public boolean startLocalVideoRecord(ScreenRecorder recorder, String path) {
        return recorder != null && recorder.isStarted();
    }

    public void stopLocalVideoRecord() {
    }
}
