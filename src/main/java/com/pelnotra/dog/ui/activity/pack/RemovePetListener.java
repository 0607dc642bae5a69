/*
 * Debounced click handler that opens the pet-removal screen with the host activity's pet list. A
 * tap is acted on only when its uptime exceeds the previous stored tap for the same view id by
 * more than 400 ms.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class RemovePetListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public RemovePetListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        long previous = prevClick != null ? prevClick : 0L;
        if (nowClick - previous > 400) {
            Navigator.getInstance().openPackRemovePet(this.hostActivity, PackPreferenceActivity.getPets(this.hostActivity));
        }
        // This is saved whether or not the tap was acted on, so rapid repeated taps keep extending
        // the quiet window.
        this.clickTimes.put(view.getId(), nowClick);
    }
}
