/* Stand-in for Facebook Stetho (the Chrome DevTools debug bridge): initializing it does nothing here. */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
