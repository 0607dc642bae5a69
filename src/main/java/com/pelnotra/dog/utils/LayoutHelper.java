/*
 * Converts between pixels and dp using the display metrics of the Facebook SDK's application
 * context, and sets individual padding sides on a view. Each single-side setter goes through
 * applyPadding, where a null side keeps that side's current padding.
 */
package com.pelnotra.dog.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.facebook.FacebookSdk;

public class LayoutHelper {

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = FacebookSdk.getApplicationContext().getResources().getDisplayMetrics();
        // Truncates, e.g. 300 px at density 2.75 gives 109 dp.
        return (int) ((px) / displayMetrics.density);
    }

    public static int dpToPx(float dp) {
        // Scales by density and truncates, e.g. 16 dp at density 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, FacebookSdk.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static void applyPaddingBottom(View adjustContainer, int paddingBottom){
        applyPadding(adjustContainer, null, null, null, paddingBottom);
    }

    public static void applyPaddingTop(View adjustContainer, int paddingTop){
        applyPadding(adjustContainer, null, paddingTop, null, null);
    }

    public static void applyPaddingLeft(View adjustContainer, int paddingLeft){
        applyPadding(adjustContainer, paddingLeft, null, null, null);
    }

    public static void applyPaddingRight(View adjustContainer, int paddingRight){
        applyPadding(adjustContainer, null, null, paddingRight, null);
    }

    /**
     * Values are in pixels, as View.setPadding expects.
     */
    public static void applyPadding(View adjustContainer, Integer paddingLeft, Integer paddingTop, Integer paddingRight, Integer paddingBottom){
        int finalPaddingLeft = paddingLeft != null ? paddingLeft : adjustContainer.getPaddingLeft();
        int finalPaddingTop = paddingTop != null ? paddingTop : adjustContainer.getPaddingTop();
        int finalPaddingRight = paddingRight != null ? paddingRight : adjustContainer.getPaddingRight();
        int finalPaddingBottom = paddingBottom != null ? paddingBottom : adjustContainer.getPaddingBottom();

        // setPadding is called only when some side actually changes, so repeating the same values,
        // as consecutive animation frames may, leaves the view untouched.
        if(finalPaddingLeft != adjustContainer.getPaddingLeft() || finalPaddingTop != adjustContainer.getPaddingTop() ||
                finalPaddingRight != adjustContainer.getPaddingRight() || finalPaddingBottom != adjustContainer.getPaddingBottom()) {
            adjustContainer.setPadding(finalPaddingLeft, finalPaddingTop, finalPaddingRight, finalPaddingBottom);
        }
    }

}
