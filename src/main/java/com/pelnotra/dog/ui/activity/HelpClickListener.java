/*
 * Opens the help screen through the Navigator for the purchase-list activity. It drops clicks that
 * come within 400 ms of the previous click on the same view id, using the click times held in the
 * given map.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import navigation.Navigator;

public final class HelpClickListener implements View.OnClickListener {
    final Map clickTimes;
    final View targetView;
    final InAppPurchaseListActivity activity;

    public HelpClickListener(Map clickTimes, View targetView, InAppPurchaseListActivity activity) {
        this.clickTimes = clickTimes;
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMilis = SystemClock.uptimeMillis();
        Long temp = (Long) this.clickTimes.get(view.getId());
        // Ignore clicks that come within 400 ms of the previous one.
        if (currentTimeMilis - (temp != null ? temp : 0L) > (long) 400) {
            Navigator.getInstance().openHelp(this.activity);
        }

        // Saved even when the click was dropped, so a steady run of clicks under 400 ms apart
        // opens help only once.
        Long clickTime = currentTimeMilis;
        this.clickTimes.put(view.getId(), clickTime);
    }
}
