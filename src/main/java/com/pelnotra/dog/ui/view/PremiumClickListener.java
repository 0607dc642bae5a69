/*
 * Sends taps on the locked time-and-quantity prompt to the navigator's premium screen. It uses the
 * context that was captured when the listener was attached.
 */
package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import navigation.Navigator;

import java.util.Map;

/**
 * Locked section — opens the premium screen, ignoring repeated taps within 400 ms.
 */
public final class PremiumClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final Context context;

   public PremiumClickListener(Map clickTimes, View anchor, Context context) {
      this.lastClickTimes = clickTimes;
      this.anchor = anchor;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      long now_ = SystemClock.uptimeMillis();
      Long long_ = (Long) lastClickTimes.get(view.getId());

      long last_ = long_ != null ? long_.longValue() : 0L;

      // Taps at 1000, 1300 and 1800 ms open the screen at 1000 and at 1800. The tap at 1300 is
      // ignored but its time is still recorded.
      if (now_ - last_ > 400L) Navigator.getInstance().openPremium(context);
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
