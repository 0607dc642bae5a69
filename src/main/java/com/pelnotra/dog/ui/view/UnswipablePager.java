/*
 * Both touch hooks return false, so drags never move the pager.
 */
package com.pelnotra.dog.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code (setCurrentItem); swipes are ignored.
 */
public class UnswipablePager extends ViewPager {

    public UnswipablePager(Context context) {
        super(context);
    }

    public UnswipablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every gesture with the page's children, so buttons inside a page
        // keep working.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch on the pager itself is not consumed and passes back to its parent.
        return false;
    }
}
