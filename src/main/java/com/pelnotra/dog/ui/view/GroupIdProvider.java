/*
 * Supplies the current group id from the application's group container. TimeAndQuantityView
 * computes it lazily on the first getPackId call and then reuses it.
 */
package com.pelnotra.dog.ui.view;

import kotlin.jvm.functions.Function0;

import com.pelnotra.dog.core.DogLogApplication;

import kotlin.jvm.internal.Lambda;

final class GroupIdProvider extends Lambda<String> implements Function0<String> {

   public static final GroupIdProvider INSTANCE = new GroupIdProvider();

   GroupIdProvider() {
      super(0);
   }

   @Override
   public final String invoke() {
      return DogLogApplication.getGroupContainer().getGroupId();
   }
}
