/* Stand-in for MPAndroidChart's Description (the chart's corner text); this renderer draws none. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
