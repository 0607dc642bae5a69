/*
 * Turns app actions into screen launches: each method builds an Intent for one activity, or an
 * external mail, browser or store intent, attaches extras and starts it from the given Context or
 * Activity. Member, pet and custom-action lists, events and reminders travel as Gson JSON strings
 * under fixed extra keys, so the receiving screen must parse them back with the same type. Methods
 * that take an Activity and a request code use startActivityForResult so the caller gets a result
 * back. The only state is the lazily created shared instance.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.ui.activity.AboutUsActivity;
import com.pelnotra.dog.ui.activity.AddPetActivity;
import com.pelnotra.dog.ui.activity.ChangePictureActivity;
import com.pelnotra.dog.ui.activity.CreateReminderActivity;
import com.pelnotra.dog.ui.activity.DidYouKnowActivity;
import com.pelnotra.dog.ui.activity.FaqActivity;
import com.pelnotra.dog.ui.activity.FormMultipackActivity;
import com.pelnotra.dog.ui.activity.HelpActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.InAppPurchaseListActivity;
import com.pelnotra.dog.ui.activity.InviteActivity;
import com.pelnotra.dog.ui.activity.JoinPackActivityAlt;
import com.pelnotra.dog.ui.activity.OnboardingActivity;
import com.pelnotra.dog.ui.activity.OnboardingJoinPackActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.ProfileActivity;
import com.pelnotra.dog.ui.activity.migration.InitialMigrationPetsActivity;
import com.pelnotra.dog.ui.activity.migration.MigrationAboutActivity;
import com.pelnotra.dog.ui.activity.migration.MigrationPetsActivity;
import com.pelnotra.dog.ui.activity.pack.EventCommentActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.activity.pack.PackChangePackNameActivity;
import com.pelnotra.dog.ui.activity.pack.PackChangePetNameActivity;
import com.pelnotra.dog.ui.activity.pack.PackCustomActionsActivity;
import com.pelnotra.dog.ui.activity.pack.PackMembersActivity;
import com.pelnotra.dog.ui.activity.pack.PackPreferenceActivity;
import com.pelnotra.dog.ui.activity.pack.PackRemoveMemberActivity;
import com.pelnotra.dog.ui.activity.pack.PackRemovePetActivity;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialBaseDialogFragment;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Navigator {

    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static Navigator instance;

    private Navigator(){
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * Opens the pet migration screen with a localized title and the caller-supplied backButtonKey
     * value as extras.
     */
    public void openMigrationPets(Context context,String backButtonKey) {
        // The title is resolved from resources through the given context, so it follows that
        // context's locale.
        String title = context.getString(R.string.migration_title);
        Intent i = new Intent(context, MigrationPetsActivity.class);
        i.putExtra("TITLE_KEY",title);
        i.putExtra("BACK_BUTTON_KEY",backButtonKey);
        context.startActivity(i);
    }

    /**
     * CLEAR_TOP removes any activities above an existing onboarding instance in the task. NEW_TASK
     * lets this start from a non-activity context such as the application.
     */
    public void openOnboarding(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openOnboardingJoinPack(Context context) {
        Intent intent = new Intent(context, OnboardingJoinPackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the group id, type, name and starting tab as extras; these key strings are the only
     * link to what the pack screen reads.
     */
    public void openPack(Context context, String groupSelectedId, String packName,
            GroupType groupType, int initialTab) {
        Intent packIntent = new Intent(context, PackActivity.class);
        packIntent.putExtra("current_group_id", groupSelectedId);
        packIntent.putExtra("current_group_type", groupType);
        packIntent.putExtra("current_pack_name", packName);
        packIntent.putExtra("tab_to_go_immediately", initialTab);
        context.startActivity(packIntent);
    }

    public void openPackMembers(Context context, List<UserData> membersList){
        Intent intent = new Intent(context, PackMembersActivity.class);
        // The anonymous TypeToken subclass keeps the List<UserData> generic type at runtime, so
        // Gson serializes the list with UserData as its element type.
        String membersJson = new Gson().toJson(membersList, new TypeToken<List<UserData>>() {
        }.getType());
        intent.putExtra("members_list_json", membersJson);
        context.startActivity(intent);
    }

    /**
     * Sends members and pets as two JSON extras and starts the preferences screen for a result;
     * addPackRequest is the request code the calling activity will see in onActivityResult.
     */
    public void openPackPreferences(Activity activity, List<UserData> membersList, List<Pet> petList, int
            addPackRequest) {
        Intent intent = new Intent(activity, PackPreferenceActivity.class);
        Gson gson = new Gson();
        Type parseTypeUserData = new TypeToken<List<UserData>>() {
        }.getType();
        Type parseTypePet = new TypeToken<List<Pet>>() {
        }.getType();
        String membersJson = gson.toJson(membersList, parseTypeUserData);
        String json = gson.toJson(petList, parseTypePet);
        intent.putExtra("members_list_json", membersJson);
        intent.putExtra("pets_list_json", json);
        activity.startActivityForResult(intent, addPackRequest);
    }

    public void openPremium(Context context) {
        context.startActivity(new Intent(context, PremiumActivity.class));
    }

    /**
     * Launches the premium screen for a result with request code 225, which the calling activity
     * must compare against in onActivityResult.
     */
    public void openPremiumForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PremiumActivity.class),
                225);
    }
    public void openProfile(Context context, List<UserData> membersList) {
        Intent intent = new Intent(context, ProfileActivity.class);
        String membersJson = new Gson().toJson(membersList, new TypeToken<List<UserData>>() {
        }.getType());
        intent.putExtra("members_list_json", membersJson);
        context.startActivity(intent);
    }

    public void openPackRemoveMember(Context context, List<UserData> userDataList){
        Intent intent1 = new Intent(context, PackRemoveMemberActivity.class);
        String membersJson = new Gson().toJson(userDataList, new TypeToken<List<UserData>>() {
        }.getType());
        intent1.putExtra("members_list_json", membersJson);
        context.startActivity(intent1);
    }

    public void openPackRemovePet(Context context, List<Pet> petList){
        Intent intent = new Intent(context, PackRemovePetActivity.class);
        String membersJson = new Gson().toJson(petList, new TypeToken<List<Pet>>() {
        }.getType());
        intent.putExtra("pets_list_json", membersJson);
        context.startActivity(intent);
    }

    /**
     * Shows a tutorial dialog through the activity's support fragment manager; each call creates a
     * new dialog, and the tag lets it be found later with findFragmentByTag.
     */
    public void showTutorialDialog(FragmentActivity fragmentManager){
        TutorialBaseDialogFragment dialog = new TutorialBaseDialogFragment();
        dialog.show(fragmentManager.getSupportFragmentManager(), "TutorialBaseDialogFragment");
    }

    public void openDidYouKnow(Context context){
        context.startActivity(new Intent(context, DidYouKnowActivity.class));
    }

    /**
     * Builds but does not start an email intent, leaving the caller to launch it or wrap it in a
     * chooser.
     */
    public Intent createEmailIntent(List<String> adminsEmails, String subject, String body) {
        Intent itSend = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the recipients come
        // from EXTRA_EMAIL rather than from the URI.
        itSend.setData(Uri.parse("mailto:"));
        // EXTRA_EMAIL expects a String array, so the list is copied into one; an empty list gives
        // an empty recipient array.
        String[] plainArray = adminsEmails.toArray(new String[adminsEmails.size()]);
        itSend.putExtra(Intent.EXTRA_EMAIL, plainArray);
        itSend.putExtra(Intent.EXTRA_SUBJECT, subject);
        itSend.putExtra(Intent.EXTRA_TEXT, body);
        return itSend;
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it, with NEW_TASK so it runs in its own
     * task.
     */
    public void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market: scheme first; if starting that throws, for example because no
     * app handles it, it falls back to the web listing in a browser.
     */
    public void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.pelnotra.dog")));
        } catch (Exception ignored) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.pelnotra.dog")));
        }
    }

    /**
     * Reads the address and texts from the application context, while the passed context starts
     * the chooser.
     */
    public void sendFeedback(Context context) {
        String emailId = DogLogApplication.getAppContext().getString(R.string.feedback_email);
        String subject = DogLogApplication.getAppContext().getString(R.string.feedback_subject);
        String text = DogLogApplication.getAppContext().getString(R.string.feedback_text);
        String chooserTitle =
                DogLogApplication.getAppContext().getString(R.string.feedback_chooser_title);

        // Uri.fromParts puts the feedback address in the mailto URI itself, so no EXTRA_EMAIL is
        // needed.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailId, null));
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick a mail app each time, titled with the feedback chooser
        // string.
        context.startActivity(Intent.createChooser(i, chooserTitle));
    }

    public void openAboutUs(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * creationPosition is used directly as the request code and comes back to the calling
     * activity's onActivityResult; a negative value would start the screen with no result
     * delivered.
     */
    public void openPackCustomActions(Activity activity, int creationPosition) {
        activity.startActivityForResult(new Intent(activity, PackCustomActionsActivity.class),
                creationPosition);
    }

    public void openAddPet(Context context, List<Pet> petList) {
        Intent intent = new Intent(context, AddPetActivity.class);
        String json = new Gson().toJson(petList, new TypeToken<List<Pet>>() {
        }.getType());
        intent.putExtra("pets_list_json", json);
        context.startActivity(intent);
    }

    public void openInAppPurchaseList(Context context) {
        context.startActivity(new Intent(context, InAppPurchaseListActivity.class));
    }

    /**
     * Sends the pets plus the selected group id, under the same current_group_id key that openPack
     * uses.
     */
    public void openPackChangePetName(Context context, List<Pet> petList, String groupIdSelected) {
        Intent intent1 = new Intent(context, PackChangePetNameActivity.class);
        String json = new Gson().toJson(petList, new TypeToken<List<Pet>>() {
        }.getType());
        intent1.putExtra("pets_list_json", json);
        intent1.putExtra("current_group_id", groupIdSelected);
        context.startActivity(intent1);
    }

    public void openPackChangePackName(Context context, String groupIdSelected) {
        Intent intent1 = new Intent(context, PackChangePackNameActivity.class);
        intent1.putExtra("current_group_id", groupIdSelected);
        context.startActivity(intent1);
    }

    public void openChangePicture(Context context, List<Pet> petList) {
        Intent intent1 = new Intent(context, ChangePictureActivity.class);
        String json = new Gson().toJson(petList, new TypeToken<List<Pet>>() {
        }.getType());
        intent1.putExtra("pets_list_json", json);
        context.startActivity(intent1);
    }

    /**
     * Shows an existing reminder: it is serialized under reminder_json, and editable_json is set
     * to the boolean false.
     */
    public void openReminderView(Context context, String groupIdSelected, Reminder reminder) {
        Intent intent = new Intent(context, CreateReminderActivity.class);
        String json = new Gson().toJson(reminder, new TypeToken<Reminder>() {
        }.getType());
        intent.putExtra("reminder_json", json);
        intent.putExtra("current_group_id", groupIdSelected);
        intent.putExtra("editable_json", false);
        context.startActivity(intent);
    }

    /**
     * Same screen as openReminderView but with no reminder_json extra; only the group id and the
     * caller's canEdit flag are sent.
     */
    public void openReminderEditor(Context context, String groupIdSelected, boolean canEdit) {
        Intent intent = new Intent(context, CreateReminderActivity.class);
        intent.putExtra("current_group_id", groupIdSelected);
        intent.putExtra("editable_json", canEdit);
        context.startActivity(intent);
    }

    /**
     * Packs the event, the custom actions and the members into three JSON extras, plus the group
     * id, for the comments screen.
     */
    public void openEventComments(Context context, Event event, List<CustomAction> customActionList,
            List<UserData> userDataList,
            String groupSelectedId) {

        Intent intent = new Intent(context, EventCommentActivity.class);
        // One Gson instance handles all three values; each gets its own TypeToken so the lists
        // keep their element types.
        Gson gson = new Gson();
        String eventJson = gson.toJson(event, new TypeToken<Event>() {
        }.getType());
        String json = gson.toJson(customActionList, new TypeToken<List<CustomAction>>() {
        }.getType());
        String membersJson = gson.toJson(userDataList, new TypeToken<List<UserData>>() {
        }.getType());

        intent.putExtra("event_json", eventJson);
        intent.putExtra("custom_list_json", json);
        intent.putExtra("current_group_id", groupSelectedId);
        intent.putExtra("members_list_json", membersJson);
        context.startActivity(intent);
    }

    public void openFaq(Context context, String backButtonTitle) {
        Intent intent = new Intent(context, FaqActivity.class);
        intent.putExtra("back_title", backButtonTitle);
        context.startActivity(intent);
    }

    public void openFormMultipack(Context context) {
        context.startActivity(new Intent(context, FormMultipackActivity.class));
    }

    /**
     * Same activity as openFormMultipack, told apart only by EXTRA_OPEN_PACK_EVENTS_TAB set to
     * true.
     */
    public void openFormMultipackEvents(Context context) {
        Intent intent = new Intent(context, FormMultipackActivity.class);
        intent.putExtra("EXTRA_OPEN_PACK_EVENTS_TAB", true);
        context.startActivity(intent);
    }


    public void openHelp(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    /**
     * Uses the same CLEAR_TOP and NEW_TASK pair as onboarding, so screens above an existing home
     * instance are cleared.
     */
    public void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Nests the notification's intent under EXTRA_INTENT so the home screen receives it with the
     * clear-top launch.
     */
    public void openHomeWithIntent(Context context, Intent intentFromNotification) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_INTENT, intentFromNotification);
        context.startActivity(intent);
    }

    /**
     * Opens home with four extras: fromMigration goes under EXTRA_GO_TO_PACK_IMMEDIATELY,
     * groupName under EXTRA_GROUP_TO_GO, packType under EXTRA_PACK_NAME_TO_GO and currentPack
     * under EXTRA_PACK_PAGE_INDEX.
     */
    public void openHomeToPack(Context context, boolean fromMigration, String groupName, String packType,
            int currentPack) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_GO_TO_PACK_IMMEDIATELY", fromMigration);
        intent.putExtra("EXTRA_GROUP_TO_GO", groupName);
        intent.putExtra("EXTRA_PACK_NAME_TO_GO", packType);
        intent.putExtra("EXTRA_PACK_PAGE_INDEX", currentPack);
        context.startActivity(intent);
    }

    /**
     * Starts with the clear-top and new-task flags, unlike openMigrationPets, which adds no flags
     * and passes a title and back-button value.
     */
    public void openInitialMigrationPets(Context context) {
        Intent intent = new Intent(context, InitialMigrationPetsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openInvite(Context context, List<UserData> userDataList) {
        Intent intent = new Intent(context, InviteActivity.class);
        String membersJson = new Gson().toJson(userDataList, new TypeToken<List<UserData>>() {
        }.getType());
        intent.putExtra("members_list_json", membersJson);
        context.startActivity(intent);
    }

    public void openJoinPack(Context context) {
        context.startActivity(new Intent(context, JoinPackActivityAlt.class));
    }

    /**
     * Also clears the task above any existing instance and can start from a non-activity context.
     */
    public void openMigrationAbout(Context context) {
        Intent intent = new Intent(context, MigrationAboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
