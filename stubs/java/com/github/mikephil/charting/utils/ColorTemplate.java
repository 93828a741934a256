// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** "#RRGGBB" to an opaque colour. */
    public static int rgb(String hex) {
        int color = Integer.parseInt(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }
}
