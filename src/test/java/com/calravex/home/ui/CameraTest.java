/*
 * Tests CameraActivity, launched with a device id, name, mac and verify code, and
 * CameraMenuActivity, opened from its set menu item. Playback is observed only through log lines
 * tagged EZStreamBase, and it is driven by calling the fake surface holder's callbacks by hand.
 * MessageDialog instances are taken from BaseDialog's running list after the looper idles. The
 * settings screen's result is handed back to the camera with receiveResult so that the unbind path
 * can be followed to the camera closing.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The camera's screen as the home tab opens it, and its settings screen. */
public class CameraTest extends AppTestCase {

    private CameraActivity camera() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("deviceId", "d-9").putExtra("deviceName", "门口")
                .putExtra("mac", "E12345678A").putExtra("validateCode", "ABCDEFG");
        // The mac and validateCode extras are what the screen needs to reach the camera's stream.
        return launch(CameraActivity.class, intent);
    }

    private static CharSequence title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle();
    }

    /** The settings screen, opened from the camera's "set" item. */
    private CameraMenuActivity settings(CameraActivity camera) {
        ((Toolbar) camera.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.set, 0);
        // The settings intent must carry the id, name and mac; it is then launched by hand, since
        // starting an activity does not create it.
        Intent intent = nextStarted(CameraMenuActivity.class);
        assertEquals("d-9", intent.getStringExtra("deviceId"));
        assertEquals("门口", intent.getStringExtra("deviceName"));
        assertEquals("E12345678A", intent.getStringExtra("mac"));
        return launch(CameraMenuActivity.class, intent);
    }

    /** The dialog on top, its views made. */
    private static MessageDialog dialog() {
        // Idling first lets a just-shown dialog build its views; the last running dialog is taken
        // as the top one.
        ShadowLooper.idleMainLooper();
        List<BaseDialog> dialogs = BaseDialog.getRunningDialogList();
        return (MessageDialog) dialogs.get(dialogs.size() - 1);
    }

    /** What the vendor's play reported so far. */
    private static String played() {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EZStreamBase")) {
            // Each message ends with a newline, so a test can match several consecutive log lines
            // as one string.
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    @Test
    public void showsTheTitleAndPlaysWhileTheSurfaceLives() {
        CameraActivity camera = camera();
        assertEquals("门口", title(camera));
        SurfaceView view = camera.findViewById(R.id.realplay_sv);
        // The fake holder never creates a surface, so each registered callback is called directly.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        // 102: the play started; the correction port that shows it on the surface opened.
        assertTrue(played().contains("message 102"));
        // No stop has been logged while the surface is still alive.
        assertFalse(played().contains("message 133"));
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        // 133: the play stopped, after its port was closed.
        assertTrue(played().contains("destroyFEC index = 0\nEZFecRealPlay. handleStopSuccess\nmessage 133"));
    }

    @Test
    public void renamesThroughTheMenuAndTheTitleFollows() {
        CameraActivity camera = camera();
        CameraMenuActivity settings = settings(camera);
        // Clicking the mac row copies the mac to the clipboard.
        settings.findViewById(R.id.mac).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("E12345678A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        settings.findViewById(R.id.name_layout).performClick();
        MessageDialog input = dialog();
        // The spaces around the typed name are trimmed before it is sent and shown.
        input.getDialogImpl().txtInput.setText(" 前门 ");
        input.getDialogImpl().btnSelectPositive.performClick();
        settle();
        String body = last("device/updateDevice").body;
        assertTrue(body, body.contains("\"deviceName\":\"前门\"") && body.contains("\"deviceId\":\"d-9\""));
        assertEquals("前门", ((TextView) settings.findViewById(R.id.name)).getText().toString());
        // The rename also reaches the camera screen's title, behind the settings screen.
        assertEquals("前门", title(camera));
    }

    @Test
    public void closesAfterAnUnbind() {
        CameraActivity camera = camera();
        CameraMenuActivity settings = settings(camera);
        settings.findViewById(R.id.unbind).performClick();
        dialog().getDialogImpl().btnSelectPositive.performClick();
        // settle lets the delete request go out and the settings screen finish.
        settle();
        assertTrue(last("device/deleteDevice").body.contains("\"deviceId\":\"d-9\""));
        assertTrue(settings.isFinishing());
        // The settings screen was started for a result, so its result code and intent are handed
        // back to the camera by hand.
        Intent started = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(started, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(camera.isFinishing());
        // The camera passes result code 101 and data "success" on to whatever screen opened it.
        assertEquals(101, shadowOf(camera).getResultCode());
        assertEquals("success", shadowOf(camera).getResultIntent().getStringExtra("data"));
    }
}
