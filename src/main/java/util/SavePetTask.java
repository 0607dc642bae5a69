package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Pet;

import app.data.firebase.FirebasePaths;
import app.dog.sync.DatabaseRepository;
import app.pets.PetRef;
import app.ui.eventutil.NamingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Runs after a pet was added: loads every pet's profile image in the background, then uploads
 * them and the rebuilt pack collage through DatabaseRepository.uploadAvatars. Callback.onComplete
 * runs once that upload is done.
 */
public class SavePetTask extends AsyncTask<Void, Void, Void> {
    private final Activity activity;
    private final List<Pet> pets = new ArrayList<>();
    private final List<PetRef> images = new ArrayList<>();
    private final Callback callback;

    public interface Callback {
        void onStart();
        void onComplete();
    }

    public SavePetTask(Activity activity, List<Pet> pets, Callback callback) {
        // Copies the caller's list, so later changes to it do not alter this run.
        this.pets.addAll(pets);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Void doInBackground(Void... v) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        for (Pet pet : this.pets) {
            // A cancelled task stops here; AsyncTask then skips onPostExecute.
            if (isCancelled()) {
                this.images.clear();
                return null;
            }
            try {
                Bitmap bitmap = Glide.with(this.activity).using(new FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(pet.getId()))).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(-1, -1).get();
                this.images.add(new PetRef(bitmap, pet.getName(), pet.getId()));
            } catch (InterruptedException | ExecutionException ignored) {
                // A pet whose picture can't be loaded is left out; the others are still loaded.
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        DatabaseRepository.getInstance().uploadAvatars(
                DogLogApplication.getGroupContainer().getGroupId(),
                this.images,
                () -> {
                    this.images.clear();
                    callback.onComplete();
                });
    }
}
