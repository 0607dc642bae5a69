/*
 * Keeps small pieces of app state in three private SharedPreferences files and gives each value a
 * getter and a setter, so callers never handle keys themselves. The user file holds session flags,
 * invites, notification ids and modification stamps whose keys the caller chooses, and it is the
 * only file that clearUserPreferences wipes. The user-data file holds group JSON for each user
 * key. The app file holds premium, rating, version, partner and tutorial state, which survives
 * that wipe. Lists and partner data are stored as Gson JSON strings, and every setter uses
 * apply(), so later reads see the new value at once while the disk write runs in the background.
 */
package com.pelnotra.dog.domain.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.partner.PartnersData

/**
 * The three preference handles are opened when this object is first used, so getAppContext must
 * already return a context at that point.
 */
object SharedPreferencesManager {

    private const val PREFS_DOG_LOG_USER_PREFS = "dog_log_user_prefs"
    private const val PREFS_DOG_LOG_USER_DATA_PREFS = "dog_log_user_data_prefs"
    private const val PREFS_DOG_LOG_APP_PREFS = "dog_log_app_prefs"

    private const val PREFS_USER_EVENTS_COUNT = "events_count"
    private const val PREFS_USER_PREMIUM_STATE = "user_premium_state"
    private const val PREFS_PACK_PREMIUM_STATE = "pack_premium_state"
    private const val PREFS_APP_NEW_INSTALL = "application_new_install"
    private const val PREFS_OPENED_PREMIUM_SCREEN = "opened_premium_screen"
    private const val PREFS_NEED_TO_SHOW_TIPS = "need_to_show_tips"
    private const val PREFS_CURRENT_APP_VERSION = "application_app_version"
    private const val PREFS_APP_MIGRATION_SHOWN = "app_migration_shown"
    private const val PREFS_NOTIFICATIONS_ENABLED = "notifications_enabled"
    private const val PREFS_RATE_APP_TIME = "rate_app_time"
    private const val PREFS_INVITES = "invites"
    private const val PREFS_ACTIVE_NOTIFICATIONS = "active_notifications"
    private const val PREFS_CHANGE_PET_PICTURE_TIME = "change_pet_picture_time"
    private const val PREFS_SHOWN_PARTNERS = "shown_partners"
    private const val PREFS_PARTNERS_DATA = "partners_data"

    /**
     * Formatted with a user id, for example "u1" gives the key "tutorial_shown_for_u1", so each
     * user has a separate flag in the app file.
     */
    private const val PREFS_TUTORIAL_SHOWN_TEMPLATE = "tutorial_shown_for_%s"

    private val userPreferences = DogLogApplication.getAppContext()
        .getSharedPreferences(PREFS_DOG_LOG_USER_PREFS, Context.MODE_PRIVATE)

    private val userDataPreferences = DogLogApplication.getAppContext()
        .getSharedPreferences(PREFS_DOG_LOG_USER_DATA_PREFS, Context.MODE_PRIVATE)

    private val appPreferences = DogLogApplication.getAppContext()
        .getSharedPreferences(PREFS_DOG_LOG_APP_PREFS, Context.MODE_PRIVATE)

    fun isAppNewInstall(): Boolean {
        // Defaults to true, so a device with no stored flag counts as a new install until
        // setAppNewInstall(false) is called; clearUserPreferences removes the flag and makes this
        // true again.
        return userPreferences.getBoolean(PREFS_APP_NEW_INSTALL, true)
    }

    fun setAppNewInstall(isAppNewInstall: Boolean) {
        userPreferences.edit().putBoolean(PREFS_APP_NEW_INSTALL, isAppNewInstall).apply()
    }

    fun setNeedToShowTips(needToShowTips: Boolean) {
        userPreferences.edit().putBoolean(PREFS_NEED_TO_SHOW_TIPS, needToShowTips).apply()
    }

    fun needToShowTips(): Boolean {
        // Defaults to true; like the install flag it lives in the user file and returns to true
        // after clearUserPreferences.
        return userPreferences.getBoolean(PREFS_NEED_TO_SHOW_TIPS, true)
    }

    fun isAppMigrationShown(): Boolean {
        return appPreferences.getBoolean(PREFS_APP_MIGRATION_SHOWN, false)
    }

    fun setAppMigrationShown(appMigrationShown: Boolean) {
        appPreferences.edit().putBoolean(PREFS_APP_MIGRATION_SHOWN, appMigrationShown).apply()
    }

    fun setNotificationsEnabledForApp(isNotificationsEnabled: Boolean) {
        appPreferences.edit().putBoolean(PREFS_NOTIFICATIONS_ENABLED, isNotificationsEnabled).apply()
    }

    fun areNotificationsEnabledForApp(): Boolean {
        // Reports enabled when nothing has been stored yet.
        return appPreferences.getBoolean(PREFS_NOTIFICATIONS_ENABLED, true)
    }

    /**
     * The caller picks the key, which shares the user file with the fixed keys above, and
     * clearUserPreferences erases the stamp.
     */
    fun saveDateModified(key: String, dateModified: Long) {
        userPreferences.edit().putLong(key, dateModified).apply()
    }

    fun getDateModified(key: String): Long {
        // A key that was never saved reads as 0.
        return userPreferences.getLong(key, 0)
    }

    fun saveUserPremiumState(userPremiumState: Boolean) {
        // The premium flags live in the app file, so they stay after clearUserPreferences.
        appPreferences.edit().putBoolean(PREFS_USER_PREMIUM_STATE, userPremiumState).apply()
    }

    fun areUserPremiumSate(): Boolean {
        return appPreferences.getBoolean(PREFS_USER_PREMIUM_STATE, false)
    }

    fun savePackPremiumState(packPremiumState: Boolean) {
        appPreferences.edit().putBoolean(PREFS_PACK_PREMIUM_STATE, packPremiumState).apply()
    }

    fun arePackPremiumSate(): Boolean {
        return appPreferences.getBoolean(PREFS_PACK_PREMIUM_STATE, false)
    }

    fun saveOpenedPremiumScreen(openedPremiumScreen: Boolean) {
        appPreferences.edit().putBoolean(PREFS_OPENED_PREMIUM_SCREEN, openedPremiumScreen).apply()
    }

    fun areOpenedPremiumScreen(): Boolean {
        return appPreferences.getBoolean(PREFS_OPENED_PREMIUM_SCREEN, false)
    }

    fun saveInvites(invites: Set<String>) {
        userPreferences.edit().putStringSet(PREFS_INVITES, invites).apply()
    }

    fun getInvites(): Set<String> {
        // Falls back to an empty set both when the key is absent and when the lookup yields null.
        return userPreferences.getStringSet(PREFS_INVITES, HashSet<String>()) ?: HashSet()
    }

    fun saveActiveNotifications(activeNotifications: Set<String>) {
        userPreferences.edit().putStringSet(PREFS_ACTIVE_NOTIFICATIONS, activeNotifications).apply()
    }

    fun getActiveNotifications(): Set<String> {
        return userPreferences.getStringSet(PREFS_ACTIVE_NOTIFICATIONS, HashSet<String>()) ?: HashSet()
    }

    fun saveGroups(userKey: String, groups: String) {
        userDataPreferences.edit().putString(userKey, groups).apply()
    }

    fun getGroups(userKey: String): String {
        // Defaults to the JSON text of an empty array, so a user with no saved groups yields an
        // empty array rather than null.
        return userDataPreferences.getString(userKey, "[]") ?: "[]"
    }

    fun clearUserPreferences() {
        // Wipes only the user file, which holds the install and tips flags, date stamps, invites
        // and active notifications; group data and everything in the app file stay.
        userPreferences.edit().clear().apply()
    }

    fun getUserEventsCount(): Int {
        // Starts at 1, not 0, when no count has been stored.
        return appPreferences.getInt(PREFS_USER_EVENTS_COUNT, 1)
    }

    fun setUserEventsCount(count: Int) {
        appPreferences.edit().putInt(PREFS_USER_EVENTS_COUNT, count).apply()
    }

    fun getLastRateAppTime(): Long {
        return appPreferences.getLong(PREFS_RATE_APP_TIME, 0)
    }

    fun setLastRateAppTime(time: Long) {
        appPreferences.edit().putLong(PREFS_RATE_APP_TIME, time).apply()
    }

    fun getCurrentAppVersion(): Int {
        // -1 signals that no version has been recorded yet.
        return appPreferences.getInt(PREFS_CURRENT_APP_VERSION, -1)
    }

    fun setCurrentAppVersion(version: Int) {
        appPreferences.edit().putInt(PREFS_CURRENT_APP_VERSION, version).apply()
    }

    fun getLastChangePetPictureTime(): Long {
        // Defaults to -1, unlike the rate time, which defaults to 0.
        return appPreferences.getLong(PREFS_CHANGE_PET_PICTURE_TIME, -1)
    }

    fun setLastChangePetPictureTime(time: Long) {
        appPreferences.edit().putLong(PREFS_CHANGE_PET_PICTURE_TIME, time).apply()
    }

    fun getShownPartners(): List<String> {
        val gson = Gson()
        val string = appPreferences.getString(PREFS_SHOWN_PARTNERS, null)
        val type = object : TypeToken<List<String>>() {}.type
        // A missing value yields an empty list; otherwise Gson rebuilds the list through the
        // TypeToken, because a plain List class would lose the String element type.
        return if (string != null) {
            gson.fromJson(string, type)
        } else {
            ArrayList()
        }
    }

    fun setShownPartners(shownPartners: List<String>) {
        val gson = Gson()
        val json = gson.toJson(shownPartners)
        appPreferences.edit().putString(PREFS_SHOWN_PARTNERS, json).apply()
    }

    fun clearShownPartners() {
        // SharedPreferences treats putting null as removing the key, so getShownPartners then
        // returns an empty list.
        appPreferences.edit().putString(PREFS_SHOWN_PARTNERS, null).apply()
    }

    fun getPartnersData(): PartnersData? {
        val gson = Gson()
        val json: String? = appPreferences.getString(PREFS_PARTNERS_DATA, null)
        return if (json != null) {
            gson.fromJson<PartnersData>(json, PartnersData::class.java)
        } else {
            null
        }
    }

    fun setPartnersData(partnersData: PartnersData?) {
        val gson = Gson()
        // Gson writes a null argument as the text null, which getPartnersData parses back to null.
        val json = gson.toJson(partnersData)
        appPreferences.edit().putString(PREFS_PARTNERS_DATA, json).apply()
    }

    fun clearPartnersData() {
        // Removes the key, so getPartnersData returns null through its missing-value branch.
        appPreferences.edit().putString(PREFS_PARTNERS_DATA, null).apply()
    }

    fun wasTutorialShown(userId: String): Boolean {
        val key = String.format(PREFS_TUTORIAL_SHOWN_TEMPLATE, userId)
        return appPreferences.getBoolean(key, false)
    }

    fun setTutorialShown(userId: String, value: Boolean) {
        val key = String.format(PREFS_TUTORIAL_SHOWN_TEMPLATE, userId)
        appPreferences.edit().putBoolean(key, value).apply()
    }
}
