/*
 * Debounced click handler that opens the picture changer with the host activity's pet list. Only
 * taps more than 400 ms of uptime after the previous recorded tap for the same view id get
 * through.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

public final class ChangePictureListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public ChangePictureListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        long previous = prevClick != null ? prevClick : 0L;
        // For example, a previous tap at 5000 ms and a new one at 5300 ms differ by 300, so
        // nothing opens.
        if (nowClick - previous > 400) {
            Navigator.getInstance().openChangePicture(this.hostActivity, PackPreferenceActivity.getPets(this.hostActivity));
        }
        this.clickTimes.put(view.getId(), nowClick);
    }
}
