// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: base of the axes:
// the range, grid and limit-line settings.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private float axisMinimum;
    private float axisMaximum;
    private boolean customMaximum;
    private float[] gridDash;
    private boolean drawLimitLinesBehindData;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** A maximum set here stays; otherwise the data sets it. */
    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    /** Takes the range from the data, keeping a maximum that was set. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = dataMin;
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
    }
}
