/*
 * Stand-in for MPAndroidChart's BarLineChartBase: adds the two y axes, their transformers and the
 * x-axis renderer, and draws the data plainly: bars (or points for scatter data) scaled into the
 * view, value labels from each data set's formatter, then the x-axis labels. Touch, zoom and
 * scrolling are not simulated: those setters are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected boolean mDrawValueAboveBar = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setVisibleXRangeMinimum(float minXRange) {
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    public void moveViewToX(float xValue) {
    }

    public void fitScreen() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() * 1.5f : 0f;
        float pad = 8f * density;
        mViewPortHandler.restrainViewPort(pad, pad, pad, pad + labels + mExtraBottomOffset * density, getWidth(), getHeight());
        float xMin = mData.getXMin() - 0.5f, xMax = mData.getXMax() + 0.5f;
        // The y range always takes in zero and its top is raised by a tenth; minimum and maximum
        // set on the YAxis objects are not read here, unlike the real chart.
        float yMin = Math.min(0f, mData.getYMin()), yMax = Math.max(mData.getYMax(), yMin + 1f) * 1.1f;
        mLeftAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
        mRightAxisTransformer.prepareMatrixValuePx(xMin, xMax - xMin, yMax - yMin, yMin);
        float half = mData instanceof BarData ? ((BarData) mData).getBarWidth() / 2f : 0f;
        // Every set is drawn through the left transformer whatever its axis dependency, values are
        // drawn for every entry, and non-bar data becomes dots of a fixed size.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setTextSize(set.getValueTextSize() * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pts = {e.getX() - half, e.getY(), e.getX() + half, Math.max(yMin, 0f)};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                mPaint.setColor(set.getColor(i));
                if (half > 0f) {
                    canvas.drawRect(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]), mPaint);
                } else {
                    canvas.drawCircle(pts[0], pts[1], 4f * density, mPaint);
                }
                String value = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
                float y = mDrawValueAboveBar ? pts[1] - 4f * density : pts[1] + mPaint.getTextSize();
                canvas.drawText(value, (pts[0] + pts[2]) / 2f, y, mPaint);
            }
        }
        // Only the x-axis labels are rendered; its axis line and grid lines are not drawn, unlike
        // the real chart.
        mXAxisRenderer.computeAxis(xMin, xMax, false);
        mXAxisRenderer.renderAxisLabels(canvas);
    }
}
