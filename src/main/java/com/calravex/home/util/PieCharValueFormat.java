/*
 * Formats pie chart slice labels as percentages with one decimal and a "%" sign when the chart is
 * in percent mode, and as whole numbers otherwise. getPieLabel consults the chart given to the
 * constructor for that mode; without a chart every label is the raw value.
 */
package com.calravex.home.util;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieCharValueFormat extends ValueFormatter {
 
    private PieChart pieChart;

    private boolean percentSignSeparated = true;
   
    public PieCharValueFormat() {

    }

    public PieCharValueFormat(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }

    public PieCharValueFormat(PieChart pieChart, boolean percentSignSeparated) {
        this(pieChart);
        this.percentSignSeparated = percentSignSeparated;
    }

    @Override
    public String getFormattedValue(float value) {
        // 转成带“%”字符串格式
        String valueStr = String.format("%.1f", value);
        // "%.1f" rounds to one decimal using the default locale, so 12.345 becomes "12.3%".
        String res = valueStr + "%";
        return res;
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        // With no chart the raw branch is taken; the int cast truncates, so 7.9 is shown as "7".
        if (pieChart != null && pieChart.isUsePercentValuesEnabled())
        {
            // Converted to percentage
            return getFormattedValue(value);
        }
        else
        {
            // raw value, skip percentage sign
            return "" + (int) value;
        }
    }
}
