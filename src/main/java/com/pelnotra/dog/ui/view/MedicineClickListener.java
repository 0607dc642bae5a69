/*
 * Opens the host's medicine selection sheet when the medicine edit icon is tapped. A tap that
 * lands within 400 ms of the previous one on the same view id is ignored.
 */
package com.pelnotra.dog.ui.view;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

/**
 * Opens medicine selection.
 */
public final class MedicineClickListener implements View.OnClickListener {

   final Map lastClickTimes;
   final View anchor;
   final TimeAndQuantityView host;

   public MedicineClickListener(Map clickTimes, View anchor, TimeAndQuantityView host) {
      this.lastClickTimes = clickTimes;
      this.anchor = anchor;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      long now_ = SystemClock.uptimeMillis();
      Long long_ = (Long) lastClickTimes.get(view.getId());

      long last_ = long_ != null ? long_.longValue() : 0L;

      // The sheet that opens lists the medicines with favorites marked from the host's current
      // favorite ids.
      if (now_ - last_ > 400L) TimeAndQuantityView.openMedicineSelection(host);
      lastClickTimes.put(view.getId(), long_ = now_);
   }
}
