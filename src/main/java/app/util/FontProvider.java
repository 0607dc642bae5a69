/*
 * Builds the app Typeface from a bundled asset font through the application-wide context.
 */
package app.util;

import android.graphics.Typeface;

import com.pelnotra.dog.core.DogLogApplication;

public class FontProvider {

    public static Typeface loadAppTypeface() {
        return Typeface.createFromAsset(DogLogApplication.getAppContext().getAssets(), "OleoScript-Regular.ttf");
    }
}
