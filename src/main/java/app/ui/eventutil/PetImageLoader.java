/*
 * Fetches each pet's profile picture from Firebase Storage on a background thread and gives the
 * bitmaps to DatabaseRepository.uploadAvatars for the current group. The task copies the pet list
 * when it is built, and doInBackground fills the images list. onPostExecute starts the upload, and
 * when the upload completes it clears the list, refreshes the current activity and calls onDone.
 * onStart is called on the background thread.
 */
package app.ui.eventutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Pet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import app.data.firebase.FirebasePaths;
import app.pets.PetRef;
import app.dog.sync.DatabaseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Loads the pets' profile images in the background and passes them to DatabaseRepository.
 */
public class PetImageLoader extends AsyncTask<Void, Void, Void> {
    private final ImageLoadCallback callback;
    /**
     * Filled in doInBackground, read by the upload started in onPostExecute, and cleared when that
     * upload completes.
     */
    private List<PetRef> images = new ArrayList<>();
    private List<Pet> pets = new ArrayList<>();
    private Context context;

    public interface ImageLoadCallback {
        void onStart();
        void onDone();
    }

    public PetImageLoader(Context context, List<Pet> pets, ImageLoadCallback callback) {
        // Copies the caller's list, so adding or removing pets afterwards does not change what
        // this task loads.
        this.pets.addAll(pets);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private void clearAndNotify() {
        this.images.clear();
        DogLogApplication.refreshCurrentActivity();
        callback.onDone();
    }

    private void saveImages() {
        DatabaseRepository.getInstance().uploadAvatars(
                DogLogApplication.getGroupContainer().getGroupId(),
                this.images,
                this::clearAndNotify
        );
    }

    @Override
    protected Void doInBackground(Void... v) {
        // Looper.prepare throws if the thread already has a Looper, so it is called only when none
        // exists.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        this.images.clear();
        // Called on the worker thread, not the UI thread.
        this.callback.onStart();
        for (Pet pet : this.pets) {
            // On cancellation the partial list is discarded, and AsyncTask skips onPostExecute, so
            // nothing is uploaded.
            if (isCancelled()) {
                this.images.clear();
                return null;
            }
            try {
                // Loads profile_images/<petId>.jpg with both the disk and memory caches bypassed,
                // and get() blocks this thread until the bitmap is ready or fails.
                Bitmap bitmap = Glide.with(this.context).using(new FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(pet.getId()))).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(-1, -1).get();
                this.images.add(new PetRef(bitmap, pet.getName(), pet.getId()));
            } catch (InterruptedException | ExecutionException ignored) {
                // A pet whose picture can't be loaded is left out; the others are still loaded.
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        // Runs only if the task was not cancelled, and starts the upload even when no image
        // loaded.
        saveImages();
    }
}
