/*
 * Click handler for the date label: a tap that passes the 400 ms check opens the fragment's date
 * picker, with no follow-up step after a valid date.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class DateClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public DateClickListener(Map map, View view, ConfirmEventFragment fragment) {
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
            // Mask 1 tells the helper to drop the callback argument.
            ConfirmEventFragment.showDatePicker$default(fragment, null, 1, null);
        }
        this.map.put(view.getId(), l);
    }
}
