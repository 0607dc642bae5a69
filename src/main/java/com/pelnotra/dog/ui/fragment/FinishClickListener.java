/*
 * Finish button handler: a tap that passes the 400 ms check runs the fragment's saveEvent, so a
 * quick double tap starts only one save.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class FinishClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public FinishClickListener(Map map, View view, ConfirmEventFragment fragment) {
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
            ConfirmEventFragment.saveEventFor(fragment);
        }

        // Stored on every tap, so a burst of taps 300 ms apart keeps blocking until a 400 ms
        // pause.
        this.map.put(view.getId(), l);
    }
}
