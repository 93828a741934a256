// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: a point of two
// floats.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
