/*
 * Handles the remove button on the member-removal screen with the same 400 ms per-view-id click
 * debounce. When a click passes and the offline helper returns false, it removes the activity's
 * selected members from the group, logs how many were selected and finishes the activity.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;

public final class DebounceRemoveListener implements View.OnClickListener {
    public DebounceRemoveListener(Map map, View view, PackRemoveMemberActivity packRemoveMemberActivity) {
        this.clickTimes = map;
        this.button = view;
        this.activity = packRemoveMemberActivity;
    }

    final Map clickTimes;
    final View button;
    final PackRemoveMemberActivity activity;

    @Override
    public final void onClick(View v) {
        long delay = SystemClock.uptimeMillis();
        // A view with no stored stamp counts from 0, so its first click passes once uptime exceeds
        // 400 ms.
        Long previous = (Long) this.clickTimes.get(v.getId());
        long last = (previous != null ? previous.longValue(): 0L);
        if (delay - last > 400) {
            // When this returns true the click goes no further, though its time is still recorded
            // below.
            if (!EventUtilsKt.showNoInternetIfOfflineWithDefaults(
                    this.activity,
                    null,
                    1,
                    null)) {
                PackRemoveMemberActivity packRemoveMemberActivity = this.activity;
                PackRemoveMemberActivity.dispatchRemoveMembers(packRemoveMemberActivity,
                        PackRemoveMemberActivity.getSelectedMembers(packRemoveMemberActivity));
                AnalyticsLogger.INSTANCE.logSaveRemoveMember(
                        PackRemoveMemberActivity.getSelectedMembers(this.activity).size());

                this.activity.finish();
            }
        }
        this.clickTimes.put(v.getId(), delay);
        
    }
}
