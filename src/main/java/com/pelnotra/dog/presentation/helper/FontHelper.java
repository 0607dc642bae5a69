/*
 * Loads the Oleo Script typeface from the application's assets, creating a new Typeface on every
 * call.
 */
package com.pelnotra.dog.presentation.helper;

import android.graphics.Typeface;

import com.pelnotra.dog.core.DogLogApplication;

public class FontHelper {

    private static final String OLEO_SCRIPT_FILE = "OleoScript-Regular.ttf";

    public static Typeface getOleoScriptFont() {
        return Typeface.createFromAsset(DogLogApplication.getAppContext().getAssets(), OLEO_SCRIPT_FILE);
    }

}
