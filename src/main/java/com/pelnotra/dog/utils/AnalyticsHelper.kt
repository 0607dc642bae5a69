/*
 * Sends named analytics events to Firebase Analytics through the instance held by
 * DogLogApplication. Each typed post method builds a fresh Bundle under the private parameter
 * keys, fills it from its arguments and passes the event name and bundle to one private sender;
 * postEvent sends no bundle. The public EVENT_ and VALUE_ constants give callers fixed spellings
 * for event names and values. No state is kept between calls, so the methods can be called in any
 * order, but each call relies on DogLogApplication.get() returning an app whose firebaseAnalytics
 * is ready.
 */
package com.pelnotra.dog.utils

import android.os.Bundle
import com.pelnotra.dog.core.DogLogApplication

object AnalyticsHelper {

  /**
   * Parameter keys are private, so callers can set them only through the typed post methods below.
   */
  private const val PARTNER_OPEN_SOURCE = "Partner_Ad_Source"
  private const val PARTNER_NAME = "Partner_Name"
  private const val PARAM_SIGN_IN_PROVIDER = "Sign_In_Provider"
  private const val PARAM_SIGN_UP_PROVIDER = "Sign_Up_Provider"

  private const val PARAM_MEMBERS_INVITED = "Number_of_Members_Invited"
  private const val PARAM_MEMBERS_REMOVED = "Number_of_Members_Removed"
  private const val PARAM_EVENT_TYPE = "Type_of_Event"
  private const val PARAM_EVENT_CONTAINS_PHOTO = "Event_Contains_Photo"
  private const val PARAM_EVENT_IS_ONLY_PHOTO = "Event_with_Photo_Only"
  private const val PARAM_EVENT_COMMENT_LENGTH = "Length_of_Comment"
  private const val PARAM_CUSTOM_EVENT_ICON = "Custom_Event_Icon"
  private const val PARAM_CUSTOM_EVENT_CATEGORY = "Custom_Event_Category"

  // Sent in place of a missing (null) value.
  const val VALUE_UNDEFINED = "undefined"

  /**
   * Entry Point Events
   */
  const val EVENT_SIGN_IN = "Sign_In"

  /**
   * Sign up events
   */
  const val EVENT_SIGN_UP = "Sign_Up"


  /**
   * Pack creation related events.
   */
  const val EVENT_OPEN_PROFILE_INFO = "Open_Profile_Info"
  const val EVENT_PACK_CREATION_ENTERED_PACK_NAME = "Enter_Pack_Name"
  const val EVENT_PACK_CREATION_ADDED_PET_PHOTOS = "Add_Pet_Photos"
  const val EVENT_PACK_CREATION_ENTERED_PET_NAMES = "Enter_Pet_Names"
  const val EVENT_INVITE_MEMBERS_OPENED = "Open_Invite_Members"
  const val EVENT_INVITE_MEMBERS_SAVED = "Save_Invite_Members"
  const val EVENT_PACK_CREATED = "Complete_Pack_Creation"
  const val EVENT_PACK_CREATION_STARTED = "Start_Pack_Creation"

  /**
   * Open Partner related events.
   */
  const val EVENT_PARTNER_PAGE_OPENED = "Open_Partner_Ad"
  const val EVENT_PARTNER_CLOSED = "Close_Partner_Ad"
  const val EVENT_PARTNER_LINK_OPENED = "Open_Partner_Link"

  /**
   * In Pack related events.
   */
  const val EVENT_SIGN_OUT = "Sign_Out"
  const val EVENT_OPEN_STATS = "Open_Stats"
  const val EVENT_INVITES_OPENED = "Open_Invite"
  const val EVENT_INVITE_ACCEPTED = "Accept_Invite"
  const val EVENT_INVITE_REJECTED = "Reject_Invite"
  const val EVENT_DISPLAY_NAME_IN_PACK_EDIT = "Edit_Pack_Name"
  const val EVENT_CREATE_REMINDER_OPENED = "Open_Reminders"
  const val EVENT_CREATE_REMINDER_SAVED = "Save_Reminder"
  const val EVENT_OPEN_PROFILE_IN_PACK = "Open_Pack_Profile"
  const val EVENT_DELETE_PACK = "Delete_Pack"
  const val EVENT_LEAVE_PACK = "Leave_Pack"
  const val EVENT_VIEW_PACK_MEMBERS = "View_Pack_Members"
  const val EVENT_REMOVE_MEMBER_OPENED = "Open_Remove_Member"
  const val EVENT_REMOVE_MEMBER_SAVED = "Save_Remove_Member"
  const val EVENT_REMOVE_PET_OPENED = "Open_Remove_Pet"
  const val EVENT_REMOVE_PET_SAVED = "Save_Remove_Pet"
  const val EVENT_ADD_PET_OPENED = "Open_Add_Pet"
  const val EVENT_ADD_PET_SAVED = "Save_Add_Pet"
  const val EVENT_CHANGE_PET_PICTURE_OPENED = "Open_Update_Pet_Picture"
  const val EVENT_CHANGE_PET_PICTURE_SAVED = "Save_Update_Pet_Picture"
  const val EVENT_CHANGE_PET_NAME_OPENED = "Open_Change_Pet_Name"
  const val EVENT_CHANGE_PET_NAME_SAVED = "Save_Change_Pet_Name"
  const val EVENT_CHANGE_PACK_NAME_OPENED = "Open_Change_Pack_Name"
  const val EVENT_CHANGE_PACK_NAME_SAVED = "Save_Change_Pack_Name"

  /**
   * Action related events
   */
  const val EVENT_LOG_EVENT = "Log_Event"
  const val EVENT_LOG_CUSTOM_EVENT = "Log_Custom_Event"
  const val EVENT_CREATE_CUSTOM_ACTION_OPENED = "Create_Custom_Action"
  const val EVENT_CREATE_REUSABLE_EVENT = "Create_Reusable_Event"

  /**
   * New feature or version related events
   */
  const val EVENT_WHATS_NEW_OPENED = "Open_Whats_New"


  /**
   * Fixed source values for callers; the only source parameter set in this object is the one in
   * postPartnerLinkOpened.
   */
  const val VALUE_SOURCE_FEED = "feed"
  const val VALUE_SOURCE_SETTINGS = "settings"

  /** Basic event, no extra parameters. */
  fun postEvent(key: String) {
    // A null bundle sends the event with no parameters at all, rather than an empty parameter set.
    postToFirebase(key, null)
  }

  fun postSignInEvent(provider: String?) {
    val bundle = Bundle()
    // A null provider is replaced so the parameter is always present; for example,
    // postSignInEvent(null) sends Sign_In with Sign_In_Provider set to "undefined".
    bundle.putString(PARAM_SIGN_IN_PROVIDER, provider ?: VALUE_UNDEFINED)
    postToFirebase(EVENT_SIGN_IN, bundle);
  }

  fun postSignUpEvent(provider: String?) {
    val bundle = Bundle()
    bundle.putString(PARAM_SIGN_UP_PROVIDER, provider ?: VALUE_UNDEFINED)
    postToFirebase(EVENT_SIGN_UP, bundle);
  }

  /**
   * Pack creation and postInviteMembersSaved share the Number_of_Members_Invited key, so invite
   * counts from both events land under the same parameter name.
   */
  fun postPackCreated(membersInvented: Int) {
    val bundle = Bundle()
    bundle.putInt(PARAM_MEMBERS_INVITED, membersInvented)
    postToFirebase(EVENT_PACK_CREATED, bundle);
  }

  fun postInviteMembersSaved(membersInvented: Int) {
    val bundle = Bundle()
    bundle.putInt(PARAM_MEMBERS_INVITED, membersInvented)
    postToFirebase(EVENT_INVITE_MEMBERS_SAVED, bundle);
  }

  /**
   * Removals use their own key, Number_of_Members_Removed, so they are not mixed with invite
   * counts.
   */
  fun postRemoveMembersSaved(membersRemoved: Int) {
    val bundle = Bundle()
    bundle.putInt(PARAM_MEMBERS_REMOVED, membersRemoved)
    postToFirebase(EVENT_REMOVE_MEMBER_SAVED, bundle);
  }

  /**
   * Both strings are non-null and stored as given; no placeholder substitution happens here,
   * unlike the provider methods.
   */
  fun postPartnerLinkOpened(partnerName: String, source: String) {
    val bundle = Bundle()
    bundle.putString(PARTNER_NAME, partnerName)
    bundle.putString(PARTNER_OPEN_SOURCE, source)
    postToFirebase(EVENT_PARTNER_LINK_OPENED, bundle);
  }

  fun postPartnerClosed(partnerName: String) {
    val bundle = Bundle()
    bundle.putString(PARTNER_NAME, partnerName)
    postToFirebase(EVENT_PARTNER_CLOSED, bundle);
  }

  fun postPartnerPageOpened(partnerName: String) {
    val bundle = Bundle()
    bundle.putString(PARTNER_NAME, partnerName)
    postToFirebase(EVENT_PARTNER_PAGE_OPENED, bundle);
  }

  /**
   * This method and postLogCustomEvent build identical bundles and differ only in the event name,
   * so a parameter change made in one should be mirrored in the other to keep the two events
   * comparable.
   */
  fun postLogEvent(eventTitle: String, isOnlyPhotoEvent: Boolean, containsPhoto: Boolean,
                   commentLength: Int) {
    val bundle = Bundle()
    bundle.putString(PARAM_EVENT_TYPE, eventTitle)
    bundle.putBoolean(PARAM_EVENT_IS_ONLY_PHOTO, isOnlyPhotoEvent)
    bundle.putBoolean(PARAM_EVENT_CONTAINS_PHOTO, containsPhoto)
    bundle.putInt(PARAM_EVENT_COMMENT_LENGTH, commentLength)
    postToFirebase(EVENT_LOG_EVENT, bundle);
  }

  fun postLogCustomEvent(eventTitle: String, isOnlyPhotoEvent: Boolean, containsPhoto: Boolean,
                         commentLength: Int) {
    val bundle = Bundle()
    bundle.putString(PARAM_EVENT_TYPE, eventTitle)
    bundle.putBoolean(PARAM_EVENT_IS_ONLY_PHOTO, isOnlyPhotoEvent)
    bundle.putBoolean(PARAM_EVENT_CONTAINS_PHOTO, containsPhoto)
    bundle.putInt(PARAM_EVENT_COMMENT_LENGTH, commentLength)
    postToFirebase(EVENT_LOG_CUSTOM_EVENT, bundle);
  }

  /**
   * Icon and category are sent as free strings; nothing here checks them against a fixed set.
   */
  fun postCreateReusableEvent(icon: String, category: String) {
    val bundle = Bundle()
    bundle.putString(PARAM_CUSTOM_EVENT_ICON, icon)
    bundle.putString(PARAM_CUSTOM_EVENT_CATEGORY, category)
    postToFirebase(EVENT_CREATE_REUSABLE_EVENT, bundle);
  }

  /**
   * Every post method funnels through here, so this is the single place that touches the analytics
   * backend.
   */
  private fun postToFirebase(keyEvent: String, params: Bundle?) {
    // Firebase's logEvent accepts a null parameter bundle, which postEvent relies on.
    DogLogApplication.get().firebaseAnalytics.logEvent(keyEvent, params)
  }
}
