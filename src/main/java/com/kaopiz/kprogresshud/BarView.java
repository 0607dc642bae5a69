/*
 * Draws a horizontal progress bar: an outlined rounded rectangle c with a filled rounded rectangle
 * d on top, whose right edge grows with progress over max. setProgress and onSizeChanged both
 * rebuild d from the current size. c is only set on a size change, so onDraw needs layout to have
 * run.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

class BarView extends View implements Determinate {
    private Paint a, b;
    private RectF c, d;
    private float m, n;
    private int e = 100, l = 0;

    public BarView(Context context) {
        super(context);
        b();
    }

    private void b() {
        a = new Paint();
        a.setStyle(Paint.Style.STROKE);
        a.setStrokeWidth(Helper.dpToPixel(2f, getContext()));
        a.setColor(Color.WHITE);

        b = new Paint();
        b.setStyle(Paint.Style.FILL);
        b.setColor(Color.WHITE);

        n = Helper.dpToPixel(5f, getContext());
        // Built before layout, while getWidth() and getHeight() are still 0, so onSizeChanged
        // replaces this first rectangle.
        d = new RectF(n, n, (getWidth() - n) * l / e, getHeight() - n);

        m = Helper.dpToPixel(10f, getContext());
    }

    @Override
    public void setMax(int max) {
        // Only stored; d keeps its old right edge until the next setProgress or size change.
        e = max;
    }

    @Override
    public void setProgress(int progress) {
        l = progress;
        // The fill is rebuilt from the current size, as it is on each resize.
        d = new RectF(n, n, (getWidth() - n) * l / e, getHeight() - n);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(c, m, m, a);
        canvas.drawRoundRect(d, m, m, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Helper.dpToPixel(100f, getContext());
        int height = Helper.dpToPixel(20f, getContext());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = Helper.dpToPixel(2f, getContext());
        c = new RectF(padding, padding, w - padding, h - padding);
        // Right edge is (w - n) * l / e in float math: with w = 300, n = 15, l = 50 and e = 100 it
        // is 142.5, while the left edge stays at n.
        d = new RectF(n, n, (w - n) * l / e, h - n);
    }
}
