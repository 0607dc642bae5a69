/*
 * Click listener that skips repeat taps by keeping each view id's last click uptime in a
 * caller-supplied map, which every listener built on the same map shares.
 */
package app.ui.eventutil;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
    final Map<Integer, Long> clickTimes;
    final View view;
    final Function0<Unit> callback;

    public DebouncedClickListener(Map<Integer, Long> map, View view, Function0<Unit> callback) {
        this.clickTimes = map;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        long currentClickTime = SystemClock.uptimeMillis();
        Long lastClickTime = this.clickTimes.get(it.getId());
        if (currentClickTime - (lastClickTime != null ? lastClickTime.longValue() : 0) > 400) {
            this.callback.invoke();
        }
        // The time is stored even for skipped clicks, so taps at 1000, 1300 and 1600 ms run the
        // callback only once.
        this.clickTimes.put(it.getId(), Long.valueOf(currentClickTime));
    }
}
