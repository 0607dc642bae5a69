/* Stand-in for MPAndroidChart's Transformer: maps chart values to pixels inside the view port (no zoom, no matrix). */
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin, deltaX = 1f, yMin, deltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xMin = xChartMin;
        this.deltaX = deltaX == 0f ? 1f : deltaX;
        this.deltaY = deltaY == 0f ? 1f : deltaY;
        this.yMin = yChartMin;
    }

    /** Turns value pairs {x0, y0, x1, y1, ...} into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - xMin) / deltaX * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - yMin) / deltaY * mViewPortHandler.contentHeight();
        }
    }
}
