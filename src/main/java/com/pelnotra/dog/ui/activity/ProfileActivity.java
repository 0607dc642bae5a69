/*
 * Shows the signed-in user's name, sign-in provider and email for the current group, and lets them
 * edit and save the name. Members arrive first from a JSON intent extra and then from a live
 * subscription on the group container. Each batch replaces the list, finds the current user's name
 * by uid, and refreshes the views and button listeners. Static accessors let the same-package
 * edit, save and dialog-callback classes read and change the name, group id, user and binding. An
 * edited name lives only in userName until SaveClickListener writes it.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.gson.Gson;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.UserData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import binding.ActivityProfileBinding;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;

import app.dog.sync.AuthManager;

import com.pelnotra.dog.ui.activity.BaseActivity;

public final class ProfileActivity
        extends BaseActivity {

    private static final String TAG = ProfileActivity.class.getCanonicalName();
    public static final Companion companion = new Companion();
    private ActivityProfileBinding binding;

    @Override
    protected View getLayoutRes() {
        this.binding = ActivityProfileBinding.inflate(getLayoutInflater());
        RelativeLayout root = this.binding.getRoot();

        return root;
    }

    private String userName;
    private String groupId;
    private final ArrayList<UserData> members = new ArrayList<>();
    private FirebaseUser currentUser;

    @Override
    protected void initialization() {

        // The user and group id are captured once here, and later member updates reuse them.
        currentUser = AuthManager.getInstance().getCurrentUser();

        String id = DogLogApplication.getGroupContainer().getGroupId();
        groupId = id;

        // The intent data fills the screen immediately. The subscription then replaces it whenever
        // the group container delivers members.
        loadMembersFromIntent();
        observeMembers();

        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Pack_Profile");
    }

    private void loadMembersFromIntent() {
        // With no extra, the views stay unfilled and the listeners unset until the first
        // subscription delivery.
        String membersListJsonStr = getIntent().getStringExtra("members_list_json");

        if (membersListJsonStr != null) {
            // getUserListType supplies the generic element type to Gson, so the loop in
            // findCurrentUserName can treat the elements as UserData.
            List membersList = new Gson().fromJson(membersListJsonStr, EventUtilsKt.getUserListType());
            members.addAll(membersList);
            findCurrentUserName();
            populateViews();
        }
    }

    private void observeMembers() {
        DogLogApplication.getGroupContainer().subscribeToMembers(data -> onMembersUpdated(this, data));
    }

    /**
     * Matches by uid. With no signed-in user the comparison is against null, so only a member
     * whose uid is null would match. With no match, userName keeps its previous value. A match
     * overwrites any unsaved edited name.
     */
    private void findCurrentUserName() {
        for (UserData member : members) {
            if (Objects.equals(currentUser != null ? currentUser.getUid() : null, member.getUid())) {
                userName = member.getName();
                break;
            }
        }
    }

    private void populateViews() {
        binding.displayNameText.setText(userName);

        // If the user has no provider entries, the user's own provider id is shown. Otherwise the
        // entry at index 1 is used, giving null when there is just one entry.
        List providers = currentUser != null ? currentUser.getProviderData() : null;
        if (providers == null || providers.isEmpty()) {
            binding.singleSignOnText.setText(
                    currentUser != null ? currentUser.getProviderId() : null
            );
        } else {
            UserInfo secondProvider = null;
            if (currentUser != null) {
                List userProviders = currentUser.getProviderData();
                if (userProviders != null) {
                    secondProvider = (UserInfo) CollectionsKt.getOrNull(userProviders, 1);
                }
            }
            binding.singleSignOnText.setText(
                    secondProvider != null ? secondProvider.getProviderId() : null
            );
        }
        binding.emailText.setText(
                currentUser != null ? currentUser.getEmail() : null
        );

        // Listeners are replaced on every refresh with fresh maps, so each member update resets
        // the 400 ms tap history.
        binding.saveButton.setOnClickListener(
                new SaveClickListener(new LinkedHashMap(), binding.saveButton, this));
        binding.editButton.setOnClickListener(
                new EditNameClickListener(new LinkedHashMap(), binding.editButton, this));
        binding.backButton.setOnClickListener(
                new BackClickListener(new LinkedHashMap(), binding.backButton, this));
    }

    // Lambda callback methods

    private static void onMembersUpdated(ProfileActivity activity, List data) {
        // Clearing first means each delivery replaces the list rather than adding to it.
        activity.members.clear();
        activity.members.addAll((Collection) CollectionsKt.toList(data));
        activity.findCurrentUserName();
        activity.populateViews();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * These accessors give the package's listener and callback classes access to the activity's
     * private state.
     */
    public static final ActivityProfileBinding getBinding(ProfileActivity activity) {
        return activity.binding;
    }

    public static final String getGroupId2(ProfileActivity activity) {
        return activity.groupId;
    }

    public static final String getUserName(ProfileActivity activity) {
        return activity.userName;
    }

    public static final FirebaseUser getCurrentUser(ProfileActivity activity) {
        return activity.currentUser;
    }

    public static final void setUserName(ProfileActivity activity, String userName) {
        activity.userName = userName;
    }
}
