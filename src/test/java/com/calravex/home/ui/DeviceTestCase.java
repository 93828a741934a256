package com.calravex.home.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;

/** Device screens opened as the home tab opens them, and the DialogX dialogs they ask through. */
public abstract class DeviceTestCase extends AppTestCase {

    /** An intent with the extras given as name, value pairs (the home tab puts Integer values). */
    protected static Intent intent(Class<?> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) intent.putExtra((String) extras[i], (String) extras[i + 1]);
            else intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return intent;
    }

    protected static View itemView(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, holder);
        return holder.itemView;
    }

    /** The dialog on top, once it is shown. */
    protected MessageDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog found = null;
        for (BaseDialog d : BaseDialog.getRunningDialogList()) {
            if (d instanceof MessageDialog) found = (MessageDialog) d;
        }
        assertNotNull("no dialog shown", found);
        return found;
    }

    /** Presses OK on the dialog on top, with the text typed first when given, then settles. */
    protected void confirm(String... typed) {
        MessageDialog dialog = dialog();
        if (typed.length > 0) dialog.getDialogImpl().txtInput.setText(typed[0]);
        dialog.getDialogImpl().btnSelectPositive.performClick();
        settle();
    }

    /** Lets the given time pass on the main looper, then settles. */
    protected void elapse(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Taps the toolbar's menu item, then settles. */
    protected void menu(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    protected static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    protected static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Hands the result that the finished screen set to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
