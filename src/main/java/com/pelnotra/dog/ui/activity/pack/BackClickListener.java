/*
 * Finishes the given activity when its view is clicked, but ignores a click that comes 400 ms or
 * less after the previous click on the same view id, using the map to keep each id's last click
 * time.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;

/*
Back Click Listener
 */
public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(Map $lastClicks, View $button, Activity $activity) {
        this.lastClicks = $lastClicks;
        this.button = $button;
        this.activity = $activity;
    }

    @Override
    public final void onClick(View it) {
        long now = SystemClock.uptimeMillis();
        long lastClick = this.lastClicks.get(it.getId()) != null ? (Long) this.lastClicks.get(it.getId()) : 0;
        // For example, clicks at uptimes 1000 and 1300 give a gap of 300, which is not above 400,
        // so the second click does nothing.
        if (now - lastClick > 400L) {
            activity.finish();
        }
        // The time is stored even for an ignored click, so a steady burst of fast taps stays
        // ignored.
        this.lastClicks.put(it.getId(), now);
    }

    final Map lastClicks;
    final View button;
    final Activity activity;
}
