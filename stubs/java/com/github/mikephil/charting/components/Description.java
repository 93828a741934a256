// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: the chart's
// description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
