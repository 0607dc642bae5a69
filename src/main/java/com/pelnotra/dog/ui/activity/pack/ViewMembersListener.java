/*
 * Debounced click handler that opens the member list screen with the host activity's live member
 * list. Taps landing within 400 ms of the last stored tap for the same view id are ignored.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class ViewMembersListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public ViewMembersListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        long previous = prevClick != null ? prevClick : 0L;
        // For example, a previous tap at 2000 ms and a new one at 2500 ms give 500, so the screen
        // opens.
        if (nowClick - previous > 400) {
            Navigator.getInstance().openPackMembers(this.hostActivity, PackPreferenceActivity.getMembers(this.hostActivity));
        }
        this.clickTimes.put(view.getId(), nowClick);
    }
}
