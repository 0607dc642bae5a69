/*
 * Debounced save button for the profile screen. When online, it writes the locally held name to
 * the store that matches the group type, logs "Edit_Pack_Name" and closes the screen. PET groups
 * call setPetValue with the group id, uid and name. PACK groups call addMember with a UserData
 * built from the name, email, uid and the current premium flag.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.UserData;

import java.util.Map;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;

import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;

public final class SaveClickListener implements View.OnClickListener {

   final Map clickTimes;

   final View targetView;

   final ProfileActivity profileActivity;

   public SaveClickListener(Map clickTimes, View targetView, ProfileActivity profileActivity) {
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
         // When this helper returns true nothing is saved and the screen stays open. Otherwise the
         // save proceeds.
         if (!EventUtilsKt.showNoInternetIfOfflineWithDefaults(profileActivity, null, 1, null)) {
            // A group type other than PET or PACK writes nothing, but the event is still logged
            // and the screen still finishes.
            if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PET) {
               DogDataRepository.getInstance().setPetValue(
                       ProfileActivity.getGroupId2(profileActivity),
                       ProfileActivity.getCurrentUser(profileActivity) != null ? ProfileActivity.getCurrentUser(profileActivity).getUid() : null,
                       ProfileActivity.getUserName(profileActivity)
               );
            } else if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
               // The premium flag is read at save time and stored in the member record.
               boolean isPremium = AppPreferences.instance.isUserPremiumState(); // Check premium status

               DatabaseRepository.getInstance().addMember(
                       ProfileActivity.getGroupId2(profileActivity),
                       ProfileActivity.getCurrentUser(profileActivity) != null ? ProfileActivity.getCurrentUser(profileActivity).getUid() : null,
                       new UserData(
                               ProfileActivity.getUserName(profileActivity),
                               ProfileActivity.getCurrentUser(profileActivity) != null ? ProfileActivity.getCurrentUser(profileActivity).getEmail() : null,
                               ProfileActivity.getCurrentUser(profileActivity) != null ? ProfileActivity.getCurrentUser(profileActivity).getUid() : null, isPremium));
            }
            AnalyticsLogger.INSTANCE.logSimpleEvent("Edit_Pack_Name");
            // The screen closes right after the write call returns, without waiting for any
            // completion callback from either repository.
            this.profileActivity.finish();
         }
      }
      // Recorded for every tap, so a tap during the window also extends it.
      Long clickTime = currentTime;
      this.clickTimes.put(it.getId(), clickTime);
   }
}
