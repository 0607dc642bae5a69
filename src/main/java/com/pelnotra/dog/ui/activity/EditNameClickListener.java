/*
 * Debounces taps on the profile screen's edit button and opens the name-edit dialog, pre-filled
 * with the name ProfileActivity currently holds. The dialog's result goes to
 * ProfileNameTextCallback. Tap times are kept in the map, keyed by view id.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import app.util.Dialogs;

import java.util.Map;

public final class EditNameClickListener implements View.OnClickListener {

    final Map clickTimes;

    final View targetView;

    final ProfileActivity profileActivity;

    public EditNameClickListener(Map clickTimes, View targetView, ProfileActivity profileActivity) {
        this.clickTimes = clickTimes;
        this.targetView = targetView;
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View it) {

        long currentTime = SystemClock.uptimeMillis();
        Object previousTime = this.clickTimes.get(it.getId());
        long lastTime = previousTime != null ? (long) previousTime : 0L;
        // A tap counts only if more than 400 ms of uptime have passed since the last one. With a
        // tap at 1000 ms, a second tap at 1300 is ignored (300 ≤ 400) and one at 1401 opens the
        // dialog. An empty map gives lastTime 0.
        if (currentTime - lastTime > 400L) {
            Dialogs.showNameEditDialog(profileActivity, ProfileActivity.getUserName(profileActivity), new ProfileNameTextCallback(profileActivity));
        }
        // The time is stored even for ignored taps, so steady rapid tapping keeps pushing the
        // window forward.
        Long clickTime = currentTime;
        this.clickTimes.put(it.getId(), clickTime);
    }
}
