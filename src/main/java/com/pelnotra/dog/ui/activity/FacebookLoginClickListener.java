/*
 * Debounces taps on the visible Facebook button on the onboarding screen and starts Facebook
 * sign-in. The tap shows the activity's progress indicator, hands the binding's separate SDK login
 * button and the activity (as listener) to AuthManager, then clicks that SDK button in code. The
 * result comes back to OnboardingActivity's onSuccess or onCancel.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

import app.dog.sync.AuthManager;

public final class FacebookLoginClickListener implements View.OnClickListener {

   final Map clickTimes;

   final View targetView;

   final OnboardingActivity onboardingActivity;

   public FacebookLoginClickListener(Map clickTimes, View targetView, OnboardingActivity onboardingActivity) {
      this.clickTimes = clickTimes;
      this.targetView = targetView;
      this.onboardingActivity = onboardingActivity;
   }

   @Override
   public final void onClick(View it) {

      long currentTime = SystemClock.uptimeMillis();
      Object previousTime = this.clickTimes.get(it.getId());
      long lastTime = previousTime != null ? (long) previousTime : 0L;
      // Same 400 ms per-view-id window as the other listeners: a tap 400 ms or less after the
      // previous one, ignored or not, does nothing.
      if (currentTime - lastTime > 400L) {
         // The progress indicator shown here is dismissed by the activity's onSuccess or onCancel
         // callbacks.
         this.onboardingActivity.showProgress();
         AuthManager.getInstance().loginWithFacebook(
                 OnboardingActivity.getBinding(onboardingActivity).facebookLoginSdkButton, 
                 this.onboardingActivity
         );
         // AuthManager receives the SDK button before this programmatic click, so the click
         // happens with the activity already passed in as the listener.
         OnboardingActivity.getBinding(onboardingActivity).facebookLoginSdkButton.performClick();
      }
      Long clickTime = currentTime;
      this.clickTimes.put(it.getId(), clickTime);
   }
}
