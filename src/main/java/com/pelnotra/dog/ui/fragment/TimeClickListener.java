/*
 * Time label handler: a tap that passes the 400 ms check opens the fragment's time picker with no
 * follow-up step.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class TimeClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public TimeClickListener(Map map, View view, ConfirmEventFragment fragment) {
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
            // Mask 1 makes the helper use null as the follow-up step.
            ConfirmEventFragment.openTimePicker$default(fragment, null, 1, null);
        }
        this.map.put(view.getId(), l);
    }
}
