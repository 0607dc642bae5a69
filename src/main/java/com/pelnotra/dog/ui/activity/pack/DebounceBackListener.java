/*
 * Finishes the member-removal screen when its back button is clicked, unless the click comes 400
 * ms or less after the previous one on the same view id, judged by uptime stamps kept per id in
 * the shared map.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class DebounceBackListener implements View.OnClickListener {
    public DebounceBackListener(Map map, View view, PackRemoveMemberActivity packRemoveMemberActivity) {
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
        Long previous = (Long) this.clickTimes.get(v.getId());
        long last = (previous != null ? previous.longValue(): 0L);
        if (delay - last > 400) {
            this.activity.finish();
        }
        // The stamp is stored even for an ignored click, so clicks under 400 ms apart keep being
        // ignored.
        this.clickTimes.put(v.getId(), delay);
        
    }
}
