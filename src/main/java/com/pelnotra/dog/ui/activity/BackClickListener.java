/*
 * Handles a back-button click, ignoring clicks within 400 ms of the previous one on the same view
 * id. Last click times are kept in a map the caller supplies. Each constructor sets exactly one
 * target. An accepted click calls onBackPressed on the purchase-list activity when one was given,
 * and otherwise finishes the profile activity.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class BackClickListener implements View.OnClickListener {
    final Map clickTimes;
    final View targetView;
    final InAppPurchaseListActivity activity;
    final ProfileActivity profileActivity;

    public BackClickListener(Map clickTimes, View targetView, InAppPurchaseListActivity activity) {
        this.clickTimes = clickTimes;
        this.targetView = targetView;
        this.activity = activity;
        this.profileActivity = null;
    }

    public BackClickListener(Map clickTimes, View targetView, ProfileActivity profileActivity) {
        this.clickTimes = clickTimes;
        this.targetView = targetView;
        this.activity = null;
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMilis = SystemClock.uptimeMillis();
        Long temp = (Long) this.clickTimes.get(view.getId());
        // Ignore clicks that come within 400 ms of the previous one.
        if (currentTimeMilis - (temp != null ? temp : 0L) > (long) 400) {
            if (this.activity != null) this.activity.onBackPressed();
            else this.profileActivity.finish();
        }

        // The time is stored for every click, ignored ones included. Clicks at 1000, 1300 and 1800
        // ms act on the first and third: 1300 is 300 ms after 1000, and 1800 is 500 ms after 1300.
        Long clickTime = currentTimeMilis;
        this.clickTimes.put(view.getId(), clickTime);
    }
}
