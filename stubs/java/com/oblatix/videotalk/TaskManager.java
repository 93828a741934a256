/* Stand-in for the camera vendor's worker thread of a talk session: a HandlerThread. */
package com.oblatix.videotalk;

import android.os.HandlerThread;
import android.os.Looper;

public class TaskManager {
    private final HandlerThread thread = new HandlerThread("EZTalkTask");

    public TaskManager() {
        thread.start();
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void quit() {
        thread.quitSafely();
    }
}
