package com.pelnotra.dog.ui.view;

import android.view.View;

/**
 * Computes measure specs for the owner view so that width divided by height equals aspectRatio.
 * The results are read through the getters after onMeasure.
 */
public class AspectRatioLayoutMeasurer {

    private final View owner;

    /* Measured dimensions */
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    private boolean aspectEnabled = true;

    /**
     * Zero disables the ratio. For example, a ratio of 1.5 with a width of 300 gives a height of
     * 200.
     */
    private float aspectRatio = 0;

    private boolean forceHeightBasedOnWidth;

    private boolean forceWidthBasedOnHeight;

    private boolean matchWidth;

    private boolean matchHeight;

    public AspectRatioLayoutMeasurer(View owner) {
        this.owner = owner;
    }

    /**
     * Unlike the setters, this does not request a layout, so it suits values set before the first
     * measure pass.
     */
    public void initValues(float aspectRatio, boolean matchWidth, boolean matchHeight) {
        this.aspectRatio = aspectRatio;
        this.matchWidth = matchWidth;
        this.matchHeight = matchHeight;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        owner.requestLayout();
    }

    public void disableAspectRatio() {
        this.aspectEnabled = false;
        owner.requestLayout();
    }

    public void enableAspectRatio() {
        this.aspectEnabled = true;
        owner.requestLayout();
    }

    public void setForceHeightBasedOnWidth(boolean forceHeightBasedOnWidth) {
        this.forceHeightBasedOnWidth = forceHeightBasedOnWidth;
        owner.requestLayout();
    }

    public void setForceWidthBasedOnHeight(boolean forceWidthBasedOnHeight) {
        this.forceWidthBasedOnHeight = forceWidthBasedOnHeight;
        owner.requestLayout();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectEnabled && aspectRatio != 0) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // No size available in either direction: accept the specs as they are.
            if (widthSize == 0 && heightSize == 0) {
                measureCompleted(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Are we forcing the height to match the width?
            if (forceHeightBasedOnWidth) {
                // The forced modes ignore padding and the match flags, and this one wins when both
                // are set. Adding 0.5 before the int cast rounds to the nearest pixel.
                measureCompletedExactly(widthSize, (int) (widthSize / aspectRatio + 0.5));
                return;
            }

            // Are we forcing the width to match the height?
            if (forceWidthBasedOnHeight) {
                measureCompletedExactly((int) (heightSize * aspectRatio + 0.5), heightSize);
                return;
            }

            // Subtract the padding from the available width and height.
            int horizontalPadding = owner.getPaddingLeft() + owner.getPaddingRight();
            int verticalPadding = owner.getPaddingTop() + owner.getPaddingBottom();
            widthSize -= horizontalPadding;
            heightSize -= verticalPadding;

            // If we don't know both the available width and height, return a
            // rectangle that's proportional to the available dimension, if one
            // is known.
            if (widthSize == 0 || heightSize == 0) {
                // When one side is still zero, it is derived from the other. For example, ratio 2
                // and width 400 give a height of 200 before padding is added back.
                if (widthSize != 0 && heightSize == 0) {
                    heightSize = (int) (widthSize / aspectRatio + 0.5);
                } else if (heightSize != 0 && widthSize == 0) {
                    widthSize = (int) (heightSize * aspectRatio + 0.5);
                }
            } else {
                // We have both the available width and height. Shrink the
                // dimension that exceeds the aspect ratio.
                boolean wBasedOnH = heightSize > 0 && widthSize > heightSize * aspectRatio;
                boolean hBasedOnW = widthSize > 0 && heightSize > widthSize / aspectRatio;

                // At most one side shrinks. For example, 400 by 200 available with ratio 1.5 gives
                // a width of 300.
                if (wBasedOnH) {
                    widthSize = (int) (heightSize * aspectRatio + 0.5);
                } else if (hBasedOnW) {
                    heightSize = (int) (widthSize / aspectRatio + 0.5);
                }
            }


            // Add the padding to the final dimensions.
            widthSize += horizontalPadding;
            heightSize += verticalPadding;

            // Preserve any requested dimensions that exceed the computed dimensions.
            if (matchWidth && widthSize < View.MeasureSpec.getSize(widthMeasureSpec)) {
                widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            }
            if (matchHeight && heightSize < View.MeasureSpec.getSize(heightMeasureSpec)) {
                heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            }

            // Finally, complete the measurement with exact specs.
            measureCompletedExactly(widthSize, heightSize);

        } else {
            // We do not have an aspect ratio set. Accept whatever the caller set forth.
            measureCompleted(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureCompletedExactly(int width, int height) {
        measureCompleted(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    private void measureCompleted(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

}
