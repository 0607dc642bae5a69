/*
 * Runs a two-step form for adding a pet. The user types a name, presses Next to reach a photo
 * step, crops an image from camera or gallery, then saves. Saving passes the group id, name,
 * bitmap and a flag to the repository. The repository's completion callback starts a SavePetTask
 * over the known pet list, while the activity finishes right after the call. The pet list is
 * seeded from a JSON intent extra and replaced on each group-container update.
 */
package com.pelnotra.dog.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.Bind;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Pet;

import app.dog.sync.DatabaseRepository;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.CallbackTextWatcher;
import app.ui.eventutil.InputValidators;
import app.ui.eventutil.RemoteConfigManager;
import util.SavePetTask;

import com.pelnotra.dog.ui.activity.BaseActivity;

import com.google.gson.reflect.TypeToken;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

import app.pets.PetRef;

import kotlin.Unit;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddPetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_button)
    TextView backButton;

    @Bind(R.id.save_button)
    TextView saveButton;

    @Bind(R.id.pet_name_container)
    View petNameContainer;

    @Bind(R.id.petName)
    EditText petName;

    @Bind(R.id.pet_photo_container)
    View petPhotoContainer;

    @Bind(R.id.pet_photo_title)
    TextView title;

    @Bind(R.id.photoView)
    ImageView photoView;

    @Bind(R.id.camera_button)
    View cameraButton;

    @Bind(R.id.gallery_button)
    View galleryButton;

    /**
     * Cropped image to save; while it is null, the photo step keeps save disabled.
     */
    private Bitmap photo;
    /**
     * Known pets; their count drives the premium flag and the auto-close check.
     */
    private List<Pet> pets = new ArrayList<>();
    private List<PetRef> pendingPhotos = new ArrayList<>();
    /**
     * True while the photo step is shown; it decides what the save and back buttons do.
     */
    private boolean inPhotoStep = false;
    /**
     * Set once the user saves, so a later pet-count match does not close the screen.
     */
    private boolean hasSaved = false;
    /**
     * Latest save task, kept so that a new save cancels it first.
     */
    private AsyncTask<Void, Void, Void> saveTask = null;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher = registerForActivityResult(new CropImageContract(), result -> onCropResult(result));
    
    private void loadPetsFromIntent() {
        Gson gson = new Gson();
        String extra = getIntent().getStringExtra("pets_list_json");
        if (extra != null) {
            // The anonymous TypeToken subclass keeps the generic List<Pet> type for Gson.
            Type type = new TypeToken<List<Pet>>() {
            }.getType();
            List<Pet> pets = gson.fromJson(extra, type);
            this.pets.addAll(pets);
        }
    }

    private void onSaveButtonClick() {
        // The first press switches to the photo step instead of saving; save is enabled there only
        // if a photo already exists, for example after going back and forward again.
        if (!this.inPhotoStep) {
            this.inPhotoStep = true;
            petNameContainer.setVisibility(View.INVISIBLE);
            petPhotoContainer.setVisibility(View.VISIBLE);
            saveButton.setText(R.string.action_save);
            backButton.setText(R.string.action_back);
            if (this.photo != null) {
                saveButton.setEnabled(true);
                saveButton.setAlpha(1f);
            } else {
                saveButton.setEnabled(false);
                saveButton.setAlpha(0.5f);
            }
            return;
        }
        // In the photo step the press saves; hasSaved is set after savePet has already called
        // finish().
        app.ui.eventutil.KeyboardUtils.INSTANCE.hideKeyboard(this);
        savePet();
        hasSaved = true;
    }

    private void savePet() {
        // True while fewer than three pets are known: 2 pets gives true, 3 gives false.
        boolean isPremium = this.pets.size() < 3;
        DatabaseRepository.getInstance().createGroupWithBitmap(
                DogLogApplication.getGroupContainer().getGroupId(),
                petName.getText().toString(),
                this.photo,
                isPremium,
                this::onSaveComplete);
        AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Add_Pet");
        // Finishes without waiting for the repository callback.
        finish();
    }

    private void onBackButtonClick() {
        // In the name step, back discards the photo and pending photos and closes the screen.
        if (!inPhotoStep) {
            this.photo = null;
            this.pendingPhotos.clear();
            finish();
            return;
        }
        // In the photo step, back returns to the name step and enables save for any non-empty
        // name.
        inPhotoStep = false;
        petPhotoContainer.setVisibility(View.INVISIBLE);
        petNameContainer.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.action_next);
        backButton.setText(R.string.pack_preferences_title);
        if (!petName.getText().toString().isEmpty()) {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1f);
        } else {
            saveButton.setEnabled(false);
            saveButton.setAlpha(0.5f);
        }
    }

    private void onSaveComplete() {
        startSaveTask();
    }

    /**
     * Enables save for a valid name and puts that name into the photo step's title. Returns Unit.INSTANCE
     * in every case.
     */
    private Unit validateName(String text) {
        if (InputValidators.isValidName(text)) {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1f);
            this.title.setText(String.format(getString(R.string.form_multipack_pets_photo_title), text));
        } else {
            saveButton.setEnabled(false);
            saveButton.setAlpha(0.5f);
        }
        return Unit.INSTANCE;
    }

    private void onPetsLoaded(List<? extends Pet> pets) {
        this.pets.clear();
        this.pets.addAll(pets);
        // Closes the screen when the pet count equals the remote-config value, unless this screen
        // already saved; a value of 5 with 5 pets reported closes it.
        if (!this.hasSaved && this.pets.size() == RemoteConfigManager.INSTANCE.getCacheLength()) {
            finish();
        }
    }

    private void onCropResult(CropImageView.CropResult result) {
        if (result.isSuccessful()) {
            // If reading the bitmap throws, photo keeps its earlier value, and the button state
            // below follows that value.
            try {
                Uri resultUri = result.getUriContent();
                this.photo = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (IOException e) {
            }
            if (this.photo != null) {
                saveButton.setEnabled(true);
                saveButton.setAlpha(1f);
                photoView.setImageBitmap(this.photo);
            } else {
                saveButton.setEnabled(false);
                saveButton.setAlpha(0.5f);
            }
        } else {
            Exception error = result.getError();
            // A user cancellation ends silently; any other error shows its message in a toast.
            if (error != null && !(error instanceof CropException.Cancellation)) {
                Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void launchCropper(boolean cameraEnabled, boolean galleryEnabled) {
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeCamera = cameraEnabled;
        options.imageSourceIncludeGallery = galleryEnabled;
        CropImageContractOptions contractOptions = new CropImageContractOptions(null, options);
        cropLauncher.launch(contractOptions);
    }

    @SuppressLint("StaticFieldLeak")
    private void startSaveTask() {
        // Any running task is cancelled before the new one is stored and started.
        AsyncTask<Void, Void, Void> current = saveTask;
        if (current != null) {
            current.cancel(true);
        }
        saveTask = new SavePetTask(this, pets, new SavePetTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                dismissProgress();
                pendingPhotos.clear();
                DogLogApplication.refreshCurrentActivity();
                finish();
            }
        }).execute();
    }

    @Override
    protected View getLayoutRes() {
        View inflate = inflater.inflate(R.layout.activity_add_pet, null);

        return inflate;
    }

    @Override
    protected void initialization() {
        // Pets from the intent load before the subscription, which later replaces them.
        loadPetsFromIntent();
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        // Save starts dimmed and labelled Next; only its alpha is set here, and its enabled state
        // is left to the validator.
        saveButton.setAlpha(0.5f);
        saveButton.setText(R.string.action_next);
        this.petName.setInputType(InputValidators.getPlatformCode());
        EditText editText = this.petName;
        // validateName runs on each text change and returns Unit to the watcher's callback.
        editText.addTextChangedListener(new CallbackTextWatcher(editText, text -> validateName(text)));
        DogLogApplication.getGroupContainer().subscribeToPets(this::onPetsLoaded);
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Add_Pet");
    }

    @Override
    public void onClick(View v) {
        // The camera and gallery buttons open the cropper with only their own image source; other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.back_button:
                onBackButtonClick();
                break;
            case R.id.save_button:
                onSaveButtonClick();
                break;
            case R.id.camera_button:
                launchCropper(true, false);
                break;
            case R.id.gallery_button:
                launchCropper(false, true);
                break;
        }
    }

}
