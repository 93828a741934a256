// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: a line chart
// view. Each data set is drawn as a plain polyline in its colour over the axes' ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> implements LineDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Sets the axes' ranges from the data (a maximum set on an axis stays), then redraws. */
    @Override
    public void notifyDataSetChanged() {
        if (getData() != null) {
            float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
            float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
            for (ILineDataSet set : getData().getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
            if (xMin > xMax) {
                xMin = xMax = yMin = yMax = 0f;
            }
            // The axes take the bare data range here. MPAndroidChart also pads the y axes by their
            // top and bottom spacing, so here the highest and lowest values touch the area's
            // edges.
            xAxis.calculate(xMin, xMax);
            axisLeft.calculate(yMin, yMax);
            axisRight.calculate(yMin, yMax);
        }
        super.notifyDataSetChanged();
    }

    /** Shows the whole data again; this chart never zooms, so it only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /**
     * Stored only and never read while drawing, unlike MPAndroidChart, which fills the grid
     * background when this is on.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Each set is a bare path in its first colour. MPAndroidChart also draws axes, grid lines,
     * circles and values, none of which appear here.
     */
    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float xMin = xAxis.getAxisMinimum();
        float yMin = axisLeft.getAxisMinimum();
        float xRange = span(xAxis);
        float yRange = span(axisLeft);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : getData().getDataSets()) {
            List<Entry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = area.left + (values.get(i).getX() - xMin) / xRange * area.width();
                float y = area.bottom - (values.get(i).getY() - yMin) / yRange * area.height() * phaseY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    private static float span(AxisBase axis) {
        float span = axis.getAxisMaximum() - axis.getAxisMinimum();
        return span > 0f ? span : 1f;
    }
}
