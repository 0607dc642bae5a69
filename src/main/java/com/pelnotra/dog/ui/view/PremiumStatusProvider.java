package com.pelnotra.dog.ui.view;

import ce.a_2;

import util.collection.p_2;

import app.dog.sync.AppPreferences;

/**
 * Supplies the pack premium flag from AppPreferences to the view's hasPremiumProvider.
 */
final class PremiumStatusProvider extends p_2<Boolean> implements a_2<Boolean> {

   public static final PremiumStatusProvider INSTANCE = new PremiumStatusProvider();

   PremiumStatusProvider() {
      super(0);
   }

   @Override
   public final Boolean b() {
      return AppPreferences.INSTANCE.isPackPremiumState();
   }
}
