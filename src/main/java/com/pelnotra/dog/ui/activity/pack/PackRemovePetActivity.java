/*
 * Lets the user pick pets of the current pack and remove them. Pets come first from the intent
 * JSON, then from the loadPets listener, which replaces them once per resume and starts a
 * background load of each pet's profile image into petItems. The adapter reports taps through
 * onPetSelectionChanged, which keeps selectedPets and enables or disables the remove button. That
 * button runs an offline check and a confirm dialog. Removal deletes each pet and its events,
 * prunes petItems, uploads the remaining avatars and closes the screen.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.CompletionCallback2;

import butterknife.Bind;

import app.data.firebase.FirebasePaths;

import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.ActionDetails;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.ui.adapter.pack.PackRemovePetAdapter;

import app.util.Dialogs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.pets.PetRef;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.NamingUtil;

import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.DogDataRepository;

import com.firebase.ui.storage.images.FirebaseImageLoader;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import com.pelnotra.dog.ui.activity.BaseActivity;

public class PackRemovePetActivity extends BaseActivity implements PackRemovePetAdapter.PetSelectionListener, View.OnClickListener {

    public static final String TAG = PackRemoveMemberActivity.class.getCanonicalName();

    /**
     * Filled by the generated ViewBinder; initialization and the button helpers read them.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.remove)
    TextView remove;
    @Bind(R.id.pets_list_view)
    ListView petsListView;
    @Bind(R.id.back_button)
    TextView backButton;

    private PackRemovePetAdapter adapter;
    private final List<Pet> pets = new ArrayList<>();
    private final List<Pet> selectedPets = new ArrayList<>();
    private final List<PetRef> petItems = new ArrayList<>();
    /**
     * Read once when the activity is built. Premium packs list every pet; others list only free
     * ones and cap the visible count at 3.
     */
    private final boolean showAllPets = AppPreferences.instance.isPackPremiumState();
    /**
     * Kept current by subscribeEvents; removePets uses it to find the events of removed pets.
     */
    private List<Event> events = new ArrayList<>();

    private String groupId;

    private void setupAdapter() {

        // Non-premium packs show pets whose isFree is true or unset. For example, A (true), B
        // (false) and C (null) give A and C.
        if (showAllPets)
            adapter = new PackRemovePetAdapter(this, pets, this);
        else {
            List<Pet> petItems = new ArrayList<>();
            for (Pet pet : pets) {
                if (pet.isFree() == null || pet.isFree().booleanValue())
                    petItems.add(pet);
            }
            adapter = new PackRemovePetAdapter(this, petItems, this);
        }

        petsListView.setAdapter(adapter);
    }

    /**
     * The event is logged once removePets returns, including when it refused the removal.
     */
    private void removeSelectedPets() {
        removePets(selectedPets);

        AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Remove_Pet");
    }


    private void setEvents(List<? extends Event> eventsList) {
        events.clear();
        events.addAll(eventsList);
    }

    /**
     * Passed as the no-op callback to the offline check; it returns Unit for Kotlin.
     */
    private static Unit getPremiumGate() {
        return Unit.INSTANCE;
    }

    private void finishAfterRemoval() {
        // Refreshes the current activity through the application before this one closes.
        DogLogApplication.refreshCurrentActivity();
        finish();
    }

    private void onPetsLoaded(List<Pet> petList) {
        // Only the first delivery after each onResume is applied; later ones are ignored until the
        // flag is reset.
        if (petsLoaded) {
            return;
        }

        pets.clear();
        pets.addAll(petList);
        // Image loading starts from the new list and the adapter is rebuilt at once, without
        // waiting for images.
        loadPetImages();

        refreshPetsList();

        petsLoaded = true;
    }

    /**
     * Fetches each pet's profile image off the main thread, bypassing both disk and memory caches,
     * and fills petItems on the main thread when done. A pet whose image fails is skipped.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadPetImages() {
        petItems.clear();
        // Copy taken on the main thread so the worker iterates a stable list even if pets changes
        // meanwhile.
        final List<Pet> petsToLoad = new ArrayList<>(pets);
        new AsyncTask<Void, Void, List<PetRef>>() {
            @Override
            protected List<PetRef> doInBackground(Void... params) {
                List<PetRef> loaded = new ArrayList<>();
                // Looper.prepare throws if the thread already has a Looper, hence the check.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                for (Pet pet : petsToLoad) {
                    try {
                        Bitmap avatar = Glide.with(PackRemovePetActivity.this)
                                .using(new FirebaseImageLoader())
                                .load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(pet.getId())))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(-1, -1)
                                .get();
                        loaded.add(new PetRef(avatar, pet.getName(), pet.getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return loaded;
            }

            @Override
            protected void onPostExecute(List<PetRef> loaded) {
                // Clearing again makes the result replace anything added since the task started.
                petItems.clear();
                petItems.addAll(loaded);
            }
        }.execute();
    }

    /**
     * Appends intent pets to pets; with no extra, pets stays empty until loadPets delivers.
     */
    private void loadPetsFromIntent() {
        Gson gson = new Gson();
        String json = getIntent().getStringExtra("pets_list_json");
        if (json != null) {
            // The anonymous subclass keeps List<Pet> as its generic type so Gson builds Pet
            // objects.
            Type listType = new TypeToken<List<Pet>>() {
            }.getType();
            List<Pet> petsList = gson.fromJson(json, listType);
            pets.addAll(petsList);
        }
    }

    private void submitPetRemoval() {
        // Uploads the surviving petItems for the container's group id, then refreshes and finishes
        // in the completion callback.
        DatabaseRepository.getInstance().uploadAvatars(DogLogApplication.getGroupContainer().getGroupId(), petItems, () -> finishAfterRemoval());
    }

    /**
     * Requires groupId. Refuses when the waiting count equals the full pet count, for example 4 of
     * 4. Otherwise it removes each pet from the pack and drops the petItems whose name matches, ignoring
     * case.
     */
    private void removePets(final List<Pet> petsWaiting) {

        if (groupId == null) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        // Refuse to delete every pet of the pack
        if (petsWaiting.size() == pets.size()) {
            Toast.makeText(this, getResources().getString(R.string.t_can_not_delete_all_pets), Toast.LENGTH_LONG).show();
            return;
        }

        this.showProgress();

        // A one-element array lets each anonymous callback decrement one shared counter. With 2
        // pets, the first callback leaves 1 and the second reaches 0 and submits.
        final int[] remaining = {petsWaiting.size()};
        for (int i = 0; i < petsWaiting.size(); i++) {
            final int position = i;
            DogDataRepository.getInstance().removePetFromPack(groupId, petsWaiting.get(i).getId(), new CompletionCallback2() {
                @Override
                public void onSuccess() {
                    for (int j = 0; j < petItems.size(); j++) {
                        if (petItems.get(j).getName().equalsIgnoreCase(petsWaiting.get(position).getName())) {
                            petItems.remove(petItems.get(j));
                        }
                    }
                    // The upload starts once every lookup has finished. Successes prune petItems
                    // first, and failures only count as finished.
                    if (--remaining[0] == 0) {
                        submitPetRemoval();
                    }
                }

                @Override
                public void onError() {
                    if (--remaining[0] == 0) {
                        submitPetRemoval();
                    }
                }
            });
        }

        // Collects events whose petId matches any removed pet id, ignoring case, and deletes them
        // at once without waiting for the removal callbacks.
        List<Event> petEvents = new ArrayList<>();
        for (int i = 0; i < petsWaiting.size(); i++) {
            for (Event event : events) {
                if (event.getPetId().equalsIgnoreCase(petsWaiting.get(i).getId())) {
                    petEvents.add(event);
                }
            }
        }

        DatabaseRepository.getInstance().deleteEvents(groupId, petEvents);
    }

    /**
     * Cleared in onResume and set after the first pet list is applied.
     */
    boolean petsLoaded = false;

    private void subscribePets() {
        DatabaseRepository.getInstance().loadPets(groupId, list -> onPetsLoaded(list));
    }

    private void confirmRemoval() {
        // Picks the single or plural confirm text; the removal runs only from the dialog's confirm
        // callback.
        ActionDetails details = selectedPets.size() == 1 ? ActionDetails.DELETE_PET : ActionDetails.DELETE_PETS;
        Dialogs.showConfirmDialog(this, details, () -> removeSelectedPets());
    }

    /**
     * Counts the pets treated as selectable: the full count up to 3, and above 3 the full count
     * for premium packs and 3 otherwise. For example, 5 pets give 5 with premium and 3 without.
     */
    private int getVisiblePetCount() {
        int petCount = pets.size();
        if (pets.size() > 3) {
            petCount = showAllPets ? pets.size() : 3;
        }
        return petCount;
    }

    /**
     * Disabled state: not clickable and drawn at half opacity.
     */
    private void disableRemoveButton() {
        remove.setClickable(false);
        remove.setAlpha(0.5f);
    }

    private void enableRemoveButton() {
        remove.setClickable(true);
        remove.setAlpha(1.0f);
    }

    private void refreshPetsList() {
        setupAdapter();
    }

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_remove_pet, null);
    }

    /**
     * groupId must be set before subscribePets, which passes it to loadPets, and refreshPetsList
     * shows the intent pets until the listener delivers.
     */
    @Override
    protected void initialization() {
        loadPetsFromIntent();
        groupId = DogLogApplication.getGroupContainer().getGroupId();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton.setOnClickListener(this);
        remove.setOnClickListener(this);
        disableRemoveButton();
        subscribePets();
        refreshPetsList();

        subscribeEvents();
        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Remove_Pet");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.remove:
                // When the helper returns true the click stops here, so no dialog appears.
                if (EventUtilsKt.showNoInternetIfOffline(this, () -> getPremiumGate()))
                    break;
                confirmRemoval();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Reset so the next list from the loadPets listener is applied again.
        petsLoaded = false;
        super.onResume();
    }

    /**
     * Toggles the pet using Pet equality, then sets the button: enabled for any selection,
     * disabled for none or when the selection size equals getVisiblePetCount. For example, 5 pets
     * without premium give a count of 3, so selecting a third pet disables it.
     */
    @Override
    public void onPetSelectionChanged(Pet pet) {
        if (selectedPets.contains(pet)) {
            selectedPets.remove(pet);
        } else {
            selectedPets.add(pet);
        }
        if (selectedPets.size() != 0)
            enableRemoveButton();
        else
            disableRemoveButton();

        // At least one pet must remain in the pack
        if (selectedPets.size() == getVisiblePetCount()) {
            disableRemoveButton();
        }
    }


    private void subscribeEvents() {
        DogLogApplication.getGroupContainer().subscribeToEvents(list -> setEvents(list));
    }
}
