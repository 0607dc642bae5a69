/*
 * Drives a multi-step pack creation form inside an existing root view. It forwards clicks,
 * pack-name edits, pet add and remove actions and photo choices to FormMultipackPresenter, and
 * draws whatever state and lists the presenter sends back. The constructor binds the annotated
 * views, adds SearchUsersFragment to its container and wires listeners, so setPresenter must be
 * called before any input arrives. showState picks the single visible panel, the button labels and
 * the progress. showPetNames and showPhotos install the adapters that refreshPetCount and
 * refreshPhotoList later notify.
 */
package com.pelnotra.dog.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.FormMultipackState;
import com.pelnotra.dog.constants.ItemAction;
import com.pelnotra.dog.constants.PhotoAction;
import com.pelnotra.dog.ui.adapter.MultipackNameAdapter;
import com.pelnotra.dog.ui.adapter.MultipackPhotoAdapter;
import com.pelnotra.dog.ui.fragment.SearchUsersFragment;

import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;

import navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import com.pelnotra.dog.ui.model.MultipackItem;

import sc.FormMultipackPresenter;

import kotlin.Unit;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.CallbackTextWatcher;
import app.ui.eventutil.InputValidators;
import app.ui.eventutil.KeyboardUtils;
import app.ui.eventutil.RemoteConfigManager;

public class FormMultipackView implements View.OnClickListener,PhotoButtonClickInteractor {

    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly.
     */
    @Bind(R.id.enter_pack_name_container)
    View enterPackName;
    @Bind(R.id.pets_names_list)
    ListView namesList;
    @Bind(R.id.pets_photos_list)
    ListView photoList;
    @Bind(R.id.fragment_container)
    View searchUsers;
    @Bind(R.id.invite_members_title)
    View inviteMembersTitle;
    @Bind(R.id.pack_name)
    EditText packName;
    @Bind(R.id.done_button)
    TextView doneButton;
    @Bind(R.id.back_button)
    TextView backButton;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    private View footerView;
    /**
     * The add and remove buttons live in the names-list footer and stay null until showPetNames
     * runs, so the pet-button helpers need it first.
     */
    private TextView addPetButton;
    private TextView removePetButton;
    /**
     * Null until showPetNames; refreshPetCount checks for this.
     */
    private MultipackNameAdapter nameAdapter;
    private MultipackPhotoAdapter photoAdapter;
    /**
     * Null until setPresenter; every click, text and photo callback dereferences it.
     */
    private FormMultipackPresenter presenter;
    private AppCompatActivity activity;
    private View rootView;
    private SearchUsersFragment searchUsersFragment;

    public FormMultipackView(AppCompatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // Binding has to happen before bindListeners, which sets listeners on the bound fields.
        ButterKnife.bind(this, rootView);
        bindListeners();
    }

    private void showSearchUsers() {
        // The fragment is created with an empty list and added at once; showOnly later controls
        // whether its container is visible.
        searchUsersFragment = SearchUsersFragment.factory.newInstance(new ArrayList<>());
        if (activity.getSupportFragmentManager() != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, searchUsersFragment)
                    .commit();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the root view.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private void bindListeners() {
        showSearchUsers();
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        packName.setInputType(InputValidators.getPlatformCode());
        // Each text change is passed to the presenter through onPackNameChanged.
        packName.addTextChangedListener(new CallbackTextWatcher(packName, this::onPackNameChanged));
    }

    /**
     * Returns Unit.INSTANCE because the watcher's callback is a Kotlin function type that returns
     * Unit.
     */
    private Unit onPackNameChanged(String text) {
        presenter.onPackNameChanged(text);
        return Unit.INSTANCE;
    }

    private void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Shows only the given panel and hides the others; inviteMembersTitle follows searchUsers. For
     * example, showOnly(photoList) hides the name entry, names list, search panel and title, and a
     * view that is not one of the four panels hides them all.
     */
    private void showOnly(View view) {
        enterPackName.setVisibility(view == enterPackName ? View.VISIBLE : View.GONE);
        namesList.setVisibility(view == namesList ? View.VISIBLE : View.GONE);
        photoList.setVisibility(view == photoList ? View.VISIBLE : View.GONE);
        searchUsers.setVisibility(view == searchUsers ? View.VISIBLE : View.GONE);
        inviteMembersTitle.setVisibility(view == searchUsers ? View.VISIBLE : View.GONE);
    }

    private void showBothPetButtons() {
        addPetButton.setVisibility(View.VISIBLE);
        removePetButton.setVisibility(View.VISIBLE);
        // START and END gravity place the two labels at opposite sides when both are shown.
        addPetButton.setGravity(Gravity.START);
        removePetButton.setGravity(Gravity.END);
    }

    private void showAddPetOnly() {
        addPetButton.setVisibility(View.VISIBLE);
        removePetButton.setVisibility(View.GONE);
        // The remove button's gravity is reset as well, since showRemovePetOnly may have centred
        // it.
        addPetButton.setGravity(Gravity.START);
        removePetButton.setGravity(Gravity.END);
    }

    private void showRemovePetOnly() {
        addPetButton.setVisibility(View.GONE);
        removePetButton.setVisibility(View.VISIBLE);
        // The remove button is centred when it is the only one visible.
        removePetButton.setGravity(Gravity.CENTER);
    }

    /**
     * Gallery and camera choices both reach the presenter as a PhotoAction together with the row
     * position.
     */
    @Override
    public void onGalleryButtonClicked(int position) {
        presenter.onPhotoActionSelected(PhotoAction.GALLERY, position);
    }

    @Override
    public void onCameraButtonClicked(int position) {
        presenter.onPhotoActionSelected(PhotoAction.CAMERA, position);
    }

    public void showPetNames(List<MultipackItem> pets) {
        nameAdapter = new MultipackNameAdapter(pets);
        namesList.setAdapter(nameAdapter);
        // The footer is inflated without a parent and added below the pet rows; the add and remove
        // button fields are set only here.
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_form_pack_name, null);
        namesList.addFooterView(footerView);
        addPetButton = footerView.findViewById(R.id.add_pet_button);
        removePetButton = footerView.findViewById(R.id.remove_pet_button);
        addPetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPetItemAction(ItemAction.ADD);
            }
        });
        removePetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPetItemAction(ItemAction.REMOVE);
            }
        });
    }

    public void showPhotos(List<MultipackItem> pets) {
        // Passes this as the PhotoButtonClickInteractor, whose gallery and camera callbacks
        // forward to the presenter.
        photoAdapter = new MultipackPhotoAdapter(pets, this);
        photoList.setAdapter(photoAdapter);
    }

    public void showPackNameTaken() {
        packName.setError(activity.getString(R.string.error_pack_name_taken));
    }

    public void showDialog() {
        // Opens the premium screen for the host activity through the Navigator singleton.
        Navigator.getInstance().openPremium(activity);
    }

    /**
     * The alpha is lowered to 0.5 to mark the button as disabled, and restored to 1 with enabling.
     */
    public void setDoneEnabled(boolean canMoveForward) {
        if (canMoveForward) {
            doneButton.setAlpha(1f);
            doneButton.setEnabled(true);
        } else {
            doneButton.setAlpha(0.5f);
            doneButton.setEnabled(false);
        }
    }

    public void setPresenter(FormMultipackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the back and done ids are handled; other views are ignored.
        switch (v.getId()) {
            case R.id.back_button:
                presenter.onBackClicked();
                break;
            case R.id.done_button:
                presenter.onDoneClicked();
                break;
        }
    }

    public void showState(FormMultipackState nextState) {
        // A null state changes nothing, not even the progress.
        if (nextState == null) {
            return;
        }
        switch (nextState) {
            case ENTER_PACK_NAME:
                doneButton.setText(activity.getString(R.string.action_next));
                backButton.setText(activity.getString(R.string.action_cancel));
                showOnly(enterPackName);
                // The keyboard is shown only when the field actually takes focus.
                if (packName.requestFocus()) {
                    KeyboardUtils.INSTANCE.showKeyboard(packName);
                }

                // Each state logs the name of the step before it, so entering ENTER_PETS_NAME logs
                // "Enter_Pack_Name"; moving back into a state logs its event again.
                AnalyticsLogger.INSTANCE.logSimpleEvent("Start_Pack_Creation");
                break;
            case ENTER_PETS_NAME:
                doneButton.setText(activity.getString(R.string.action_next));
                backButton.setText(activity.getString(R.string.action_back));
                showOnly(namesList);
                // Focus is cleared on leaving name entry so the field stops taking input.
                if (packName.hasFocus()) {
                    packName.clearFocus();
                }
                AnalyticsLogger.INSTANCE.logSimpleEvent("Enter_Pack_Name");
                break;
            case CHOOSE_PHOTO:
                doneButton.setText(activity.getString(R.string.action_next));
                backButton.setText(activity.getString(R.string.action_back));
                showOnly(photoList);
                // The keyboard is hidden because the photo step has no text input.
                hideKeyboard();
                AnalyticsLogger.INSTANCE.logSimpleEvent("Enter_Pet_Names");
                break;
            case INVITE_MEMBERS:
                doneButton.setText(activity.getString(R.string.action_done));
                backButton.setText(activity.getString(R.string.action_back));
                showOnly(searchUsers);
                AnalyticsLogger.INSTANCE.logSimpleEvent("Add_Pet_Photos");
                break;
        }
        // Every non-null state updates the progress bar from that state's own progress value.
        setProgress(nextState.getProgress());
    }

    public void refreshPetCount() {
        if (nameAdapter != null) {
            int count = nameAdapter.getCount();
            // With a maxCount of 5, a count of 1 shows only add, 2 to 4 show both, and 5 shows
            // only remove. A count of 0 or above maxCount leaves the buttons as they were. If
            // maxCount is 1, the first branch wins and only add shows.
            int maxCount = RemoteConfigManager.INSTANCE.getCacheLength();
            if (count == 1) {
                showAddPetOnly();
            } else if (count > 1 && count < maxCount) {
                showBothPetButtons();
            } else if (count == maxCount) {
                showRemovePetOnly();
            }
            // Notifies the adapter after the buttons change so the list redraws its rows.
            nameAdapter.notifyDataSetChanged();
        }
    }

    public void refreshPhotoList() {
        // Does nothing before showPhotos has created the adapter.
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }
}
