/* Stand-in for the camera vendor's talk SDK: the app's log callback. */
package com.oblatix.videotalk;

public interface EZLogCallback {
    void onRcvLog(int level, String msg);
}
