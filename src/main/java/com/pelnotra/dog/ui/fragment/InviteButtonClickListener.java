/*
 * Opens the fragment's invitation flow when the invite button is tapped. Repeat taps less than 400
 * ms after the previous tap on the same view id are ignored, and every tap's time is stored in the
 * map.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class InviteButtonClickListener implements View.OnClickListener {
    final Map lastClicks;

    final View view;

    final SearchUsersFragment fragment;

    public InviteButtonClickListener(Map map, View view, SearchUsersFragment fragment) {
        this.lastClicks = map;
        this.view = view;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Long l = (Long) this.lastClicks.get(view.getId());
        // The time is recorded even when the tap is dropped, so a burst of taps at 300 ms
        // intervals triggers only the first.
        if (uptimeMillis - (l != null ? l.longValue() : 0L) > 400) {
            SearchUsersFragment.triggerInvite(this.fragment);
        }
        this.lastClicks.put(view.getId(), Long.valueOf(uptimeMillis));
    }
}
