/*
 * Stand-in for the date-time picker dialog of com.loper7.date_time_picker, which no registry
 * serves: a dialog of NumberPickers, built in code, for the display types the app passes
 * (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second), bounded by the min and max time. Its
 * confirm button hands the chosen time in milliseconds to the setOnChoose callback. Fields that
 * are not displayed take their lowest value in range (a month picker gives the 1st at 00:00:00).
 * The "back to now" button, the focus-date line and the second visual style are not part of it;
 * every caller turns them off or leaves the default.
 */
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A plain centred Dialog, whereas the library's CardDatePickerDialog is a bottom sheet that slides
 * up from the bottom of the screen.
 */
public class CardDatePickerDialog extends Dialog {

    public static final Companion Companion = new Companion();

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] LOWEST = {0, 0, 1, 0, 0, 0};
    private static final int[] HIGHEST = {0, 11, 31, 23, 59, 59};
    /** Months are shown 1-12 for Calendar's 0-11. */
    private static final int[] SHOWN_OFFSET = {0, 1, 0, 0, 0, 0};

    private final Builder builder;
    private final int[] min;
    private final int[] max;
    private final int[] value;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private CardDatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        min = fields(builder.minTime);
        max = fields(builder.maxTime);
        value = fields(Math.max(builder.minTime, Math.min(builder.maxTime, System.currentTimeMillis())));
        Context context = builder.context;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        for (int type : builder.displayTypes) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldValue, newValue) -> {
                value[type] = newValue - SHOWN_OFFSET[type];
                normalize(type + 1);
            });
            pickers[type] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            if (builder.labels != null && type < builder.labels.length) {
                label.setText(builder.labels[type]);
            }
            wheels.addView(label);
        }
        root.addView(wheels);

        Button choose = new Button(context);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(value[0], value[1], value[2], value[3], value[4], value[5]);
            dismiss();
            if (builder.onChoose != null) {
                builder.onChoose.invoke(chosen.getTimeInMillis());
            }
        });
        root.addView(choose);
        if (builder.themeColor != null) {
            title.setTextColor(builder.themeColor);
            choose.setTextColor(builder.themeColor);
        }
        setContentView(root);
        normalize(0);
    }

    private static int[] fields(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int[] fields = new int[6];
        for (int i = 0; i < 6; i++) {
            fields[i] = calendar.get(FIELDS[i]);
        }
        return fields;
    }

    /** Whether value agrees with bound in every field above index. */
    private boolean sameAbove(int[] bound, int index) {
        for (int i = 0; i < index; i++) {
            if (value[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    /** Sets the range of each field from index down, from the fields above it and the bounds. */
    private void normalize(int index) {
        for (int i = index; i < 6; i++) {
            int low = sameAbove(min, i) ? min[i] : LOWEST[i];
            int high;
            if (sameAbove(max, i)) {
                high = max[i];
            } else if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(value[0], value[1], 1);
                high = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                high = HIGHEST[i];
            }
            NumberPicker picker = pickers[i];
            value[i] = picker == null ? low : Math.max(low, Math.min(high, value[i]));
            if (picker != null) {
                picker.setMinValue(low + SHOWN_OFFSET[i]);
                picker.setMaxValue(high + SHOWN_OFFSET[i]);
                picker.setValue(value[i] + SHOWN_OFFSET[i]);
                picker.setWrapSelectorWheel(builder.wrapSelectorWheel);
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Builder builder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {

        private final Context context;
        private String title;
        private int[] displayTypes = {0, 1, 2, 3, 4, 5};
        private long minTime;
        private long maxTime;
        private String[] labels;
        private String chooseText;
        private Function1<Long, Unit> onChoose;
        private Integer themeColor;
        private boolean wrapSelectorWheel = true;

        private Builder(Context context) {
            this.context = context;
            Calendar bound = Calendar.getInstance();
            bound.clear();
            bound.set(1970, Calendar.JANUARY, 1);
            minTime = bound.getTimeInMillis();
            bound.set(2099, Calendar.DECEMBER, 31, 23, 59, 59);
            maxTime = bound.getTimeInMillis();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showBackNow(boolean show) {
            return this;
        }

        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        public Builder setWrapSelectorWheel(boolean wrap) {
            wrapSelectorWheel = wrap;
            return this;
        }

        /** The pickers shown, in order: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second. */
        public Builder setDisplayType(int... types) {
            displayTypes = types;
            return this;
        }

        public Builder setMinTime(long time) {
            minTime = time;
            return this;
        }

        public Builder setMaxTime(long time) {
            maxTime = time;
            return this;
        }

        public Builder setChooseDateModel(int model) {
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** The label after each picker, indexed by display type. */
        public Builder setLabelText(String... labels) {
            this.labels = labels;
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> onChoose) {
            chooseText = text;
            this.onChoose = onChoose;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
