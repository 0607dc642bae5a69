/*
 * Text input filter that accepts an edit only if the resulting whole text parses as an integer
 * within two bounds.
 */
package com.pelnotra.dog.presentation.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter{

    private int min;
    private int max;

    public InputFilterMinMax(int min, int max){
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend)
    {
        try
        {
            // Rebuilds the text the edit would produce; with bounds 1 and 12, typing 3 after 1
            // gives 13, which is rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
        }
        catch (NumberFormatException nfe) { }
        // Returning "" drops the edit; clearing the field also lands here, since an empty string
        // fails to parse.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Accepts bounds given in either order, inclusive at both ends.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
