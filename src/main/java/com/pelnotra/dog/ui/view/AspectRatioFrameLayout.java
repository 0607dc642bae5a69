package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnotra.dog.R;


/**
 * Container {@link android.view.ViewGroup} that enforces an aspect ratio on its children.
 * <p>
 * The ratio and the adjustment flags are read from the layout attributes.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private AspectRatioLayoutMeasurer aspectRatioHelper;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        aspectRatioHelper = new AspectRatioLayoutMeasurer(this);
        // The helper must exist before readAttributes, because that method writes the ratio into
        // it.
        readAttributes(context, attrs);
    }

    /**
     * Reads the style specific attributes and applies them to the aspect ratio helper.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);

        // Index 0 is read as the ratio, index 2 as adjustHeight and index 1 as adjustWidth.
        // Missing attributes give a ratio of 0 and false flags.
        float ratio = styledAttributes.getFloat(0, 0);
        boolean adjustHeight = styledAttributes.getBoolean(2, false);
        boolean adjustWidth = styledAttributes.getBoolean(1, false);

        aspectRatioHelper.initValues(ratio, adjustWidth, adjustHeight);
        // The values are read before recycling, since a TypedArray must not be used after
        // recycle().
        styledAttributes.recycle();
    }

    public AspectRatioLayoutMeasurer getAspectRatioHelper() {
        return aspectRatioHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper adjusts the specs first. The frame then measures with the adjusted specs, not
        // the incoming ones.
        aspectRatioHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(aspectRatioHelper.getWidthMeasureSpec(), aspectRatioHelper.getHeightMeasureSpec());
    }
}
