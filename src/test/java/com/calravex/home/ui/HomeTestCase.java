package com.calravex.home.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Helpers of the home tab and room tests: a plain host for the tab fragments, list rows, dialogs. */
public abstract class HomeTestCase extends AppTestCase {

    /** A plain activity in the app's theme showing the fragments named by the "fragment" extra. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(R.style.Theme_Home);
            super.onCreate(state);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (String name : getIntent().getStringExtra("fragment").split(",")) {
                transaction.add(android.R.id.content, getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), name));
            }
            transaction.commitNow();
        }
    }

    @SafeVarargs
    protected final Host host(Class<? extends Fragment>... fragments) {
        StringBuilder names = new StringBuilder();
        for (Class<? extends Fragment> fragment : fragments) {
            names.append(names.length() > 0 ? "," : "").append(fragment.getName());
        }
        return launch(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("fragment", names.toString()));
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

    /** Types the input (unless null) into the open DialogX dialog, then presses its OK button. */
    protected void answerDialog(Activity activity, String input) {
        settle();
        View root = activity.getWindow().getDecorView();
        if (input != null) {
            ((EditText) root.findViewById(com.kongzue.dialogx.R.id.txt_input)).setText(input);
        }
        root.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }
}
