/*
 * Lists the invites addressed to the signed-in user. initialization captures the current user
 * while setting up the toolbar, shows progress and fetches invites by that user's uid. The fetch
 * callback refills the invites list, dismisses progress, toggles the empty-state container, and
 * either builds the recycler adapter or refreshes it. If there is no user or no uid, no fetch
 * starts and the progress is never dismissed.
 */
package com.pelnotra.dog.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.ui.activity.BaseActivity;

import binding.JoinPackBinding;

import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.ui.adapter.InvitesAdapter;

import app.dog.sync.AppPreferences;
import app.dog.sync.AuthManager;
import app.dog.sync.GroupRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.eventutil.AnalyticsLogger;

public final class JoinPackActivity extends BaseActivity {
    /**
     * Its class has no members and a private constructor, so this field is its only instance.
     */
    public static final JoinPackCompanion Companion = new JoinPackCompanion();

    /**
     * Owned by the activity and refilled in place on every load; setupRecycler hands this same
     * list object to the adapter.
     */
    private final List<Invite> invites = new ArrayList();
    /**
     * Set in setupToolbar, which initialization runs before loadInvites, the method that reads it.
     */
    private FirebaseUser currentUser;
    private InvitesAdapter adapter;
    private JoinPackBinding binding;

    public static final class JoinPackCompanion {
        private JoinPackCompanion() {
        }
    }

    private final void loadInvites() {
        FirebaseUser user = currentUser;
        if (user != null) {
            String uid = user.getUid();
            if (uid != null) {
                // Callback is routed to the static onInvitesLoaded with this activity.
                GroupRepository.INSTANCE.fetchInvites(uid, data -> onInvitesLoaded(this, data));
            }
        }
    }

    /**
     * The adapter is built once, on the first non-empty result, from the invites field. Later
     * loads refill that list in place and call refresh. An empty result shows the no-invites
     * container and also calls refresh when the adapter already exists.
     */
    private static final void onInvitesLoaded(JoinPackActivity joinPackActivity, List data) {
        // Clear plus addAll keeps the list object that was handed to the adapter instead of
        // replacing it.
        joinPackActivity.invites.clear();
        joinPackActivity.invites.addAll(data);
        joinPackActivity.dismissProgress();
        if (!data.isEmpty()) {
            joinPackActivity.binding.noInvitesContainer.setVisibility(View.GONE);
            if (joinPackActivity.adapter == null) {
                joinPackActivity.setupRecycler(joinPackActivity.invites);
            } else {
                joinPackActivity.refreshAdapter();
            }
        } else {
            joinPackActivity.binding.noInvitesContainer.setVisibility(View.VISIBLE);
            // On an empty result the adapter may still be null; refreshAdapter handles that by
            // doing nothing.
            joinPackActivity.refreshAdapter();
        }
    }

    private final void setupToolbar() {
        // Captured here rather than in loadInvites; both the fetch uid and the adapter's user come
        // from this field.
        this.currentUser = AuthManager.getInstance().getCurrentUser();
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        View view = binding.backButton;
        final Map<Integer, Long> backClicks = new LinkedHashMap<>();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it4) {
                // Ignore clicks that follow the previous one on this view within 400 ms
                long now = SystemClock.uptimeMillis();
                Long lastClick = backClicks.get(it4.getId());
                if (now - (lastClick != null ? lastClick : 0L) > 400L) {
                    JoinPackActivity.this.finish();
                }
                backClicks.put(it4.getId(), now);
            }
        });
    }

    private final void setupRecycler(List<? extends Invite> data) {
        // Premium state is read once, when the adapter is built on the first non-empty load, and
        // then passed to its constructor.
        boolean userPremiumState = AppPreferences.instance.isUserPremiumState();

        this.adapter = new InvitesAdapter(this, (List) data, this.currentUser, userPremiumState);

        RecyclerView recyclerView = binding.invitesRecyclerView;
        // Vertical list, not reversed, so invites show in the order the fetch returned them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        RecyclerView recyclerView2 = binding.invitesRecyclerView;
        recyclerView2.setItemAnimator(new DefaultItemAnimator());

        binding.invitesRecyclerView.setAdapter(this.adapter);
    }

    private final void refreshAdapter() {
        InvitesAdapter invitesAdapter = this.adapter;
        // Before the first non-empty load there is no adapter, so this is a no-op.
        if (invitesAdapter != null) {
            invitesAdapter.refresh();
        }
    }

    @Override
    protected View getLayoutRes() {
        JoinPackBinding inflate = JoinPackBinding.inflate(getLayoutInflater());
        this.binding = inflate;

        return inflate.getRoot();
    }

    @Override
    protected void initialization() {
        // Order matters: setupToolbar sets currentUser, showProgress precedes the fetch whose
        // callback dismisses it.
        setupToolbar();
        showProgress();
        loadInvites();
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Invite");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home action also finishes the screen, and the item is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
