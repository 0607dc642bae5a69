/*
 * Opens the end time picker when the end button is tapped. A tap within 400 ms of the previous one
 * on the same view id is ignored. The picker starts from the host's end time, or from a new
 * default calendar, and reports the result through an EndTimeUpdater.
 */
package com.pelnotra.dog.ui.view;

import android.os.SystemClock;
import android.view.View;

import java.util.Calendar;
import java.util.Map;

/**
 * Opens end time picker.
 */
public final class EndTimeClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final TimeAndQuantityView host;

   public EndTimeClickListener(Map clickTimes, View anchor, TimeAndQuantityView host) {
      this.lastClickTimes = clickTimes;
      this.anchor = anchor;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      long now_ = SystemClock.uptimeMillis();
      Long long_ = (Long) lastClickTimes.get(view.getId());

      long last_ = long_ != null ? long_.longValue() : 0L;

      if (now_ - last_ > 400L) {
         TimeAndQuantityView _this_ = host;
         Calendar cal_ = TimeAndQuantityView.endTimeOf(_this_);
         if (cal_ == null) cal_ = TimeAndQuantityView.defaultCalendarOf(host);
         TimeAndQuantityView.pickEndTime(_this_, cal_, new EndTimeUpdater(host));
      }
      // The time is stored even for ignored taps. Taps at 1000, 1300 and 1800 ms open the picker
      // at 1000 and at 1800 only.
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
