// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: what a line chart
// reads off each of its lines.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor(int index);

    float getLineWidth();
}
