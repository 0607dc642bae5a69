/*
 * Shows a pack's members for selection and removes the chosen ones from the current group. Members
 * come first from the intent as Gson JSON, then from the group container's member subscription,
 * which replaces them. Each change reruns filterMembers, which rebuilds the list adapter. The
 * adapter reports the selection through updateRemoveVisibility, which stores it and shows or hides
 * the remove button. The two debounce listeners made in initialization reach the private selection
 * and removal logic through the static accessors at the end of the class.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import binding.PackRemoveMemberBinding;

import kotlin.collections.CollectionsKt;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.adapter.pack.PackRemoveMemberAdapter;

import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;
import app.dog.sync.GroupRepository;

import com.pelnotra.dog.ui.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.NamingUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

public final class PackRemoveMemberActivity extends BaseActivity implements PackRemoveMemberAdapter.MemberListener {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = PackRemoveMemberActivity.class.getCanonicalName();

    /**
     * Assigned only in getLayoutRes; every other method that reads it throws while it is still
     * null.
     */
    private PackRemoveMemberBinding binding;
    /**
     * Starts empty, so a removal before any selection removes nothing and logs a count of 0.
     */
    private List<? extends UserData> selectedMembers = new ArrayList<>();
    private final List<UserData> allMembers = new ArrayList<>();
    private final List<UserData> filteredMembers = new ArrayList<>();
    /**
     * groupId comes from the group container in initialization; groupKey is its invite key, and
     * the member whose uid equals it is left out of the list.
     */
    private String groupId;
    private String groupKey;

    /**
     * A new adapter is built on every call, given the filteredMembers list itself and this
     * activity as listener.
     */
    private void setupAdapter() {
        PackRemoveMemberAdapter packRemoveMemberAdapter;
        packRemoveMemberAdapter = new PackRemoveMemberAdapter(this, (List<UserData>) this.filteredMembers, (PackRemoveMemberAdapter.MemberListener) this);
        PackRemoveMemberBinding packRemoveMemberBinding = this.binding;
        if (packRemoveMemberBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            packRemoveMemberBinding = null;
        }
        packRemoveMemberBinding.membersListView.setAdapter(packRemoveMemberAdapter);
    }

    private void loadMembersFromIntent() {
        // With no extra, allMembers stays empty until the subscription delivers.
        String jsonData = getIntent().getStringExtra("members_list_json");
        if (jsonData != null) {
            Type mListType = new MemberListTypeToken().getType();
            List<UserData> membersList = new Gson().fromJson(jsonData, mListType);
            List<UserData> list = this.allMembers;
            // Throws if Gson produced null instead of a list.
            Intrinsics.checkNotNullExpressionValue(membersList, "membersList");
            list.addAll(membersList);
        }
    }

    /**
     * Keeps members whose uid differs from groupKey and whose email is non-null and not empty. For
     * example, of three members where one has uid equal to groupKey and another has an empty
     * email, only the third stays.
     */
    private void filterMembers() {
        this.filteredMembers.clear();
        for (UserData user : this.allMembers) {
            if (!Intrinsics.areEqual(user.getUid(), this.groupKey) && user.getEmail() != null) {
                CharSequence charSequence = user.getEmail();
                Intrinsics.checkNotNullExpressionValue(charSequence, "userData.email");
                if (charSequence.length() > 0) {
                    this.filteredMembers.add(user);
                }
            }
        }
        this.setupAdapter();
    }

    private void subscribeMembers() {
        // The callback runs onMembersLoaded with this activity, replacing whatever the intent
        // supplied.
        DogLogApplication.getGroupContainer().subscribeToMembers(it -> onMembersLoaded(this, it));
    }

    /**
     * Group type is read for each member. PET groups delete the pet and call cacheValue, PACK
     * groups delete the member and call setUserStatus, and any other type leaves the member
     * untouched; both pass the member uid and groupId.
     */
    private void removeMembersFromGroup(List<? extends UserData> members) {
        int n = members.size();
        for (int i = 0; i < n; i++) {
            String memberID = members.get(i).getUid();
            if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PET) {
                DogDataRepository.getInstance().deletePet(this.groupId, memberID);

                GroupRepository.INSTANCE.cacheValue(memberID, groupId);
            } else if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
                DatabaseRepository.getInstance().deleteMember(this.groupId, memberID);

                GroupRepository.INSTANCE.setUserStatus(memberID, groupId);
            }
        }
    }

    /**
     * Adapter callback that keeps the given list itself as the selection. It then shows the remove
     * button when the list has entries and hides it as GONE, taking no space, when empty; both
     * branches pick the same button.
     */
    @Override
    public void updateRemoveVisibility(List<? extends UserData> userData) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        this.selectedMembers = userData;
        boolean hasSelection = !userData.isEmpty();
        View view = null;
        if (hasSelection) {
            PackRemoveMemberBinding packRemoveMemberBinding = binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                view = packRemoveMemberBinding.removeButton;
            }
        } else {
            PackRemoveMemberBinding packRemoveMemberBinding = binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                view = packRemoveMemberBinding.removeButton;
            }
        }
        view.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getLayoutRes() {
        // Inflates the layout, stores the binding every other method reads and returns its root
        // view.
        PackRemoveMemberBinding packRemoveMemberBinding = binding = PackRemoveMemberBinding.inflate(getLayoutInflater());
        if (packRemoveMemberBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            packRemoveMemberBinding = null;
        }
        RelativeLayout relativeLayout = packRemoveMemberBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.root");
        return relativeLayout;
    }

    /**
     * Intent members load before the subscription and filter run, and groupId is set before
     * groupKey is derived from it, which filterMembers needs.
     */
    @Override
    protected void initialization() {
        loadMembersFromIntent();
        groupKey = NamingUtil.toInviteKey(groupId = DogLogApplication.getGroupContainer().getGroupId());
        PackRemoveMemberBinding packRemoveMemberBinding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            packRemoveMemberBinding = null;
        }
        setSupportActionBar(packRemoveMemberBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        PackRemoveMemberBinding packRemoveMemberBinding2 = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            packRemoveMemberBinding2 = null;
        }
        View view = packRemoveMemberBinding2.backButton;
        Intrinsics.checkNotNullExpressionValue(view, "binding.backButton");

        // Each button gets its own click-time map, so a back click never delays a remove click.
        final Map<Integer, Long> clickTimes = new LinkedHashMap<>();

        view.setOnClickListener(new DebounceBackListener(clickTimes, view, this));

        PackRemoveMemberBinding packRemoveMemberBinding3 = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            packRemoveMemberBinding3 = null;
        }
        View removeView = packRemoveMemberBinding3.removeButton;
        Intrinsics.checkNotNullExpressionValue(removeView, "binding.remove");

        final Map<Integer, Long> removeClickTimes = new LinkedHashMap<>();

        removeView.setOnClickListener(new DebounceRemoveListener(removeClickTimes, removeView, this));

        subscribeMembers();
        // Runs here so intent members are shown without waiting for the subscription callback.
        filterMembers();

        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Remove_Member");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Copies the delivered data into allMembers, replacing earlier contents, then refilters and
     * rebuilds the adapter.
     */
    private static final void onMembersLoaded(final PackRemoveMemberActivity this$0, List data) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "data");
        this$0.allMembers.clear();
        this$0.allMembers.addAll(CollectionsKt.toList((Iterable<? extends UserData>) data));
        this$0.filterMembers();
    }

    /**
     * These static accessors let the debounce listeners read the private selection and run the
     * private removal.
     */
    public static final List getSelectedMembers(PackRemoveMemberActivity activity) {
        return activity.selectedMembers;
    }

    public static final void dispatchRemoveMembers(PackRemoveMemberActivity activity, List list) {
        activity.removeMembersFromGroup(list);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
