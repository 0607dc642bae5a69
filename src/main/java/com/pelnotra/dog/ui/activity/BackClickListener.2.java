package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;

/**
 * Closes the profile without saving a pending rename, with a 400 ms debounce per view id.
 */
public final class BackClickListener implements View.OnClickListener {

   final Map clickTimes;

   final View targetView;

   final ProfileActivity profileActivity;

   public BackClickListener(Map clickTimes, View targetView, ProfileActivity profileActivity) {
      this.clickTimes = clickTimes;
      this.targetView = targetView;
      this.profileActivity = profileActivity;
   }

   @Override
   public final void onClick(View it) {
      long currentTime = SystemClock.uptimeMillis();
      Object previousTime = this.clickTimes.get(it.getId());
      long lastTime = previousTime != null ? (long) previousTime : 0L;
      if (currentTime - lastTime > 400L) {
         this.profileActivity.finish();
      }
      // Recorded even for ignored taps, so repeated fast taps never reach finish a second time.
      Long clickTime = currentTime;
      this.clickTimes.put(it.getId(), clickTime);
   }
}
