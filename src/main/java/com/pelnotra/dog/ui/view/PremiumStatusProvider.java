/*
 * Reads the pack's premium state from the app preferences. The view caches the first result
 * lazily, so a later change in state does not reach a view that has already asked.
 */
package com.pelnotra.dog.ui.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.dog.sync.AppPreferences;

final class PremiumStatusProvider extends Lambda<Boolean> implements Function0<Boolean> {

   public static final PremiumStatusProvider INSTANCE = new PremiumStatusProvider();

   PremiumStatusProvider() {
      super(0);
   }

   @Override
   public final Boolean invoke() {
      return AppPreferences.instance.isPackPremiumState();
   }
}
