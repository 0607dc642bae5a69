package app.ui.eventutil;

import android.os.Bundle;

import com.pelnotra.dog.core.DogLogApplication;
import kotlin.jvm.internal.Intrinsics;

/**
 * Provides analytics logging throughout the Application.
 */
public final class AnalyticsLogger {

	/**
	 * Single shared instance; the constructor is private.
	 */
	public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

	private AnalyticsLogger() {
	}

	/**
	 * Every public method sends through here. The analytics object is read from the application
	 * instance on each call, not cached.
	 */
	private final void logEvent(String event, Bundle params) {
		DogLogApplication.getInstance().analytics.logEvent(event, params);
	}

	/**
	 * Logs creation of a reusable event.
	 * @param icon icon of the event
	 * @param category category of the event
	 */
	public final void logCreateReusableEvent(String icon, String category) {
		Intrinsics.checkNotNullParameter(icon, "icon");
		Intrinsics.checkNotNullParameter(category, "category");
		Bundle bundle = new Bundle();
		// Keys are plain string literals repeated across methods. Renaming one here does not
		// rename it in the other methods that use it.
		bundle.putString("Custom_Event_Icon", icon);
		bundle.putString("Custom_Event_Category", category);
		logEvent("Create_Reusable_Event", bundle);
	}

	/**
	 * Logs a simple event with a key.
	 * @param key Event key to be logged
	 */
	public final void logSimpleEvent(String key) {
		Intrinsics.checkNotNullParameter(key, "key");
		// No parameters are attached; the key itself becomes the event name.
		logEvent(key, null);
	}

	/**
	 * Logs the number of members invited.
	 */
	public final void logSaveInviteMembers(int numberOfMembersInvited) {
		Bundle bundle = new Bundle();
		// The count is sent as given, with no check for zero or negative values.
		bundle.putInt("Number_of_Members_Invited", numberOfMembersInvited);
		logEvent("Save_Invite_Members", bundle);
	}

	/**
	 * Logs custom event details in Application analytics.
	 * @param eventTitle title of the event
	 * @param eventWithPhotoOnly flag indicating whether the event is only a photo or not
	 * @param eventContainsPhoto flag indicating whether the event has a photo or not
	 * @param commentLength length of the event comment
	 */
	public final void logCustomEvent(
		String eventTitle, boolean eventWithPhotoOnly, boolean eventContainsPhoto, int commentLength
	) {
		Intrinsics.checkNotNullParameter(eventTitle, "eventTitle");
		Bundle bundle = new Bundle();
		bundle.putString("Type_of_Event", eventTitle);
		bundle.putBoolean("Event_with_Photo_Only", eventWithPhotoOnly);
		bundle.putBoolean("Event_Contains_Photo", eventContainsPhoto);
		// commentLength is logged as given; this method does not measure any comment.
		bundle.putInt("Length_of_Comment", commentLength);
		logEvent("Log_Custom_Event", bundle);
	}

	/**
	 * Logs standard event details in Application analytics.
	 * @param eventTitle title of the event
	 * @param eventWithPhotoOnly flag indicating whether the event is only a photo or not
	 * @param eventContainsPhoto flag indicating whether the event has a photo or not
	 * @param commentLength length of the event comment
	 */
	public final void logStandardEvent(
		String eventTitle, boolean eventWithPhotoOnly, boolean eventContainsPhoto, int commentLength
	) {
		Intrinsics.checkNotNullParameter(eventTitle, "eventTitle");
		Bundle bundle = new Bundle();
		// Same four keys as logCustomEvent. Only the event name "Log_Event" tells the two apart.
		bundle.putString("Type_of_Event", eventTitle);
		bundle.putBoolean("Event_with_Photo_Only", eventWithPhotoOnly);
		bundle.putBoolean("Event_Contains_Photo", eventContainsPhoto);
		bundle.putInt("Length_of_Comment", commentLength);
		logEvent("Log_Event", bundle);
	}

	/**
	 * Logs completion of pack creation with the number of members invited to join.
	 * @param numberOfMembersInvited number of members invited to join the pack
	 */
	public final void logCompletePackCreation(int numberOfMembersInvited) {
		Bundle bundle = new Bundle();
		// Reuses the "Number_of_Members_Invited" key from logSaveInviteMembers under a different
		// event name.
		bundle.putInt("Number_of_Members_Invited", numberOfMembersInvited);
		logEvent("Complete_Pack_Creation", bundle);
	}

	/**
	 * Logs when user opens a partner's link in the Application
	 * @param partnerName name of the partner whose link is opened
	 * @param source source which triggered opening of the Partner Link
	 */
	public final void logOpenPartnerLink(String partnerName, String source) {
		Intrinsics.checkNotNullParameter(partnerName, "partnerName");
		Intrinsics.checkNotNullParameter(source, "source");
		Bundle bundle = new Bundle();
		bundle.putString("Partner_Name", partnerName);
		bundle.putString("Partner_Ad_Source", source);
		logEvent("Open_Partner_Link", bundle);
	}

	/**
	 * Logs when user opens a Partner Advertisement in the Application
	 * @param partnerName name of the partner advertisement
	 */
	public final void logOpenPartnerAd(String partnerName) {
		Intrinsics.checkNotNullParameter(partnerName, "partnerName");
		Bundle bundle = new Bundle();
		bundle.putString("Partner_Name", partnerName);
		logEvent("Open_Partner_Ad", bundle);
	}

	/**
	 * Logs the number of members removed.
	 * @param numberOfMembersRemoved number of members removed
	 */
	public final void logSaveRemoveMember(int numberOfMembersRemoved) {
		Bundle bundle = new Bundle();
		bundle.putInt("Number_of_Members_Removed", numberOfMembersRemoved);
		logEvent("Save_Remove_Member", bundle);
	}

	/**
	 * Logs the provider used for sign-in on the Application.
	 * @param provider name of the sign-in provider
	 */
	public final void logSignIn(String provider) {
		String str;
		Bundle bundle = new Bundle();
		// A null provider is sent as "undefined" instead of being left out, so the parameter is
		// always present.
		if (provider == null) str = "undefined";
		else str = provider;
		bundle.putString("Sign_In_Provider", str);
		logEvent("Sign_In", bundle);
	}

	/**
	 * Logs the provider used for sign-up on the Application.
	 * @param provider name of the sign-up provider
	 */
	public final void logSignUp(String provider) {
		String str;
		Bundle bundle = new Bundle();
		// Same null substitution as logSignIn.
		if (provider == null) str = "undefined";
		else str = provider;
		bundle.putString("Sign_Up_Provider", str);
		logEvent("Sign_Up", bundle);
	}
}
