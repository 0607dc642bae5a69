/* Stand-in for MPAndroidChart's ComponentBase: what every chart part (axis, legend, description) shares. */
package com.github.mikephil.charting.components;

import android.content.res.Resources;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f * Resources.getSystem().getDisplayMetrics().density;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** The label text size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }
}
