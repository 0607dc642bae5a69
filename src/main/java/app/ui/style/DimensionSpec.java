/*
 * Holds a size as pixels, dp or a dimension resource, with Integer.MIN_VALUE marking each one
 * unset. resolvePixels returns the first one set in that order, or 0 if none is set.
 */
package app.ui.style;

import android.content.Context;

import app.ui.util.UiUtils;

public class DimensionSpec {
    private int pixelValue = Integer.MIN_VALUE;
    private int dpValue = Integer.MIN_VALUE;
    private int dimenResId = Integer.MIN_VALUE;

    public DimensionSpec() {
    }


    public int resolvePixels(Context context) {
        if (pixelValue != Integer.MIN_VALUE) {
            return pixelValue;
        }
        if (dpValue != Integer.MIN_VALUE) {
            // The int cast truncates toward zero, so a result of 10.7 px becomes 10.
            return (int) UiUtils.dpToPx(dpValue, context);
        }
        if (dimenResId != Integer.MIN_VALUE) {
            return context.getResources().getDimensionPixelSize(dimenResId);
        }
        return 0;
    }

    public void setDpValue(int dpValue) {
        this.dpValue = dpValue;
    }
}
