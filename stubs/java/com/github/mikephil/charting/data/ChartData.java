// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: base of the data
// a chart shows: its data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T> {

    private final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
