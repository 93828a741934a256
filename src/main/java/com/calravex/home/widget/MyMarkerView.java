package com.calravex.home.widget;

import android.content.Context;
import android.widget.TextView;

import com.calravex.home.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The line charts' marker (layout mark_view): shows the value of the highlighted entry.
 */
public class MyMarkerView extends MarkerView {

    private final TextView content;

    public MyMarkerView(Context context) {
        super(context, R.layout.mark_view);
        content = findViewById(R.id.content);
    }

    /** Called by the chart with the entry it highlights. */
    public void refreshContent(Entry e, Highlight highlight) {
        content.setText(String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }
}
