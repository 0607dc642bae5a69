/*
 * Starts invite-code generation on the fragment when the button is tapped. Taps less than 400 ms
 * after the previous tap on the same view id are ignored, and every tap's time is recorded in the
 * map.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class GenerateCodeClickListener implements View.OnClickListener {
    final Map lastClicks;

    final View view;

    final SearchUsersFragment fragment;

    public GenerateCodeClickListener(Map map, View view, SearchUsersFragment fragment) {
        this.lastClicks = map;
        this.view = view;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Long l = (Long) this.lastClicks.get(view.getId());
        // A missing entry counts as 0. With a last tap at 2000 ms, a tap at 2401 ms passes and a
        // tap at 2400 ms does not.
        if (uptimeMillis - (l != null ? l.longValue() : 0L) > 400) {
            SearchUsersFragment.triggerGenerateCode(this.fragment);
        }
        this.lastClicks.put(view.getId(), Long.valueOf(uptimeMillis));
    }
}
