/*
 * Converts between dp and pixels using the display metrics of the application context held by
 * FacebookSdk.
 */
package app.ui.eventutil;

import android.util.TypedValue;

import com.facebook.FacebookSdk;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, FacebookSdk.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static int pxToDp(int px) {
        float density = FacebookSdk.getApplicationContext().getResources().getDisplayMetrics().density;
        // Truncates toward zero: 3 px at density 2.0 gives 1 dp.
        return (int) ((float) px / density);
    }
}
