/* Stand-in for MPAndroidChart's YAxis: a value axis on the left or right side. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency position) {
    }
}
