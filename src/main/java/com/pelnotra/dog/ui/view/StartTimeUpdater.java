package com.pelnotra.dog.ui.view;

import util.collection.l_2;

import java.util.Calendar;

import sd.v_2;

/**
 * Callback handed to the start time picker. Invoking it stores the picked Calendar as the view's
 * start time and returns v_2.a.
 */
final class StartTimeUpdater extends l_2 implements ce.l_2 {

   StartTimeUpdater(Object receiver) {
      super(1, receiver, TimeAndQuantityView.class, "updateStartTime", "updateStartTime(Ljava/util/Calendar;)V", 0);
   }

   @Override
   public Object invoke(Object p1) {
      update((Calendar) p1);
      return v_2.a;
   }

   public final void update(Calendar p1) {
      TimeAndQuantityView.applyStartTime((TimeAndQuantityView) b, p1);
   }
}
