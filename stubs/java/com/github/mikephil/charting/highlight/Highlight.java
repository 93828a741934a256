// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: a highlighted
// value; the app only passes null, which clears the highlights.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
