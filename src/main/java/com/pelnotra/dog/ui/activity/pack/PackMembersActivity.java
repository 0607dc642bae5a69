/*
 * Lists the pack's members, showing only those with a non-empty email. Members arrive first from
 * an optional JSON extra parsed with Gson, then from a group container subscription whose callback
 * replaces the whole member list. Each change rebuilds the filtered list and attaches a new
 * adapter. initialization runs these steps in order: load from the intent, subscribe, then filter.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.adapter.pack.PackMembersAdapter;

import com.pelnotra.dog.ui.activity.BaseActivity;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;

import binding.PackMembersBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PackMembersActivity extends BaseActivity {

    private static final String TAG = PackMembersActivity.class.getCanonicalName();

    /**
     * Subset of allMembers shown in the list. It is rebuilt from scratch on every filter pass.
     */
    private final List<UserData> filteredMembers = new ArrayList<>();
    /**
     * Full member list. It is filled from the intent, and each subscription delivery replaces it.
     */
    private final List<UserData> allMembers = new ArrayList<>();

    private PackMembersBinding binding;

    public static final Companion COMPANION = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Members whose email is null or "" are dropped. For example, emails "a@b", "" and null leave
     * one shown member.
     */
    private void filterMembersWithEmail() {
        filteredMembers.clear();

        for (UserData userData : allMembers) {
            if (userData.getEmail() != null && !userData.getEmail().isEmpty()) {
                filteredMembers.add(userData);
            }
        }

        // A new adapter is attached on each pass instead of notifying the existing one.
        setupAdapter();
    }

    private void setupAdapter() {
        PackMembersAdapter adapter = new PackMembersAdapter(this, filteredMembers);
        binding.membersListView.setAdapter(adapter);
    }

    private void loadMembersFromIntent() {
        String gson = getIntent().getStringExtra("members_list_json");
        // With no extra, allMembers stays empty until the subscription delivers.
        if (gson != null) {
            List<UserData> membersList = new Gson().fromJson(gson, EventUtilsKt.getUserListType());
            this.allMembers.addAll(membersList);
        }
    }

    private void subscribeToMembers2() {
        // Each delivery clears and refills allMembers, so the latest container data replaces the
        // intent data. The list is then refiltered.
        DogLogApplication.getGroupContainer().subscribeToMembers(collection -> {
            allMembers.clear();
            List<UserData> list = CollectionsKt.toList(collection);
            allMembers.addAll(list);
            filterMembersWithEmail();
        });


    }

    @Override
    protected View getLayoutRes() {
        binding = PackMembersBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initialization() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is turned off. The custom back button below closes the screen instead.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        binding.backButton.setOnClickListener(new MembersBackClickListener(new LinkedHashMap<Integer, Long>(), binding.backButton, this));


        loadMembersFromIntent();

        subscribeToMembers2();

        // Shows whatever allMembers holds at this point, such as the intent data, without waiting
        // for the subscription.
        filterMembersWithEmail();

        AnalyticsLogger.INSTANCE.logSimpleEvent("View_Pack_Members");

    }

    public static final class Companion {
        private Companion() {
        }

    }
}
