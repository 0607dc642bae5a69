/*
 * Opens the stool quality option popup when the option icon is tapped. A tap that comes within 400
 * ms of the last recorded one on that view id is ignored.
 */
package com.pelnotra.dog.ui.view;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

/**
 * Stool quality icon — shows option picker popup.
 */
public final class UnitMenuClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final TimeAndQuantityView host;

   public UnitMenuClickListener(Map clickTimes, View anchor, TimeAndQuantityView host) {
      this.lastClickTimes = clickTimes;
      this.anchor = anchor;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      long now_ = SystemClock.uptimeMillis();
      Long long_ = (Long) lastClickTimes.get(view.getId());

      long last_ = long_ != null ? long_.longValue() : 0L;

      // Before the options arrive from the server, the popup opens with no items.
      if (now_ - last_ > 400L) TimeAndQuantityView.unitMenuOf(host);
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
