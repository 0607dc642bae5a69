/*
 * Lets the user replace pets' profile pictures, one pager page per pet. Pets arrive as JSON in the
 * intent and from a group container subscription; either source starts a background task that
 * downloads each eligible pet's image into pictureItems, and its completion builds or refreshes
 * the pager. A page's camera or gallery button records its index and launches the crop screen, and
 * the crop result replaces that page's bitmap. Save uploads pictureItems through the pack or pet
 * repository, chosen by group type, then finishes.
 */
package com.pelnotra.dog.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Bind;

import app.data.firebase.FirebasePaths;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Pet;

import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;

import com.pelnotra.dog.ui.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.adapter.PictureAdapter;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.StringSignature;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;

import app.pets.PetRef;

import kotlin.Unit;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.NamingUtil;

import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;
import app.dog.sync.OnOkCallback;

public class ChangePictureActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_button)
    View backButton;
    @Bind(R.id.save_button)
    View saveButton;
    @Bind(R.id.pictureViewPager)
    ViewPager2 pictureViewPager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Null until the first load completes; onPostExecute uses that to choose setupViews over
     * refreshAdapter.
     */
    private PictureAdapter adapter;
    private List<Pet> pets = new ArrayList<>();
    /**
     * Shared by the background task that appends to it, the adapter that displays it and the
     * upload on save; selectedIndex indexes into it.
     */
    private List<PetRef> pictureItems = new ArrayList<>();
    /**
     * The most recent load, kept so that starting a new load can cancel it.
     */
    private AsyncTask<Void, Void, Void> loadTask = null;
    /**
     * Set by a page's camera or gallery button just before the crop screen opens; -1 means no page
     * has asked for a picture.
     */
    private int selectedIndex = -1;

    /**
     * Registered while the activity is being constructed, since the Activity Result API requires
     * registration before the activity is started.
     */
    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher =
            registerForActivityResult(new CropImageContract(), this::onCropResult);

    /**
     * Called for each pet list the group container emits; replaces the current pets and restarts
     * the image load.
     */
    private void setPets(List<? extends Pet> pets) {
        this.pets.clear();
        this.pets.addAll(pets);
        loadPetImages();
    }

    /**
     * Every tab gets the same custom layout, regardless of its position.
     */
    private static final TabLayoutMediator.TabConfigurationStrategy TAB_CONFIGURATOR =
            (tab, position) -> tab.setCustomView(R.layout.custom_tab_item);

    private static final View.OnTouchListener CONSUME_TOUCH = (v, event) -> true;

    /**
     * On success, loads the cropped image into the page that launched the crop, then redraws the
     * pager and brightens save; any failure there is printed and recorded to Crashlytics rather
     * than thrown. On failure, shows the error unless the user just cancelled.
     */
    private void onCropResult(CropImageView.CropResult result) {
        if (result.isSuccessful()) {
            try {
                if (selectedIndex == -1) {
                    return;
                }

                Uri resultUri = result.getUriContent();
                // Reads the crop output back from its content URI as a full Bitmap.
                Bitmap resultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                PetRef petRef = pictureItems.get(selectedIndex);
                petRef.setBitmap(resultBitmap);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Save starts dimmed to 0.5 in initialization; this restores full opacity once a
                // picture has changed.
                saveButton.setEnabled(true);
                saveButton.setAlpha(1.0f);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else {
            Exception error = result.getError();
            // A cancelled crop is silent; any other error is shown as a short toast.
            if (error != null && !(error instanceof CropException.Cancellation)) {
                Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * No-op passed to the offline check; it returns Unit to satisfy the Kotlin function type.
     */
    private static Unit storageRequirement() {
        return Unit.INSTANCE;
    }

    /** Launches the crop screen with specified options. */
    private void launchCrop(boolean cameraEnabled, boolean galleryEnabled) {
        // The two flags decide which sources the crop screen offers; the null first argument gives
        // it no image, so the user picks one from those sources.
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeCamera = cameraEnabled;
        options.imageSourceIncludeGallery = galleryEnabled;
        CropImageContractOptions contractOptions = new CropImageContractOptions(null, options);
        cropLauncher.launch(contractOptions);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPetImages() {
        // Stops the previous load, which checks isCancelled before each pet.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Gives the pool thread a Looper if it has none before the Glide calls below.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                // Works on a copy, so setPets changing the list mid-loop does not affect this
                // pass.
                List<Pet> pets = new ArrayList<>(ChangePictureActivity.this.pets);
                boolean packPremium = AppPreferences.instance.isPackPremiumState();
                for (Pet pet : pets) {
                    // Cancellation is noticed only between pets, and it empties the shared
                    // pictureItems before returning.
                    if (isCancelled()) {
                        pictureItems.clear();
                        return null;
                    }

                    // A null isFree counts as free. For example, without pack premium a pet with
                    // isFree false is skipped and gets no page, so there can be fewer pages than
                    // pets.
                    if (packPremium || pet.isFree() == null || pet.isFree()) {
                        try {
                            // Blocks this background thread until the image arrives. The value
                            // passed to StringSignature is the time of the last pack save, which onClick
                            // updates after a pack upload.
                            pictureItems.add(new PetRef(Glide.with(ChangePictureActivity.this)
                                    .using(new FirebaseImageLoader())
                                    .load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(pet.getId())))
                                    .asBitmap()
                                    .signature(new StringSignature(String.valueOf(AppPreferences.instance.getChangePetPictureTime())))
                                    .into(-1, -1)
                                    .get(), pet.getName(), pet.getId()));
                        } catch (ExecutionException | InterruptedException e) {
                            // Only this exact missing-object message yields the placeholder image;
                            // any other failure leaves the pet without a page.
                            if ("java.util.concurrent.ExecutionException: com.google.firebase.storage.StorageException: Object does not exist at location.".equals(e.getMessage())) {
                                pictureItems.add(new PetRef(BitmapFactory.decodeResource(getResources(), R.drawable.dog_outline), pet.getName(), pet.getId()));
                            }
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The first completion builds the pager; later ones push the current list into the
                // existing adapter.
                if (ChangePictureActivity.this.adapter == null) {
                    setupViews();
                } else {
                    refreshAdapter();
                }
            }
        }.execute();
    }

    /**
     * Reads the pets list passed as JSON under "pets_list_json"; if that extra is absent, nothing
     * loads until the container subscription delivers pets.
     */
    private void readPetsFromIntent() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Pet>>(){}.getType();
        String petOneJson = getIntent().getStringExtra("pets_list_json");

        if (petOneJson != null) {
            List<Pet> loadedPet = gson.fromJson(petOneJson, type);
            // Appends rather than replaces, unlike setPets.
            this.pets.addAll(loadedPet);
            loadPetImages();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setPictures(pictureItems);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        // Take photo offers only the camera as the crop screen's source; choose photo offers only
        // the gallery.
        adapter = new PictureAdapter(pictureItems, new PhotoButtonClickInteractor() {

            @Override
            public void onCameraButtonClicked(int i) {
                selectedIndex = i;
                launchCrop(true, false);
            }

            @Override
            public void onGalleryButtonClicked(int i) {
                selectedIndex = i;
                launchCrop(false, true);
            }
        });

        pictureViewPager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, pictureViewPager, TAB_CONFIGURATOR).attach();
        tabLayout.setOnTouchListener(CONSUME_TOUCH);
        // Later reloads go through refreshAdapter, so this is the only place here that hides the
        // initial progress.
        dismissProgress();
    }

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_change_picture, null);
    }

    @Override
    protected void initialization() {
        // Progress stays up until setupViews runs after the first image load.
        showProgress();
        readPetsFromIntent();
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setAlpha(0.5f);
        // Each emission goes to setPets, which restarts the image load.
        DogLogApplication.getGroupContainer().subscribeToPets(this::setPets);
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Update_Pet_Picture");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Leaving discards any cropped but unsaved pictures.
                pictureItems.clear();
                finish();
                break;
            case R.id.save_button:
                // Stops here when the offline check reports no connection.
                if (EventUtilsKt.showNoInternetIfOffline(this, ChangePictureActivity::storageRequirement)) {
                    return;
                }
                showProgress();
                // For a PACK group, a successful upload also stores the current time, which
                // loadPetImages uses as the Glide signature, so the next load fetches fresh images
                // instead of cached ones. PET groups upload without updating that time, and any
                // other group type just closes.
                if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PACK) {
                    DatabaseRepository.getInstance().uploadAvatars(DogLogApplication.getGroupContainer().getGroupId(), pictureItems, new OnOkCallback() {
                        @Override
                        public void onOk() {
                            pictureItems.clear();
                            dismissProgress();
                            AppPreferences.instance.setChangePetPictureTime(System.currentTimeMillis());
                            DogLogApplication.refreshCurrentActivity();
                            finish();
                        }
                    });
                } else {
                    if (DogLogApplication.getGroupContainer().getGroupType() == GroupType.PET) {
                        DogDataRepository.getInstance().uploadPhotos(DogLogApplication.getGroupContainer().getGroupId(), pictureItems, new OnOkCallback() {
                            @Override
                            public void onOk() {
                                pictureItems.clear();
                                dismissProgress();
                                DogLogApplication.refreshCurrentActivity();
                                finish();
                            }
                        });
                    } else {
                        pictureItems.clear();
                        dismissProgress();
                        finish();
                    }

                    // Logged only on the non-PACK paths.
                    AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Update_Pet_Picture");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
