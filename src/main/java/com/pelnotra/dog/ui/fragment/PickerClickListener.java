/*
 * Measurement text handler: a tap that passes the 400 ms check opens the number and unit picker,
 * whose result returns to the fragment through request code 1001.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class PickerClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public PickerClickListener(Map map, View view, ConfirmEventFragment fragment) {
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
            ConfirmEventFragment.openUnitsPickerFor(fragment);
        }
        // Stored for every tap, so the 400 ms gap is measured from the latest tap, accepted or
        // not.
        this.map.put(view.getId(), l);
    }
}
