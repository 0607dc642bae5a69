/*
 * Toolbar back button handler for ConfirmEventFragment: after the tap-timing check it asks the
 * fragment's toolbar host activity to handle a back press, and does nothing if the fragment has no
 * host.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import androidx.activity.ComponentActivity;

import java.util.Map;

public final class BackClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public BackClickListener(Map map, View view, ConfirmEventFragment fragment) {
        this.map = map;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ignores taps on the same view that come within 400 ms of the previous one
        long l = SystemClock.uptimeMillis();
        Long lastClick = (Long) this.map.get(view.getId());
        long l2 = l - (lastClick != null ? lastClick.longValue() : 0L);

        if (l2 > 400) {
            ComponentActivity activityHost = fragment.getToolbarHost();
            if (activityHost != null) {
                activityHost.onBackPressed();
            }
        }
        // The time is stored even for a rejected tap, so taps at 1000, 1300 and 1600 ms open
        // nothing after the first, since each gap is 300 ms.
        this.map.put(view.getId(), l);
    }
}
