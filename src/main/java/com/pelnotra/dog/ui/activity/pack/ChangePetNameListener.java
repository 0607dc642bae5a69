/*
 * Debounced click handler that opens the pet-name editor, passing the host activity's live pet
 * list and group id. Taps closer than 400 ms to the last recorded one on the same view id do
 * nothing.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class ChangePetNameListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public ChangePetNameListener(Map map, View view, PackPreferenceActivity activity) {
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
            Navigator.getInstance().openPackChangePetName(this.hostActivity, PackPreferenceActivity.getPets(this.hostActivity), PackPreferenceActivity.getGroupId(this.hostActivity));
        }
        // This is recorded even when the tap was dropped, so tapping every 300 ms keeps every tap
        // after the first suppressed.
        this.clickTimes.put(view.getId(), nowClick);
    }
}
