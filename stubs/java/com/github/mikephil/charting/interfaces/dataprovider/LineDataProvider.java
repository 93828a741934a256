// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: the line chart as
// handed to a fill formatter.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
