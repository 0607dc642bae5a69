/*
 * Debounced click handler that opens the pack-name editor for the host activity's current group
 * id. Taps within 400 ms of the last recorded tap on the same view id are dropped.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class ChangePackNameListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public ChangePackNameListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        // A view with no recorded tap compares against 0, so its first tap passes once uptime
        // exceeds 400 ms.
        long previous = prevClick != null ? prevClick : 0L;
        if (nowClick - previous > 400) {
            Navigator.getInstance().openPackChangePackName(this.hostActivity, PackPreferenceActivity.getGroupId(this.hostActivity));
        }
        this.clickTimes.put(view.getId(), nowClick);
    }
}
