/*
 * Drives one EZScreenRecorder through its life on a Robolectric activity. start returns -1 until
 * requestPermission and createMediaProjection have both run, then returns 0 once and -1 while
 * capture is running. After stop, local recording is refused and start returns 0 again without a
 * new permission request.
 */
package com.oblatix.videotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen-share capture starts and stops over its recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EZScreenRecorderTest {

    @Test
    public void startsAndStopsOnlyOnceTheProjectionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EZScreenRecorder recorder = new EZScreenRecorder(1, new Handler(Looper.getMainLooper()));
        assertEquals(-1, recorder.start());

        assertTrue(recorder.requestPermission(activity, 5, "屏幕"));
        // The share name given to requestPermission is the one getShareName returns.
        assertEquals("屏幕", recorder.getShareName());
        // An empty Intent is enough for createMediaProjection here to let the next start succeed.
        recorder.createMediaProjection(new Intent());
        assertEquals(0, recorder.start());
        assertEquals(-1, recorder.start());
        // Local recording is accepted while capture runs and refused once stop has run.
        assertTrue(recorder.startLocalVideoRecord("/tmp/x.mp4"));

        recorder.stop();
        assertFalse(recorder.startLocalVideoRecord("/tmp/x.mp4"));
        assertEquals(0, recorder.start());
    }
}
