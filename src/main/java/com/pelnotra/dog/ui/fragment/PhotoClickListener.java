/*
 * Photo button handler: a tap that passes the 400 ms check opens the cropper only when
 * EventUtilsKt.showNoInternetIfOfflineWithDefaults returns false for the fragment's context.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import app.ui.eventutil.EventUtilsKt;

public final class PhotoClickListener implements View.OnClickListener {
    final Map map;
    final View view;
    final ConfirmEventFragment fragment;

    public PhotoClickListener(Map map, View view, ConfirmEventFragment fragment) {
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
            // requireContext throws if the fragment is detached when the tap arrives.
            Context context = fragment.requireContext();
            boolean offline = EventUtilsKt.showNoInternetIfOfflineWithDefaults(context, null, 1, null);

            if (!offline) {
                ConfirmEventFragment.pickPhoto(fragment);
            }

        }
        // Written even when the tap was ignored, so each tap extends the blocked window.
        this.map.put(view.getId(), l);
    }
}
