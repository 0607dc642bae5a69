/*
 * Screen for choosing people to invite into the current group and sharing an invite with them.
 * initialization reads the group id, starts an asynchronous group-name lookup, reads candidates
 * from a JSON intent extra and keeps those with a non-empty email. It then adds a search fragment
 * seeded with those candidates. The fragment reports the current selection through
 * onMembersUpdated, which replaces the invites list and shows or hides the invite button. A
 * debounced, online-only tap on that button shares the invite with the selection, logs the count
 * and closes the screen.
 */
package com.pelnotra.dog.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.dog.ui.activity.BaseActivity;

import binding.InviteBinding;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.fragment.SearchUsersFragment;

import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.GroupRepository;
import app.dog.sync.ExternalInviteManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.InviteCodeUtils;
import app.ui.eventutil.KeyboardUtils;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.ViewExtensionsKt;

public final class InviteActivity extends BaseActivity implements SearchUsersFragment.Callbacks {

    /**
     * Set in initialization from the group container; requestInviteCode returns early while it is
     * null.
     */
    private String groupId;
    /**
     * Stays null until the loadGroupName callback runs, so sendInvitation falls back to a name
     * derived from groupId and requestInviteCode returns without sharing.
     */
    private String inviterName;
    /**
     * Current selection from the search fragment, replaced as a whole on each onMembersUpdated
     * call and read by sendInvitation.
     */
    private final List<UserData> invites = new ArrayList<>();
    /**
     * Candidates handed to the search fragment; addMembersWithEmail admits only entries with a
     * non-empty email.
     */
    private final List<UserData> members = new ArrayList<>();
    private InviteBinding binding;

    private final void showSearchFragment() {
        // Uses add, not replace, into invite_members_container, then dismisses the progress shown
        // in initialization; if the intent has no members extra, this never runs and the progress
        // stays up.
        getSupportFragmentManager().beginTransaction().add(R.id.invite_members_container,
                SearchUsersFragment.factory.newInstance(members)).commit();
        dismissProgress();
    }

    private final void addMembersWithEmail(final List<? extends UserData> membersList) {
        for (UserData userData : membersList) {
            // A null or empty email drops the entry, e.g. a list of three users where one has ""
            // yields two members.
            if (userData.getEmail() != null && userData.getEmail().length() > 0) {
                members.add(userData);
            }
        }
        showSearchFragment();
    }

    private final void sendInvitation() {
        String defaultInviter = NamingUtil.afterFirstUnderscore(groupId);
        // The fetched group name wins; the derived fallback is used only while the asynchronous
        // lookup has not yet set inviterName.
        String name = inviterName != null ? inviterName : defaultInviter;

        GroupRepository.INSTANCE.shareInvite(invites, new Invite(groupId, name));
        AnalyticsLogger.INSTANCE.logSaveInviteMembers(invites.size());
        finish();
    }

    private final void loadMembersFromIntent() {
        // Candidates arrive as a JSON array of UserData under "members_list_json"; without it
        // nothing is loaded.
        String membersListJson = getIntent().getStringExtra("members_list_json");
        if (membersListJson != null) {
            List<UserData> membersList = new Gson().fromJson(membersListJson,
                    EventUtilsKt.getUserListType());
            addMembersWithEmail(membersList);
        }
    }

    @Override
    protected View getLayoutRes() {
        InviteBinding binding2 = InviteBinding.inflate(getLayoutInflater());
        // Kept in a field so initialization, onMembersUpdated and the click listeners can reach
        // the views.
        this.binding = binding2;

        return binding2.getRoot();
    }

    @Override
    protected void initialization() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        groupId = DogLogApplication.getGroupContainer().getGroupId();
        // Asynchronous: inviterName is set only when the callback fires, possibly after the user
        // already tapped invite.
        DatabaseRepository.getInstance().loadGroupName(groupId,
                groupName -> inviterName = groupName);

        Invite invite2 = new Invite(groupId, NamingUtil.afterFirstUnderscore(groupId));
        // Called before the search fragment exists, so no selection has reached invites yet at
        // this point.
        GroupRepository.INSTANCE.shareInvite(invites, invite2);

        showProgress();
        // Progress is shown first because showSearchFragment, reached from here, is what dismisses
        // it.
        loadMembersFromIntent();

        View backButton = binding.backButton;
        // Last click time per view id in uptime milliseconds; e.g. taps at 1000 and 1300 differ by
        // 300, not over 400, so the second is ignored, and since its time is still stored, a tap
        // at 1600 is ignored too.
        final Map<Integer, Long> backClicks = new LinkedHashMap<>();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Ignore clicks that follow the previous one on this view within 400 ms
                long nowClick = SystemClock.uptimeMillis();
                Long lastClick = backClicks.get(view.getId());
                if (nowClick - (lastClick != null ? lastClick : 0L) > 400L) {
                    // Keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    KeyboardUtils.INSTANCE.hideKeyboard(InviteActivity.this);
                    InviteActivity.this.finish();
                }
                backClicks.put(view.getId(), nowClick);
            }
        });

        View inviteButton = binding.inviteButton;
        final Map<Integer, Long> inviteClicks = new LinkedHashMap<>();
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Ignore clicks that follow the previous one on this view within 400 ms
                long nowClick = SystemClock.uptimeMillis();
                Long lastClick = inviteClicks.get(view.getId());
                if (nowClick - (lastClick != null ? lastClick : 0L) > 400L
                        && !EventUtilsKt.showNoInternetIfOfflineWithDefaults(InviteActivity.this, null, 1, null)) {
                    InviteActivity.onInviteClicked(InviteActivity.this);
                }
                inviteClicks.put(view.getId(), nowClick);
            }
        });

        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Invite_Members");
    }

    /**
     * Static entry point used by the click listener; it only delegates to sendInvitation.
     */
    public static final void onInviteClicked(final InviteActivity inviteActivity) {
        inviteActivity.sendInvitation();
    }

    @Override
    public void onMembersUpdated(final List<? extends UserData> results) {
        // Clear then addAll so the list reflects exactly the latest selection, with no leftovers
        // from earlier reports.
        invites.clear();
        invites.addAll(results);

        // The invite button is visible only while at least one person is selected, e.g.
        // deselecting the last one hides it.
        if (results.size() > 0) {
            TextView inviteButton = binding.inviteButton;
            ViewExtensionsKt.show(inviteButton);
        } else {
            TextView inviteButton2 = binding.inviteButton;
            ViewExtensionsKt.hide(inviteButton2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestInviteCode(ExternalInviteManager.InviteSendListener listener) {
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        String groupIdNonNull2 = groupId;
        // Both ids must be known; when groupId or inviterName is still null the method returns
        // without calling InviteCodeUtils or the listener.
        if (groupIdNonNull2 == null) {
            return;
        }

        String inviterNameNonNull2 = inviterName;
        if (inviterNameNonNull2 == null) {
            return;
        }

        InviteCodeUtils.INSTANCE.shareInvite(this, groupIdNonNull2,
                inviterNameNonNull2, user.getUid(), listener);
    }
}
