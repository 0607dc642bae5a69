package com.pelnotra.dog.ui.activity.pack;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

public final class BackClickListener implements View.OnClickListener {
    final Map clickTimes;
    final View clickedView;
    final PackPreferenceActivity hostActivity;

    public BackClickListener(Map map, View view, PackPreferenceActivity activity) {
        this.clickTimes = map;
        this.clickedView = view;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        long nowClick = SystemClock.uptimeMillis();
        Long prevClick = (Long) this.clickTimes.get(view.getId());
        long previous = prevClick != null ? prevClick : 0L;
        // The back tap is ignored within 400 ms of the last one. An ignored tap still resets the
        // timer, so a stream of quick taps never finishes the activity.
        if (nowClick - previous > 400) {
            this.hostActivity.finish();
        }
        this.clickTimes.put(view.getId(), nowClick);
    }
}
