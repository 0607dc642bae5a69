/*
 * Handles clicks on the partner button, dropping a click that comes within 400 ms of the previous
 * one on the same view id. An accepted click either opens the premium screen, when the partner id
 * equals one fixed id, or opens the partner link and logs it with the feed source. The click-time
 * map is shared with the fragment that built the listener.
 */
package com.pelnotra.dog.ui.fragment;

import android.os.SystemClock;
import android.view.View;

import app.ui.eventutil.AnalyticsLogger;

import navigation.Navigator;

import java.util.Map;
import java.util.Objects;

public final class PartnerClickListener implements View.OnClickListener {
    final Map clickTimes;
    final View button;
    final EventFragment fragment;

    public PartnerClickListener(Map map, View view, EventFragment fragment) {
        this.clickTimes = map;
        this.button = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        // A view id with no stored time falls back to 0, so its first click always passes the 400
        // ms check.
        Long last = (Long) this.clickTimes.get(view.getId());
        long l;
        if (last != null) {
            l = last.longValue();
        } else {
            l = 0L;
        }

        // Ignore repeated clicks within 400 ms
        if (now - l > 400L) {
            if (Objects.equals(EventFragment.getPartner(fragment).getId(), "7d571bdf-4444-4256-9bd5-2508f59564d9")) {
                Navigator.getInstance().openPremium(this.fragment.getActivity());
            } else {
                Navigator.getInstance().openUrl(this.fragment.getActivity(), EventFragment.getPartner(fragment).getLink());
                AnalyticsLogger.INSTANCE.logOpenPartnerLink(EventFragment.getPartner(fragment).getTitle(), "feed");
            }
        }

        // The time is stored for dropped clicks as well, so a steady stream of clicks less than
        // 400 ms apart is dropped entirely.
        Long clickTime = now;
        this.clickTimes.put(view.getId(), clickTime);
    }
}
