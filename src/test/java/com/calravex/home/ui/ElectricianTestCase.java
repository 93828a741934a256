package com.calravex.home.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Helpers of the electrician-service tests: a host for the tab fragment, list rows, dialogs. */
@Config(qualifiers = "zh")
public abstract class ElectricianTestCase extends AppTestCase {

    /** A plain activity in the app's theme showing the fragment named by the "fragment" extra. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(R.style.Theme_Home);
            super.onCreate(state);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    protected Host host(Class<? extends Fragment> fragment) {
        return launch(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("fragment", fragment.getName()));
    }

    /** The row at the position of the list, laid out tall enough to hold every row. */
    protected static View row(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    protected static int count(View parent, int listId) {
        return ((RecyclerView) parent.findViewById(listId)).getAdapter().getItemCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the DialogX dialogs shown since the last call bind and open. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** The view of the DialogX dialog opened last (its custom layout lies inside it). */
    protected View lastDialog() {
        idle();
        BaseDialog dialog = BaseDialog.getRunningDialogList().get(BaseDialog.getRunningDialogList().size() - 1);
        return dialog.getDialogView();
    }
}
