/*
 * Opens the host's start time picker when the start button is tapped, unless the tap is within 400
 * ms of the previous one on that view id. The picker starts from the current start time or a fresh
 * default calendar, and it reports through a StartTimeUpdater.
 */
package com.pelnotra.dog.ui.view;

import android.os.SystemClock;
import android.view.View;

import java.util.Calendar;
import java.util.Map;

/**
 * Opens start time picker.
 */
public final class StartTimeClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final TimeAndQuantityView host;

   public StartTimeClickListener(Map clickTimes, View anchor, TimeAndQuantityView host) {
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
         Calendar cal_ = TimeAndQuantityView.startTimeOf(_this_);
         // The picker's callback refuses any pick later than now.
         if (cal_ == null) cal_ = TimeAndQuantityView.defaultCalendarOf(host);
         TimeAndQuantityView.openTimePicker(_this_, cal_, new StartTimeUpdater(host));
      }
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
