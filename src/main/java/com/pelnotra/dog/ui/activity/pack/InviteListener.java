/*
 * Debounced click handler that opens the invite screen with the host activity's member list. A tap
 * fires only when more than 400 ms of uptime separate it from the last tap stored for the same
 * view id.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class InviteListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public InviteListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        long previous = prevClick != null ? prevClick : 0L;
        // Taps exactly 400 ms apart are still rejected, because the test is strictly greater than.
        if (nowClick - previous > 400) {
            Navigator.getInstance().openInvite(this.hostActivity, PackPreferenceActivity.getMembers(this.hostActivity));
        }
        this.clickTimes.put(view.getId(), nowClick);
    }
}
