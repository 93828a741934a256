// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: the data set of a
// pie chart; value settings go to it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public void setValueFormatter(ValueFormatter formatter) {
        getDataSets().get(0).setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        getDataSets().get(0).setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        getDataSets().get(0).setValueTextColor(color);
    }
}
