package com.pelnotra.dog.ui.view;

import util.collection.l_2;

import java.util.Calendar;

import sd.v_2;

/**
 * Callback handed to the end time picker. Invoking it stores the picked Calendar as the view's end
 * time and returns v_2.a.
 */
final class EndTimeUpdater extends l_2 implements ce.l_2 {

   EndTimeUpdater(Object receiver) {
      super(1, receiver, TimeAndQuantityView.class, "updateEndTime", "updateEndTime(Ljava/util/Calendar;)V", 0);
   }

   @Override
   public Object invoke(Object p1) {
      update((Calendar) p1);
      return v_2.a;
   }

   public final void update(Calendar p1) {
      TimeAndQuantityView.applyEndTime((TimeAndQuantityView) b, p1);
   }
}
