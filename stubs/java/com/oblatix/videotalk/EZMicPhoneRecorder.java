/* Stand-in for the camera vendor's microphone capture, which pushes encoded audio into the talk
 * session. There is no microphone here: nothing is captured or pushed. */
package com.oblatix.videotalk;

import android.content.Context;
import android.os.Handler;

import com.oblatix.mediarecoder.controller.audio.NormalAudioController;

public class EZMicPhoneRecorder {

    public EZMicPhoneRecorder(Context context, NormalAudioController controller) {
    }

    public void setHandler(long talkHandle, Handler handler, int type, boolean hardEncode) {
    }

    public void setCanPushData(boolean canPushData) {
    }

    public void start() {
    }

    public void stop() {
    }
}
