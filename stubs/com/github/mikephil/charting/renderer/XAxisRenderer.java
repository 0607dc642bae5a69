/*
 * Stand-in for MPAndroidChart's XAxisRenderer: draws one label per whole x position of the axis
 * range, text from the axis's value formatter, below (or above) the content area. Subclasses
 * change how one label is drawn by overriding drawLabel.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin, mMax;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The inverted flag is ignored, and no label positions are derived from granularity or label
     * count as in MPAndroidChart.
     */
    public void computeAxis(float min, float max, boolean inverted) {
        mMin = min;
        mMax = max;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        MPPointF anchor = new MPPointF(0.5f, bottom ? 0f : 1f);
        for (int x = (int) Math.ceil(mMin); x <= mMax; x++) {
            float[] pt = {x, 0f};
            mTrans.pointValuesToPixel(pt);
            String label = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter().getFormattedValue(x) : String.valueOf(x);
            float y = bottom ? mViewPortHandler.contentBottom() + mXAxis.getTextSize() : mViewPortHandler.getContentRect().top - 4f;
            drawLabel(c, label, pt[0], y, anchor, 0f);
        }
    }

    /**
     * Anchor and angle are ignored and the text is simply centred by the paint, whereas
     * MPAndroidChart rotates the label and places it by the anchor.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        c.drawText(formattedLabel, x, y, mAxisLabelPaint);
    }
}
