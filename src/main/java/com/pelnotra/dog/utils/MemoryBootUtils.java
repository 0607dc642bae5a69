package com.pelnotra.dog.utils;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.pelnotra.dog.core.DogLogApplication;

public class MemoryBootUtils implements ComponentCallbacks2 {

    // Once the UI is hidden, mark the app as in background
    // and release the home screen cache
    @Override
    public void onTrimMemory(int level) {
        // Levels above UI_HIDDEN, such as the background and complete levels, also set the flag.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            DogLogApplication.resumePending = true;
            DogLogApplication.clearCurrentActivity();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Do nothing
    }

    @Override
    public void onLowMemory() {
        // Do nothing
    }

}
