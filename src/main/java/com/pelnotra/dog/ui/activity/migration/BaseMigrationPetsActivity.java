/*
 * Provides the shared form for moving pets into a new pack: it loads the pets to migrate, lets the
 * user pick up to three, name the pack and choose whether to send invitations, then submits.
 * initialization sets up the toolbar, starts the asynchronous pet load and attaches the submit
 * handler. The adapter, title field and checkbox exist only once that load completes. A submit
 * passes through a chain of static callbacks, each holding the previous one so it can reach the
 * activity: the migration result, then a check for remaining pets, then either a list reload for
 * another round or a move to home.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.pelnotra.dog.ui.activity.BaseActivity;

import butterknife.Bind;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.ui.adapter.MigratePetsAdapter;

import app.ui.eventutil.CallbackTextWatcher;
import app.ui.eventutil.InputValidators;
import app.ui.eventutil.NamingUtil;

import java.util.List;

import navigation.Navigator;

import app.dog.sync.AuthManager;
import app.dog.sync.CompletionCallback;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.OnOkCallback;
import app.dog.sync.PetMigrationManager;
import app.dog.sync.ResultCallback;

import app.util.Dialogs;

public abstract class BaseMigrationPetsActivity extends BaseActivity {

    @Bind(R.id.listView)
    ListView listViewPets;

    @Bind(R.id.form_pack)
    View formPackView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These three fields stay null until the callback in loadPets runs, and submitMigration checks
     * for that.
     */
    private MigratePetsAdapter petsAdapter;
    private CheckBox sendInvitationsBox;
    private EditText packTitleInput;

    private void loadPets() {
        PetMigrationManager.getInstance().loadPets(new CompletionCallback<List<Pet>>() {
            @Override
            public void onComplete(List<Pet> pets) {
                petsAdapter = new MigratePetsAdapter(BaseMigrationPetsActivity.this, pets, new MigratePetsAdapter.SelectionListener() {
                    @Override
                    public void onSelectionChanged(List<Pet> selectedPets) {
                        // No more than three pets may be selected
                        if (selectedPets.size() > 3) {
                            // Removes the last item of the list passed in. With A, B and C
                            // selected, a fourth pick D is the item removed; the list is then
                            // redrawn and the error dialog shown.
                            selectedPets.remove(selectedPets.size() - 1);
                            petsAdapter.notifyDataSetChanged();
                            showMigrationError();
                        }
                    }
                });

                // The footer holds the invitation checkbox and the pack title input that
                // submitMigration reads.
                View header = getLayoutInflater().inflate(R.layout.view_migratin_pets_header, null, false);
                View footer = getLayoutInflater().inflate(R.layout.view_migration_pets_footer, null, false);
                sendInvitationsBox = (CheckBox) footer.findViewById(R.id.send_invitations);

                packTitleInput = (EditText) footer.findViewById(R.id.pack_title);
                packTitleInput.setInputType(InputValidators.getPlatformCode());
                packTitleInput.addTextChangedListener(new CallbackTextWatcher(packTitleInput, null));

                // The adapter is set before the header and footer are added. With a header
                // present, ListView item positions are shifted by one relative to adapter
                // positions.
                listViewPets.setAdapter(petsAdapter);
                listViewPets.addHeaderView(header);
                listViewPets.addFooterView(footer);

                // Invitations default to on each time the list is built, and PetsReloadCallback
                // resets the box the same way.
                sendInvitationsBox.setChecked(true);
            }
        });
    }

    private void submitMigration() {
        // The form can't be submitted until the pet list has arrived.
        if (packTitleInput == null || petsAdapter == null) return;
        String title = packTitleInput.getText().toString();

        // An empty title or no selected pets shows the migration error dialog. A title that fails
        // the name check gets an inline error on the field instead.
        if (title.isEmpty() || petsAdapter.getSelectedPets().size() == 0) {
            showMigrationError();
        } else if (!InputValidators.isValidDisplayName(title)) {
            packTitleInput.setError(getString(R.string.error_wrong_name));
        } else {
            // The checkbox is read now, before the asynchronous existence check, so its state at
            // tap time is what gets submitted.
            boolean sendInvites = sendInvitationsBox.isChecked();
            // The pack id combines the current user's uid with the typed title, so the same title
            // under another user gives a different id.
            String packId = NamingUtil.joinWithUnderscore(AuthManager.getInstance().getCurrentUser().getUid(), title);
            // A title the user already has as a pack is refused, so that pack isn't replaced.
            DatabaseRepository.getInstance().hasGroup(packId, exists -> {
                if (exists) {
                    showMigrationError();
                    return;
                }
                // Progress stays visible until MigrationDoneCallback or PetsReloadCallback
                // dismisses it.
                showProgress();
                PetMigrationManager.getInstance().migratePets(petsAdapter.getSelectedPets(), title, sendInvites, new MigrationSubmitCallback(this));
            });
        }
    }

    private void showMigrationError() {
        // Shown with no title, and its OK callback takes no action.
        Dialogs.showOkCallbackDialog(this, null, getString(R.string.migration_error), new OnOkCallback() {
            @Override
            public void onOk() {

            }
        });
    }

    @Override
    protected void initialization() {
        setSupportActionBar(toolbar);
        loadPets();

        // Within this class, tapping the form view is the only trigger for submitMigration.
        formPackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMigration();
            }
        });
    }

    /**
     * Receives the migration's result intent, which may be null, and asks whether any pets remain
     * before deciding where to go.
     */
    static class MigrationSubmitCallback implements ResultCallback<Intent> {
        final BaseMigrationPetsActivity activity;

        MigrationSubmitCallback(BaseMigrationPetsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(Intent successIntent) {
            PetMigrationManager.getInstance().hasPets(new MigrationDoneCallback(this, successIntent));
        }
    }

    static class MigrationDoneCallback implements CompletionCallback<Boolean> {
        final MigrationSubmitCallback submitCallback;
        final Intent intent;

        MigrationDoneCallback(MigrationSubmitCallback submitCallback, Intent successIntent) {
            this.submitCallback = submitCallback;
            this.intent = successIntent;
        }

        @Override
        public void onComplete(Boolean hasPets) {
            // If pets remain, the list is reloaded so the user can build another pack. If none
            // remain, progress is dismissed, home opens with the result intent when there is one,
            // and this screen finishes.
            if (hasPets)
                PetMigrationManager.getInstance().loadPets(new PetsReloadCallback(this));
            else {
                submitCallback.activity.dismissProgress();

                if (intent == null)
                    Navigator.getInstance().openHome(submitCallback.activity);
                else
                    Navigator.getInstance().openHomeWithIntent(submitCallback.activity, intent);

                submitCallback.activity.finish();
            }
        }
    }

    static class PetsReloadCallback implements CompletionCallback<List<Pet>> {
        final MigrationDoneCallback doneCallback;

        PetsReloadCallback(MigrationDoneCallback doneCallback) {
            this.doneCallback = doneCallback;
        }

        @Override
        public void onComplete(List<Pet> pets) {
            // Resets the form for another round with the new pet list, a cleared title and
            // invitations checked again. Any result intent is offered through a system chooser
            // rather than being passed to home.
            doneCallback.submitCallback.activity.petsAdapter.setPets(pets);
            doneCallback.submitCallback.activity.petsAdapter.notifyDataSetChanged();
            doneCallback.submitCallback.activity.dismissProgress();
            doneCallback.submitCallback.activity.packTitleInput.setText("");
            doneCallback.submitCallback.activity.sendInvitationsBox.setChecked(true);

            if (doneCallback.intent != null)
                doneCallback.submitCallback.activity.startActivity(Intent.createChooser(doneCallback.intent, doneCallback.submitCallback.activity.getString(R.string.feedback_chooser_title)));
        }
    }
}
