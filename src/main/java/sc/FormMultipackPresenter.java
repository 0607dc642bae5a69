package sc;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.FormMultipackState;
import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.constants.ItemAction;
import com.pelnotra.dog.constants.PhotoAction;
import com.pelnotra.dog.domain.model.Group;
import com.pelnotra.dog.domain.model.Invite;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.migration.PetNonMigrated;
import com.pelnotra.dog.ui.activity.FormMultipackActivity;
import com.pelnotra.dog.ui.model.MultipackItem;
import com.pelnotra.dog.ui.view.FormMultipackView;
import com.pelnotra.dog.utils.ValidationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dog.sync.AppPreferences;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.ExternalInviteManager;
import app.dog.sync.GroupRepository;
import app.dog.sync.ImageUploader;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.RemoteConfigManager;
import app.util.CollageMaker;
import navigation.Navigator;

/**
 * Runs the new-pack form one step at a time (pack name, pet names, pet photos, members) and, on
 * Done at the members step, saves the pack and opens it.
 */
public class FormMultipackPresenter {

    /**
     * Pets at indices below this are stored as free; adding more needs premium.
     */
    private static final int FREE_PETS_AMOUNT = 3;
    /**
     * PackActivity's page index of the events tab.
     */
    private static final int EVENTS_TAB = 2;

    private final FormMultipackActivity activity;
    private final FormMultipackView view;
    private final List<MultipackItem> pets = new ArrayList<>();
    private final List<UserData> invites = new ArrayList<>();
    private final ActivityResultLauncher<CropImageContractOptions> cropLauncher;
    private FormMultipackState state;
    private String packName = "";
    private int photoPosition;

    /**
     * Runs while the activity is being created, so the cropper can still be registered here.
     * Starts with one unnamed pet and shows the pack name step.
     */
    public FormMultipackPresenter(FormMultipackActivity activity, FormMultipackView view) {
        this.activity = activity;
        this.view = view;
        cropLauncher = activity.registerForActivityResult(new CropImageContract(), this::onCropResult);
        pets.add(createPet());
        // Both lists share the pets list; the view adds the names footer once, here.
        view.showPetNames(pets);
        view.showPhotos(pets);
        showState(FormMultipackState.ENTER_PACK_NAME);
    }

    private MultipackItem createPet() {
        return new MultipackItem(activity.getString(R.string.h_enter_pet_name), "", null,
                this::onPetChanged, this::onPhotoChanged);
    }

    private void onPetChanged() {
        view.setDoneEnabled(canMoveForward());
    }

    private void onPhotoChanged() {
        view.refreshPhotoList();
        view.setDoneEnabled(canMoveForward());
    }

    private void showState(FormMultipackState nextState) {
        state = nextState;
        view.showState(nextState);
        if (nextState == FormMultipackState.ENTER_PETS_NAME) {
            view.refreshPetCount();
        } else if (nextState == FormMultipackState.CHOOSE_PHOTO) {
            // The titles carry the pet names, which may have changed.
            view.refreshPhotoList();
        }
        view.setDoneEnabled(canMoveForward());
    }

    private boolean canMoveForward() {
        switch (state) {
            case ENTER_PACK_NAME:
                return ValidationUtils.isValidName(packName);
            case ENTER_PETS_NAME:
                for (MultipackItem pet : pets) {
                    if (!pet.isNameValid()) {
                        return false;
                    }
                }
                return true;
            case CHOOSE_PHOTO:
                for (MultipackItem pet : pets) {
                    if (!pet.isPhotoNotEmpty()) {
                        return false;
                    }
                }
                return true;
            case INVITE_MEMBERS:
                return true;
            default:
                return false;
        }
    }

    /**
     * The pack id is the user's uid and the pack name joined by an underscore.
     */
    private String getPackId() {
        return NamingUtil.joinWithUnderscore(AuthManager.getInstance().getCurrentUser().getUid(), packName);
    }

    /**
     * The selected users replace the earlier selection; they are invited when the pack is saved.
     */
    public void updateResults(List<? extends UserData> results) {
        invites.clear();
        invites.addAll(results);
    }

    public void handleBack() {
        onBackClicked();
    }

    /**
     * The code points at the pack id the pack will have once it is saved.
     */
    public void requestInvite(ExternalInviteManager.InviteSendListener listener) {
        activity.inviteMember(getPackId(), packName,
                AuthManager.getInstance().getCurrentUser().getUid(), listener);
    }

    public void onPackNameChanged(String text) {
        packName = text;
        view.setDoneEnabled(canMoveForward());
    }

    public void onPhotoActionSelected(PhotoAction action, int position) {
        photoPosition = position;
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeCamera = action == PhotoAction.CAMERA;
        options.imageSourceIncludeGallery = action == PhotoAction.GALLERY;
        cropLauncher.launch(new CropImageContractOptions(null, options));
    }

    private void onCropResult(CropImageView.CropResult result) {
        if (result.isSuccessful()) {
            pets.get(photoPosition).setUri(result.getUriContent());
        }
    }

    /**
     * ADD stops at the remote max; a pet beyond the free ones opens premium for a non-premium
     * user. REMOVE keeps at least one pet.
     */
    public void onPetItemAction(ItemAction action) {
        switch (action) {
            case ADD:
                if (pets.size() >= FREE_PETS_AMOUNT && !AppPreferences.instance.isUserPremiumState()) {
                    view.showDialog();
                    return;
                }
                if (pets.size() < RemoteConfigManager.INSTANCE.getCacheLength()) {
                    pets.add(createPet());
                }
                break;
            case REMOVE:
                if (pets.size() > 1) {
                    pets.remove(pets.size() - 1);
                }
                break;
        }
        view.refreshPetCount();
        view.setDoneEnabled(canMoveForward());
    }

    /**
     * On the first step this leaves the form.
     */
    public void onBackClicked() {
        FormMultipackState previous = state.getPreviousState();
        if (previous == FormMultipackState.CANCEL) {
            activity.finish();
        } else {
            showState(previous);
        }
    }

    /**
     * On the members step this saves the pack; FINISH keeps Done disabled while it saves.
     */
    public void onDoneClicked() {
        if (state == FormMultipackState.INVITE_MEMBERS) {
            showState(FormMultipackState.FINISH);
            savePack();
        } else if (state == FormMultipackState.ENTER_PACK_NAME) {
            // A name the user already has as a pack is refused: the pack id would be the same.
            DatabaseRepository.getInstance().hasGroup(getPackId(), exists -> {
                if (exists) {
                    view.showPackNameTaken();
                } else {
                    showState(state.getNextState());
                }
            });
        } else {
            showState(state.getNextState());
        }
    }

    /**
     * createGroup with no old pets writes packs/<id> (name, mod, dateCreated, the user as member)
     * and users/<uid>/packs/<id>; the pets and the pack picture follow once it completes.
     */
    private void savePack() {
        activity.onStarted();
        DatabaseRepository.getInstance().createGroup(packName, System.currentTimeMillis() / 1000L,
                new ArrayList<PetNonMigrated>(), this::onPackCreated);
    }

    /**
     * Adds each pet with its photo (the first three free), invites the selected users and uploads
     * the collage of the photos as the pack picture; the pack opens after that upload.
     */
    private void onPackCreated(final String packId) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < pets.size(); i++) {
            MultipackItem pet = pets.get(i);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), pet.getUri());
                bitmaps.add(bitmap);
            } catch (IOException e) {
            }
            DatabaseRepository.getInstance().createGroupWithBitmap(packId, pet.getName(), bitmap,
                    i < FREE_PETS_AMOUNT, () -> {
                    });
        }
        GroupRepository.INSTANCE.shareInvite(invites, new Invite(packId, packName));
        ImageUploader.getInstance().uploadBitmap(CollageMaker.composeCollage(bitmaps), packId,
                photoUrl -> openPack(packId));
    }

    private void openPack(String packId) {
        activity.onFinished();
        String groupJson = new Gson().toJson(new Group(packId, GroupType.PACK, false));
        Navigator.getInstance().openHomeToPack(activity, true, groupJson, packName,
                activity.shouldOpenPackEventsTab() ? EVENTS_TAB : 0);
        activity.finish();
    }
}
