/*
 * Opens the host's expiration date picker when the change-date image is tapped, as long as more
 * than 400 ms have passed since the last tap recorded for that view id.
 */
package com.pelnotra.dog.ui.view;

import android.os.SystemClock;
import android.view.View;

import java.util.Calendar;
import java.util.Map;

/**
 * Opens expiration date picker.
 */
public final class ExpDateImageClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final TimeAndQuantityView host;

   public ExpDateImageClickListener(Map clickTimes, View anchor, TimeAndQuantityView host) {
      this.lastClickTimes = clickTimes;
      this.anchor = anchor;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      long now_ = SystemClock.uptimeMillis();
      Long long_ = (Long) lastClickTimes.get(view.getId());

      long last_ = long_ != null ? long_.longValue() : 0L;

      // A first tap finds no stored time and compares against 0, so it passes once uptime exceeds
      // 400 ms. Every tap, whether it passes or not, then overwrites the stored time.
      if (now_ - last_ > 400L) {
         TimeAndQuantityView _this_ = host;
         Calendar cal_ = TimeAndQuantityView.expirationDateOf(_this_);
         if (cal_ == null) cal_ = TimeAndQuantityView.defaultCalendarOf(host);
         TimeAndQuantityView.showDatePicker(_this_, cal_);
      }
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
