// Stand-in for MPAndroidChart 3.1, a chart renderer that no registry here serves: a view shown over
// a highlighted value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
