package com.pelnotra.dog.ui.view;

import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.Calendar;

import kotlin.Unit;

/**
 * Callback handed to the start time picker. Invoking it stores the picked Calendar as the view's
 * start time and returns Unit.INSTANCE.
 */
final class StartTimeUpdater extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {

   StartTimeUpdater(Object receiver) {
      super(1, receiver, TimeAndQuantityView.class, "updateStartTime", "updateStartTime(Ljava/util/Calendar;)V", 0);
   }

   @Override
   public Object invoke(Object p1) {
      update((Calendar) p1);
      return Unit.INSTANCE;
   }

   public final void update(Calendar p1) {
      TimeAndQuantityView.applyStartTime((TimeAndQuantityView) receiver, p1);
   }
}
