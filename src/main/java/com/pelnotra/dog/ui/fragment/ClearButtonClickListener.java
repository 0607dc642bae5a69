/*
 * Clears the search field and empties the result list when the clear button is tapped. A tap is
 * ignored when it comes within 400 ms of the previous tap on the same view id, measured with
 * uptime clock values kept in the map.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public final class ClearButtonClickListener implements View.OnClickListener {
    final Map lastClicks;

    final View view;

    final SearchUsersFragment fragment;

    public ClearButtonClickListener(Map map, View view, SearchUsersFragment fragment) {
        this.lastClicks = map;
        this.view = view;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Long l = (Long) this.lastClicks.get(view.getId());
        // A missing entry counts as time 0, so the first tap passes. With a last tap at 1000 ms, a
        // tap at 1300 ms is dropped.
        if (uptimeMillis - (l != null ? l.longValue() : 0L) > 400) {
            SearchUsersFragment.bindingOf(this.fragment).userNameEditText.setText("");
            SearchUsersFragment.adapterOf(this.fragment).setUsers(new ArrayList());
        }
        // The time is stored even for dropped taps, so taps that keep coming less than 400 ms
        // apart are all ignored.
        this.lastClicks.put(view.getId(), Long.valueOf(uptimeMillis));
    }
}
