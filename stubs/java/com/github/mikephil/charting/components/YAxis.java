// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: a y axis (left or
// right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
