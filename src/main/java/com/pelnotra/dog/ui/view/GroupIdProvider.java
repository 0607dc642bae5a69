package com.pelnotra.dog.ui.view;

import ce.a_2;

import com.pelnotra.dog.core.DogLogApplication;

import util.collection.p_2;

/**
 * Supplies the group id from the application's group container to getPackId.
 */
final class GroupIdProvider extends p_2<String> implements a_2<String> {

   public static final GroupIdProvider INSTANCE = new GroupIdProvider();

   GroupIdProvider() {
      super(0);
   }

   @Override
   public final String b() {
      return DogLogApplication.getGroupContainer().getGroupId();
   }
}
