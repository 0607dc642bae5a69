/*
 * Draws a fixed-size ring that shows progress. setMax and setProgress store the range and current
 * value, onDraw splits a full circle into two arcs in that proportion, and onSizeChanged builds
 * the rectangle both arcs use. That rectangle is first set on a size change, so drawing relies on
 * layout having run.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class AnnularView extends View implements Determinate {
    /**
     * Paint a draws the filled arc in white and b draws the rest in a color resource; both are
     * strokes of equal width.
     */
    private Paint a, b;
    private RectF c;
    private int d = 100, e = 0;

    public AnnularView(Context context) {
        super(context);
        b(context);
    }

    private void b(Context context) {
        a = new Paint();
        a.setStyle(Paint.Style.STROKE);
        a.setStrokeWidth(Helper.dpToPixel(3f, getContext()));
        a.setColor(Color.WHITE);

        b = new Paint();
        b.setStyle(Paint.Style.STROKE);
        b.setStrokeWidth(Helper.dpToPixel(3f, getContext()));
        b.setColor(androidx.core.content.ContextCompat.getColor(context, h_2.b));
    }

    @Override
    public void setMax(int max) {
        // Only stored and no redraw is requested, so a new max shows on the next setProgress or
        // invalidate.
        d = max;
    }

    @Override
    public void setProgress(int progress) {
        // e is the filled part that onDraw turns into the sweep angle.
        e = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Filled part of the ring starts at the top and runs clockwise
        float angle = (e * 360f / d);
        canvas.drawArc(c, 270, angle, false, a);
        canvas.drawArc(c, 270 + angle, 360f - angle, false, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Helper.dpToPixel(40f, getContext());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by 10 pixels, not dp, on every side.
        c = new RectF(10, 10, w - 10, h - 10);
    }
}
