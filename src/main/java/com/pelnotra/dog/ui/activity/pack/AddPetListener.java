/*
 * Debounces taps on the add-pet control and passes accepted taps to the host activity's add-pet
 * handler. A tap counts only when more than 400 ms of uptime have passed since the last tap stored
 * for the same view id.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class AddPetListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public AddPetListener(Map map, View view, PackPreferenceActivity activity) {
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
            PackPreferenceActivity.onAddPetClicked(this.hostActivity);
        }
        // This is stored even for ignored taps, so taps at 1000, 1300 and 1600 ms fire only once,
        // on the first.
        this.clickTimes.put(view.getId(), nowClick);
    }
}
