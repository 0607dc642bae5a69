/*
 * Debounced click handler for the delete-or-leave button. An accepted tap asks the host activity
 * to show its confirmation dialog, and taps within 400 ms of the previous recorded one on the same
 * view id are ignored.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class DeleteGroupListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public DeleteGroupListener(Map map, View view, PackPreferenceActivity activity) {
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
            PackPreferenceActivity.onDeleteGroupClicked(this.hostActivity);
        }
        // This is updated on every tap, accepted or not.
        this.clickTimes.put(view.getId(), nowClick);
    }
}
