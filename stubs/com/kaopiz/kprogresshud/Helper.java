/*
 * Stand-in for KProgressHUD's Helper: dp to pixel conversion, used by the tree's library remnants
 * AnnularView and BarView under the obfuscated name d_2 (a(float, Context) = dpToPixel).
 */
package com.kaopiz.kprogresshud;

import android.content.Context;

class Helper {
    public static int dpToPixel(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
