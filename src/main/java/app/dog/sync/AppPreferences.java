/*
 * Stores app settings in three private SharedPreferences files, opened once from the application
 * context when the class is first loaded. appPrefs holds device-wide flags, timestamps, counters
 * and partner data, and also the per-user flags, whose keys are built by formatting a uid into a
 * prefix. userPrefs holds install, tip, notification and onboarding values. userDataPrefs holds
 * one JSON string per user uid. Partner data and shown partner ids are converted to and from JSON
 * with Gson. onUserSignIn runs a one-time migration that can pre-mark a user's tips as shown.
 */
package app.dog.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.partner.PartnersData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppPreferences {
  /**
   * Single shared instance; the constructor is private, so callers go through this field.
   */
  public static final AppPreferences instance = new AppPreferences();

  /**
   * These static initializers run when the class is first loaded, so
   * DogLogApplication.getAppContext() must already return a context by then.
   */
  private static final SharedPreferences appPrefs = DogLogApplication.getAppContext().getSharedPreferences(
      "dog_log_app_prefs", Context.MODE_PRIVATE);
  private static final SharedPreferences userPrefs = DogLogApplication.getAppContext().getSharedPreferences(
      "dog_log_user_prefs", Context.MODE_PRIVATE);
  private static final SharedPreferences userDataPrefs = DogLogApplication
      .getAppContext()
      .getSharedPreferences("dog_log_user_data_prefs", Context.MODE_PRIVATE);

  private AppPreferences() {
  }

  /**
   * The tip flags are pre-set only when three things hold: isNewInstall is still true, the
   * migration has not run yet, and isNeedToShowTips is false. For example, a user with tips turned
   * off on a fresh install gets the swipe tooltip, new event and new event tab flags set for their
   * uid, so those tips are skipped.
   */
  private void runMigrations(String userUid) {
    if (isNewInstall()
        && !appPrefs.getBoolean("migrations_applied", false)
        && !isNeedToShowTips()) {
      setSwipeTooltipShown(userUid, true);
      setNewEventShown(userUid, true);
      setNewEventTabShown(userUid, true);
    }

    // Written on every call, whether or not the block above ran, so every later sign-in skips the
    // block; clearUserPrefs does not reset this flag because it lives in appPrefs.
    appPrefs.edit().putBoolean("migrations_applied", true).apply();
  }

  public void clearPartnersData() {
    // Putting a null string removes the key, so getPartnersData returns null afterwards.
    appPrefs.edit().putString("partners_data", null).apply();
  }

  public void clearShownPartners() {
    // Removing the key makes getShownPartners fall back to an empty list.
    appPrefs.edit().putString("shown_partners", null).apply();
  }

  /**
   * Only userPrefs is wiped, so isNewInstall and isNeedToShowTips fall back to their default of
   * true, while all appPrefs flags, including the per-user ones, survive.
   */
  public void clearUserPrefs() {
    userPrefs.edit().clear().apply();
  }

  /**
   * Returns an empty set when nothing has been stored, and never returns null.
   */
  public Set<String> getActiveNotifications() {
    Set<String> activeNotifications = userPrefs.getStringSet("active_notifications",
        new HashSet<>());
    return activeNotifications != null ? activeNotifications : new HashSet<>();
  }

  public int getAppVersion() {
    // Returns -1 until setAppVersion has stored a value.
    return appPrefs.getInt("application_app_version", -1);
  }

  /**
   * Any key works here; a key that was never set reads as 0.
   */
  public long getUserLong(String onboardingKey) {
    return userPrefs.getLong(onboardingKey, 0);
  }

  /**
   * Keyed directly by the uid; a missing entry, or a stored null, reads as the empty JSON array
   * "[]".
   */
  public String getUserDataJson(String userUid) {
    String jsonString = userDataPrefs.getString(userUid, "[]");
    return jsonString != null ? jsonString : "[]";
  }

  public long getLastAppUpdateShown() {
    // Returns -1 when no time has been recorded, unlike getRateAppTime, which defaults to 0.
    return appPrefs.getLong("last_app_update_shown", -1);
  }

  public long getChangePetPictureTime() {
    return appPrefs.getLong("change_pet_picture_time", -1);
  }

  public long getRateAppTime() {
    return appPrefs.getLong("rate_app_time", 0);
  }

  /**
   * Returns null when nothing is stored; otherwise Gson builds a new PartnersData from the saved
   * JSON on each call.
   */
  public PartnersData getPartnersData() {
    Gson gson = new Gson();
    String json = appPrefs.getString("partners_data", null);
    return json != null ? gson.fromJson(json, PartnersData.class) : null;
  }

  public List<String> getShownPartners() {
    Gson gson = new Gson();
    String json = appPrefs.getString("shown_partners", null);
    // The TypeToken subclass keeps the generic element type, which Gson needs to rebuild a List of
    // strings from the JSON array.
    Type type = new SharedPartnersType().getType();
    return json != null ? gson.fromJson(json, type) : new ArrayList<>();
  }

  public int getEventsCount() {
    // The default is 1, not 0, when no count has been stored.
    return appPrefs.getInt("events_count", 1);
  }

  public boolean isAppMigrationShown() {
    return appPrefs.getBoolean("app_migration_shown", false);
  }

  public boolean isNewInstall() {
    // Defaults to true until something writes false.
    return userPrefs.getBoolean("application_new_install", true);
  }

  public boolean isNeedToShowTips() {
    return userPrefs.getBoolean("need_to_show_tips", true);
  }

  public void setActiveNotifications(Set<String> notifications) {
    userPrefs.edit().putStringSet("active_notifications", notifications).apply();
  }

  public void setAppMigrationShown(boolean apply) {
    appPrefs.edit().putBoolean("app_migration_shown", apply).apply();
  }

  public void setApplicationNewInstall(boolean isNewInstall) {
    userPrefs.edit().putBoolean("application_new_install", isNewInstall).apply();
  }

  public void setAppVersion(int appVersion) {
    appPrefs.edit().putInt("application_app_version", appVersion).apply();
  }

  public void setLastAppUpdateShown(long time) {
    appPrefs.edit().putLong("last_app_update_shown", time).apply();
  }

  public void setChangePetPictureTime(long time) {
    appPrefs.edit().putLong("change_pet_picture_time", time).apply();
  }

  public void setRateAppTime(long time) {
    appPrefs.edit().putLong("rate_app_time", time).apply();
  }

  public void setUserLong(String onboardingKey, long date) {
    userPrefs.edit().putLong(onboardingKey, date).apply();
  }

  public void setUserDataJson(String userUid, String userData) {
    userDataPrefs.edit().putString(userUid, userData).apply();
  }

  /**
   * The uid is reused as the key variable: for uid "abc" it checks "new_event_shown_for_abc", then
   * "new_event_shown_for_all_users", and returns true if either is true. The matching setter
   * writes only the per-user key.
   */
  public boolean isNewEventShown(String userUid) {
    userUid = String.format("new_event_shown_for_%s", userUid);
    String allUsersKey = String.format("new_event_shown_for_%s", "all_users");
    return appPrefs.getBoolean(userUid, false)
        || appPrefs.getBoolean(allUsersKey, false);
  }

  /**
   * Same two-key lookup as isNewEventShown, with the "new_event_tab_shown_for_" prefix.
   */
  public boolean isNewEventTabShown(String userUid) {
    userUid = String.format("new_event_tab_shown_for_%s", userUid);
    String allUsersKey = String.format("new_event_tab_shown_for_%s", "all_users");
    return appPrefs.getBoolean(userUid, false)
        || appPrefs.getBoolean(allUsersKey, false);
  }

  public boolean isNotificationsEnabled() {
    return appPrefs.getBoolean("notifications_enabled", true);
  }

  public boolean isOpenedPremiumScreen() {
    return appPrefs.getBoolean("opened_premium_screen", false);
  }

  public boolean isPackPremiumState() {
    return appPrefs.getBoolean("pack_premium_state", false);
  }

  /**
   * Same two-key lookup, with the "swipe_tooltip_for_" prefix.
   */
  public boolean isSwipeTooltipShown(String userUid) {
    userUid = String.format("swipe_tooltip_for_%s", userUid);
    String allUsersKey = String.format("swipe_tooltip_for_%s", "all_users");
    return appPrefs.getBoolean(userUid, false)
        || appPrefs.getBoolean(allUsersKey, false);
  }

  /**
   * Unlike the other per-user flags, this one has no "all_users" fallback key.
   */
  public boolean isTutorialShown(String userUid) {
    String key = String.format("tutorial_shown_for_%s", userUid);
    return appPrefs.getBoolean(key, false);
  }

  public boolean isUserPremiumState() {
    return appPrefs.getBoolean("user_premium_state", false);
  }

  /**
   * Entry point for the one-time migration in runMigrations.
   */
  public void onUserSignIn(String uid) {
    runMigrations(uid);
  }

  public void setNewEventShown(String userUid, boolean isShown) {
    userUid = String.format("new_event_shown_for_%s", userUid);
    appPrefs.edit().putBoolean(userUid, isShown).apply();
  }

  public void setNeedToShowTips(boolean apply) {
    userPrefs.edit().putBoolean("need_to_show_tips", apply).apply();
  }

  public void setNewEventTabShown(String userUid, boolean isShown) {
    userUid = String.format("new_event_tab_shown_for_%s", userUid);
    appPrefs.edit().putBoolean(userUid, isShown).apply();
  }

  public void setNotificationsEnabled(boolean enabled) {
    appPrefs.edit().putBoolean("notifications_enabled", enabled).apply();
  }

  public void setOpenedPremiumScreen(boolean isOpened) {
    appPrefs.edit().putBoolean("opened_premium_screen", isOpened).apply();
  }

  public void setPackPremiumState(boolean isPackPremium) {
    appPrefs.edit().putBoolean("pack_premium_state", isPackPremium).apply();
  }

  /**
   * Stored as Gson JSON in appPrefs and read back by getPartnersData.
   */
  public void setPartnersData(PartnersData data) {
    Gson gson = new Gson();
    String json = gson.toJson(data);
    appPrefs.edit().putString("partners_data", json).apply();
  }

  /**
   * Stored as a JSON array of ids and read back by getShownPartners.
   */
  public void setShownPartners(List<String> ids) {
    Gson gson = new Gson();
    String json = gson.toJson(ids);
    appPrefs.edit().putString("shown_partners", json).apply();
  }

  public void setSwipeTooltipShown(String userUid, boolean isShown) {
    userUid = String.format("swipe_tooltip_for_%s", userUid);
    appPrefs.edit().putBoolean(userUid, isShown).apply();
  }

  public void setTutorialShown(String userUid, boolean isShown) {
    String key = String.format("tutorial_shown_for_%s", userUid);
    appPrefs.edit().putBoolean(key, isShown).apply();
  }

  public void setUserPremiumState(boolean isUserPremium) {
    appPrefs.edit().putBoolean("user_premium_state", isUserPremium).apply();
  }

  public void setEventsCount(int eventsCount) {
    appPrefs.edit().putInt("events_count", eventsCount).apply();
  }
}
