/*
 * Lets the user rename a pack. The activity reads the group id from the intent, shows progress and
 * loads the current name into a one-element list. The list is shown through the lazily created
 * adapter. An edit from the row dialog replaces that single name and enables Save only when it
 * differs from the loaded name. Save sends the rename through the pack repository with the current
 * user's uid, logs an analytics event and closes the screen. getLayoutRes must run before
 * initialization, because every binding access depends on it.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;

import app.data.firebase.FirebasePackRepository;
import app.dog.sync.AuthManager;
import app.dog.sync.ChangeNotifier;
import app.dog.sync.DatabaseRepository;
import app.ui.eventutil.AnalyticsLogger;

import binding.ActivityPackChangePackNameBinding;

import com.pelnotra.dog.ui.activity.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * For changing pack name
 */

public final class PackChangePackNameActivity extends BaseActivity {

    /**
     * Comes from the "current_group_id" intent extra. It is used both to load the name and to
     * rename the pack.
     */
    private String groupId;
    private final List<String> nameList = new ArrayList<>();
    /**
     * Baseline set by the load callback, used to decide whether an edit differs from the stored
     * name.
     */
    private String loadedName;
    private ActivityPackChangePackNameBinding binding;

    /**
     * The adapter is built on the first getValue, which happens in setupRecyclerView. By then the
     * nameListener field below has been initialized, even though it is declared after this one.
     * The adapter shares nameList itself, so later set, clear and add calls reach it.
     */
    private final Lazy nameAdapter = LazyKt.lazy(() -> new ChangePackItemNameAdapter(PackChangePackNameActivity.this, nameList, this.nameListener));
    private final OnNameEditedListener nameListener = new OnNameEditedListener() {
        @Override
        public void onNameChanged(int position, String newValue) {
            // The list holds one name at index 0. Rows exist only after loadGroupName fills it, so
            // index 0 is present when the dialog reports. The comparison is against the loaded
            // value, so Save stays enabled while the entered name differs from it.
            if (Intrinsics.areEqual(loadedName, newValue)) {
                setSaveButtonDisabled();
            } else {
                setSaveButtonEnabled();
            }

            nameList.set(0, newValue);
            RecyclerView.Adapter adapter = PackChangePackNameActivity.this.getNameAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public interface OnNameEditedListener {
        void onNameChanged(int position, String newValue);
    }

    @SuppressLint("NewApi")
    private void saveName() {
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        String uid = user.getUid();
        // Sends the first and only list entry as the new name, together with the group id and the
        // signed-in user's uid.
        new FirebasePackRepository(ChangeNotifier.getInstance()).renamePack(groupId, uid, nameList.get(0));
        AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Change_Pack_Name");
        // The button is disabled again before finish, so it cannot be pressed while the activity
        // is closing.
        setSaveButtonDisabled();
        finish();
    }

    /**
     * Static entry point used by SaveClickListener, which cannot call the private saveName.
     */
    public static final void onSaveClicked(PackChangePackNameActivity activity) {
        activity.saveName();
    }

    private void setSaveButtonDisabled() {
        binding.saveButton.setEnabled(false);
        // Half alpha makes the disabled state visible. setSaveButtonEnabled restores full alpha.
        binding.saveButton.setAlpha(0.5f);
    }

    private void setSaveButtonEnabled() {
        binding.saveButton.setEnabled(true);
        binding.saveButton.setAlpha(1f);
    }

    private ChangePackItemNameAdapter getNameAdapter() {
        return (ChangePackItemNameAdapter) nameAdapter.getValue();
    }


    private void setupRecyclerView() {
        binding.petsRecyclerView.setAdapter(getNameAdapter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.petsRecyclerView.setLayoutManager(layoutManager);

        // The callback clears the list before adding, so the list always holds exactly one name,
        // at index 0. This is the index that onNameChanged and saveName use. The callback also
        // records the baseline and hides the progress shown in initialization.
        DatabaseRepository.getInstance().loadGroupName(groupId, data -> {
            nameList.clear();
            nameList.add(data);
            loadedName = data;
            getNameAdapter().notifyDataSetChanged();
            dismissProgress();
        });
    }

    private void readGroupIdFromIntent() {
        groupId = getIntent().getStringExtra("current_group_id");
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getLayoutRes() {
        // Sets binding, which initialization and the button and list helpers all use.
        binding = ActivityPackChangePackNameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initialization() {
        // The progress stays up until the group name load callback dismisses it.
        super.showProgress();
        readGroupIdFromIntent();
        // Each listener gets its own empty map, so Save and Back debounce separately.
        binding.saveButton.setOnClickListener(new SaveClickListener(new LinkedHashMap<Integer, Long>(), binding.saveButton, this));
        binding.backButton.setOnClickListener(new BackClickListener(new LinkedHashMap<Integer, Long>(), binding.backButton, this));
        // Save stays disabled until an edit differs from the loaded value.
        setSaveButtonDisabled();

        setupRecyclerView();
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Change_Pack_Name");
    }
}
