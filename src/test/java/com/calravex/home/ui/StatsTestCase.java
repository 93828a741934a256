/*
 * Helpers for the statistics and alarm tests. pick turns the wheels of whatever date picker dialog
 * is open and then confirms it. line flattens a LineChart into one string that can be compared in
 * a single assertion. pick walks the dialog's view tree once and uses that flat list first for the
 * wheels and then for the buttons.
 */
package com.calravex.home.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.calravex.home.AppTestCase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the statistics and alarm tests: the date picker and what a line chart holds. */
public abstract class StatsTestCase extends AppTestCase {

    /** In the open date picker, turns its wheels to the values (as shown) and confirms. */
    protected void pick(int... shown) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // Values are given out in tree order, so shown needs one entry per NumberPicker in the
        // order they appear. Too few entries throws ArrayIndexOutOfBoundsException.
        int wheel = 0;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) view;
                int old = picker.getValue();
                picker.setValue(shown[wheel++]);
                // NumberPicker.setValue does not notify the change listener, so the listener is
                // called by hand so the dialog sees the new value.
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, picker.getValue());
            }
        }
        for (View view : views) {
            if (view instanceof Button) {
                // Every Button found in the tree is clicked, in tree order.
                view.performClick();
            }
        }
        settle();
    }

    /**
     * Depth-first, with each parent added before its children, which fixes the wheel order that
     * pick relies on.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The chart's single line as "x:y" pairs and its x labels, e.g. "[0.0:219.5, 2.0:221.0] 00:00,01:00". */
    protected static String line(LineChart chart) {
        List<String> points = new ArrayList<>();
        for (Entry e : chart.getData().getDataSets().get(0).getValues()) {
            points.add(e.getX() + ":" + e.getY());
        }
        List<String> labels = new ArrayList<>();
        // Labels are requested for each whole x from 0 up to below the axis maximum. For example,
        // a maximum of 2.0 yields the labels for 0 and 1.
        for (int i = 0; i < chart.getXAxis().getAxisMaximum(); i++) {
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(i));
        }
        return points + " " + String.join(",", labels);
    }
}
