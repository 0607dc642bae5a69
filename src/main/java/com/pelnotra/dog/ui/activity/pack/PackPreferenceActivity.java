/*
 * Drives the settings screen for the current group, reading its id and type from the application's
 * shared group container. Initialization seeds the member and pet lists from JSON intent extras,
 * then subscribes to the container so later deliveries replace both lists and refresh which
 * buttons are shown. Each button gets a debounced listener class that calls back through the
 * static accessors here, so those listeners read the same live lists. Deleting or leaving updates
 * repositories according to group type, returns RESULT_OK with EXTRA_CLOSE_PACK set, logs an
 * analytics event and finishes. On each start, pets are flagged free in the repository until three
 * count as free.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.ActionDetails;
import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.base.BaseGroupContainer;

import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;
import app.dog.sync.GroupRepository;
import app.dog.sync.AppPreferences;
import app.dog.sync.SessionHolder;
import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.RemoteConfigManager;
import app.ui.eventutil.ViewExtensionsKt;
import app.util.Dialogs;

import binding.PackPreferenceBinding;

import kotlin.collections.CollectionsKt;

import com.pelnotra.dog.ui.activity.BaseActivity;

import navigation.Navigator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Settings screen for a pack or pet group: members, pets, and leaving or deleting the group.
 */
public final class PackPreferenceActivity extends BaseActivity {

    /**
     * Taken from the group container during initialization, and null when no container exists.
     */
    private String groupId;
    /**
     * True when the session token contains the current user's uid. It chooses delete over leave
     * and gates the remove-members button.
     */
    private boolean isModerator;
    /**
     * Holds the whole session token, which is tested with contains rather than equality.
     */
    private String moderatorId;

    /**
     * Returned as-is by getMembers, so the listeners pass this same live list to the navigator.
     */
    private final ArrayList<UserData> members = new ArrayList<>();
    private final ArrayList<Pet> pets = new ArrayList<>();

    private FirebaseUser currentUser;
    /**
     * Set in getLayoutRes. The update methods dereference it, so the layout must be inflated
     * before they run.
     */
    private PackPreferenceBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so pet flags are rechecked each time the
        // screen comes back to the foreground.
        activateFreePets();
    }

    /**
     * These static bridges let the separate listener classes reach private state and actions of
     * this activity.
     */
    public static void onDeleteGroupClicked(PackPreferenceActivity activity) {
        activity.showLeaveOrDeleteDialog();
    }

    public static String getGroupId(PackPreferenceActivity activity) {
        return activity.groupId;
    }

    public static ArrayList<UserData> getMembers(PackPreferenceActivity activity) {
        return activity.members;
    }

    public static ArrayList<Pet> getPets(PackPreferenceActivity activity) {
        return activity.pets;
    }

    public static void onAddPetClicked(PackPreferenceActivity activity) {
        activity.startAddPet();
    }

    /**
     * Appends the intent-supplied lists without clearing them. An absent extra leaves that list
     * and its controls untouched.
     */
    private void loadIntentLists() {
        Gson gson = new Gson();

        final String membersJson = getIntent().getStringExtra("members_list_json");
        final String petsJson = getIntent().getStringExtra("pets_list_json");

        if (membersJson != null) {
            members.addAll(gson.fromJson(membersJson, EventUtilsKt.getUserListType()));
            updateMemberControls();
        }

        if (petsJson != null) {
            // The type token keeps the generic element type, so Gson builds Pet objects rather
            // than plain maps.
            pets.addAll(gson.fromJson(petsJson, new PetListTypeToken().getType()));
            updatePetControls();
        }
    }

    /**
     * Each callback replaces the whole list with a copy of the delivered data, then recomputes the
     * related buttons.
     */
    private void subscribeToGroupData() {
        DogLogApplication.getGroupContainer().subscribeToMembers(data -> {
            members.clear();
            members.addAll(CollectionsKt.toList(data));
            updateMemberControls();
        });

        DogLogApplication.getGroupContainer().subscribeToPets(data -> {
            pets.clear();
            pets.addAll(CollectionsKt.toList(data));
            updatePetControls();
        });
    }

    /**
     * Add is shown while the pet count is below the remote-config cache length, and remove needs
     * at least two pets. For example, with a length of 5, two pets show both buttons and one pet
     * shows only add. Outside pack groups neither button is changed.
     */
    private void updatePetControls() {
        // pet controls only apply to pack groups
        if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
            if (pets.size() < RemoteConfigManager.INSTANCE.getCacheLength()) {
                ViewExtensionsKt.show(binding.addPetButton);
            } else {
                ViewExtensionsKt.hide(binding.addPetButton);
            }

            if (pets.size() < 2) {
                ViewExtensionsKt.hide(binding.removePetButton);
                ViewExtensionsKt.hide(binding.removePetFromPackSeparator);
            } else {
                ViewExtensionsKt.show(binding.removePetButton);
                ViewExtensionsKt.show(binding.removePetFromPackSeparator);
            }
        }
    }

    /**
     * Starts from countFreePets and returns at once if every pet already counts as free. Otherwise
     * it flags non-free pets free in the repository until the count equals three. For example,
     * five pets with one free get the first two non-free pets flagged, reaching 3. The local list
     * is not updated by this.
     */
    private void activateFreePets() {
        int petCount = countFreePets();

        if (petCount == pets.size()) {
            return;
        }

        // mark pets as free until three are free
        for (Pet pet : pets) {
            // Null-flag pets are skipped because countFreePets already counted them as free.
            if (petCount != 3 && pet.isFree() != null && !pet.isFree()) {
                DogDataRepository.getInstance().setPetFlag(groupId, pet.getId(), true);
                petCount++;
            }
        }
    }

    /**
     * Counts members who are not the container's moderator and have a non-empty email. The remove
     * button shows only for a moderator with at least one such member, so a moderator plus one
     * email-less member hides it.
     */
    private void updateMemberControls() {
        final List<UserData> nonModerators = members.stream()
                .filter(userData -> !Objects.equals(userData.getUid(), DogLogApplication.getGroupContainer().getGroupModerator()))
                .filter(userData -> userData.getEmail() != null && !userData.getEmail().isEmpty())
                .collect(Collectors.toList());

        if (isModerator && nonModerators.size() > 0) {
            ViewExtensionsKt.show(binding.removeMembersButton);
            ViewExtensionsKt.show(binding.removeMembersSeparator);
        } else {
            ViewExtensionsKt.hide(binding.removeMembersButton);
            ViewExtensionsKt.hide(binding.removeMembersSeparator);
        }
    }

    @Override
    protected void initialization() {

        setSupportActionBar(binding.toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        currentUser = AuthManager.getInstance().getCurrentUser();
        final BaseGroupContainer groupContainer = DogLogApplication.getGroupContainer();
        groupId = groupContainer != null ? groupContainer.getGroupId() : null;

        moderatorId = SessionHolder.INSTANCE.getToken();
        // Assumes a signed-in user whenever the token is non-null, because getUid is called on
        // currentUser.
        isModerator = moderatorId != null && moderatorId.contains(currentUser.getUid());

        // Intent lists load first, and the subscriptions registered after them clear and refill
        // both lists on each delivery.
        loadIntentLists();
        subscribeToGroupData();

        if (isModerator) {
            binding.deleteGroupButton.setText(getString(R.string.pack_delete_group));
        } else {
            binding.deleteGroupButton.setText(getString(R.string.pack_leave_group));
        }

        // Each listener gets its own fresh map, so debounce timing is tracked separately per
        // button.
        binding.backButton.setOnClickListener(
                new BackClickListener(new LinkedHashMap<>(), binding.backButton, this));

        binding.viewPackMembersButton.setOnClickListener(
                new ViewMembersListener(new LinkedHashMap<>(), binding.viewPackMembersButton, this));

        binding.inviteButton.setOnClickListener(
                new InviteListener(new LinkedHashMap<>(), binding.inviteButton, this));

        binding.removeMembersButton.setOnClickListener(
                new RemoveMembersListener(new LinkedHashMap<>(), binding.removeMembersButton, this));

        binding.deleteGroupButton.setOnClickListener(
                new DeleteGroupListener(new LinkedHashMap<>(), binding.deleteGroupButton, this));

        binding.changePictureButton.setOnClickListener(
                new ChangePictureListener(new LinkedHashMap<>(), binding.changePictureButton, this));

        binding.addPetButton.setOnClickListener(
                new AddPetListener(new LinkedHashMap<>(), binding.addPetButton, this));

        binding.removePetButton.setOnClickListener(
                new RemovePetListener(new LinkedHashMap<>(), binding.removePetButton, this));

        binding.changePetNameButton.setOnClickListener(
                new ChangePetNameListener(new LinkedHashMap<>(), binding.changePetNameButton, this));

        binding.changePackNameButton.setOnClickListener(
                new ChangePackNameListener(new LinkedHashMap<>(), binding.changePackNameButton, this));

    }

    /**
     * With three or more pets and no pack premium state, the premium screen opens instead. For
     * example, three pets without premium open premium, while two open add-pet.
     */
    private void startAddPet() {
        if (pets.size() >= 3 && !AppPreferences.instance.isPackPremiumState()) {
            Navigator.getInstance().openPremium(this);
        } else {
            Navigator.getInstance().openAddPet(this, pets);
        }
    }

    /**
     * Moderators confirm a delete and others confirm a leave. The chosen method runs only through
     * the dialog callback.
     */
    private void showLeaveOrDeleteDialog() {
        ActionDetails details;
        final Dialogs.ActionCallback action;

        if (isModerator) {
            details = ActionDetails.DELETE_GROUP;
            action = this::deleteGroup;
        } else {
            details = ActionDetails.LEAVE_GROUP;
            action = this::leaveGroup;
        }

        Dialogs.showConfirmDialog(this, details, action);
    }

    /**
     * For a pet group, the group is cached for each member and the group's data is deleted. For a
     * pack, each member's status is set and the group is removed. A type matching neither makes no
     * repository call but still returns the result and finishes.
     */
    private void deleteGroup() {
        if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PET) {
            for (UserData data : members) {
                GroupRepository.INSTANCE.cacheValue(data.getUid(), groupId);
            }

            DogDataRepository.getInstance().deleteUserData(groupId);
        } else if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
            for (UserData data : members) {
                GroupRepository.INSTANCE.setUserStatus(data.getUid(), groupId);
            }

            DatabaseRepository.getInstance().removeGroup(groupId);
        }
        // Returned with RESULT_OK, so the calling screen receives EXTRA_CLOSE_PACK set to true.
        final Intent intent = new Intent();
        intent.putExtra("EXTRA_CLOSE_PACK", true);
        setResult(Activity.RESULT_OK, intent);

        AnalyticsLogger.INSTANCE.logSimpleEvent("Delete_Pack");

        finish();
    }

    /**
     * Removes only the current user: from a pet group's data plus a cached entry, or from a pack's
     * members plus a status update. A null user passes a null uid.
     */
    private void leaveGroup() {
        if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PET) {
            DogDataRepository.getInstance().deletePet(groupId, currentUser != null ? currentUser.getUid() : null);
            GroupRepository.INSTANCE.cacheValue(currentUser != null ? currentUser.getUid() : null, groupId);
        } else if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
            DatabaseRepository.getInstance().deleteMember(groupId, currentUser != null ? currentUser.getUid() : null);
            GroupRepository.INSTANCE.setUserStatus(currentUser != null ? currentUser.getUid() : null, groupId);
        }

        final Intent intent = new Intent();
        intent.putExtra("EXTRA_CLOSE_PACK", true);
        setResult(Activity.RESULT_OK, intent);

        AnalyticsLogger.INSTANCE.logSimpleEvent("Leave_Pack");

        finish();
    }

    /**
     * Pets whose flag is null count as free, so flags true, null and false give 2.
     */
    private int countFreePets() {
        int petCount = 0;

        // count pets that are free or have no flag
        for (Pet pet : pets) {
            if (pet.isFree() == null || pet.isFree()) {
                petCount++;
            }
        }
        return petCount;
    }

    /**
     * The binding is created here, so it is available only after this has been called.
     */
    @Override
    protected View getLayoutRes() {
        binding = PackPreferenceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

}
