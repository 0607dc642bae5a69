/*
 * Debounces taps on the Google button on the onboarding screen and starts Google sign-in through
 * AuthManager. The activity is passed both as the context and as the listener that receives
 * onSuccess or onCancel. The web client id comes from a string resource. A progress indicator is
 * shown before the call.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import com.pelnotra.dog.R;

import java.util.Map;

import app.dog.sync.AuthManager;

public final class GoogleLoginClickListener implements View.OnClickListener {

   final Map clickTimes;

   final View targetView;

   final OnboardingActivity onboardingActivity;

   public GoogleLoginClickListener(Map clickTimes, View targetView, OnboardingActivity onboardingActivity) {
      this.clickTimes = clickTimes;
      this.targetView = targetView;
      this.onboardingActivity = onboardingActivity;
   }

   @Override
   public final void onClick(View it) {

      long currentTime = SystemClock.uptimeMillis();
      Object previousTime = this.clickTimes.get(it.getId());
      long lastTime = previousTime != null ? (long) previousTime : 0L;
      // Taps within 400 ms of the previous tap on the same view id are dropped. A missing entry
      // counts as time 0.
      if (currentTime - lastTime > 400L) {
         this.onboardingActivity.showProgress();
         AuthManager.getInstance().loginWithGoogle(
                 this.onboardingActivity, 
                 this.onboardingActivity.getString(R.string.default_web_client_id),
                 this.onboardingActivity
         );
      }
      // The tap time is recorded whether or not sign-in started, so every tap restarts the window.
      Long clickTime = currentTime;
      this.clickTimes.put(it.getId(), clickTime);
   }
}
