/*
 * Saves the pack name when the Save button is clicked. It skips clicks that come 400 ms or less
 * after the previous click on the same view id, and skips the save whenever the connectivity
 * helper returns true.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import app.ui.eventutil.EventUtilsKt;

/*
Save Click Listener
 */
public final class SaveClickListener implements View.OnClickListener {
    public SaveClickListener(Map $lastClicks, View $button, PackChangePackNameActivity $activity) {
        this.lastClicks = $lastClicks;
        this.button = $button;
        this.activity = $activity;
    }

    @Override
    public final void onClick(View it) {
        long now = SystemClock.uptimeMillis();
        long lastClick = this.lastClicks.get(it.getId()) != null ? (Long) this.lastClicks.get(it.getId()) : 0;
        // Because of && short-circuiting, the connectivity helper runs only for clicks outside the
        // 400 ms window.
        if (now - lastClick > 400L && !EventUtilsKt.showNoInternetIfOfflineWithDefaults(activity, null, 1, null)) {
            PackChangePackNameActivity.onSaveClicked(activity);
        }
        // The time is stored whether or not the save ran, so repeated fast taps stay ignored.
        this.lastClicks.put(it.getId(), now);
    }

    final Map lastClicks;
    final View button;
    final PackChangePackNameActivity activity;
}
