/*
 * Background task that downloads each pet's profile picture from Firebase Storage through Glide,
 * then hands the collected bitmaps to the pack data manager for the current group. doInBackground
 * runs on a worker thread and fills the pictures list; onPostExecute then runs on the main thread
 * and passes that list on, and the manager's completion callback clears it, drops the home screen
 * cache and notifies the listener. The listener's first method is called from the worker thread,
 * the second from the manager's callback.
 */
package com.pelnotra.dog.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.manager.PackDataManager;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.repository.impl.FirebaseHelper;
import app.pets.PetRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImagesUploader extends AsyncTask<Void, Void, Void> {

    private List<PetRef> pictures = new ArrayList<>();
    private List<Pet> petsList = new ArrayList<>();
    private Context context;
    private final ImagesUploaderListener listener;

    public ImagesUploader(Context context, List<Pet> listPets, ImagesUploaderListener listener) {
        // The pets are copied into this task's own list, so later changes to the caller's list do
        // not affect the loop.
        petsList.addAll(listPets);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (Looper.myLooper() == null)
            Looper.prepare();
        pictures.clear();
        listener.startFormatingListForBuildNewPackPictures();
        for (Pet pet:petsList) {
            // Checked before each download; a cancelled task discards what it gathered and, as
            // AsyncTask does on cancel, skips onPostExecute, so nothing is passed to the manager.
            if(isCancelled()){
                pictures.clear();
                return null;
            }

            // get() blocks until the image arrives. Both caches are skipped, so every run
            // fetches "profile_images/<petId>.jpg" fresh from storage. A pet whose picture
            // can't be loaded is left out; the others are still loaded.
            try {
                Bitmap bitmap = Glide.with(context).using(new FirebaseImageLoader())
                        .load(FirebaseHelper.composeStorageReference("profile_images",
                                NamingUtils.getImageName(pet.getId())))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(-1, -1)
                        .get();

                pictures.add(new PetRef(bitmap, pet.getName(), pet.getId()));
            } catch (InterruptedException | ExecutionException ignored) { }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void s) {
        updatePackPicture();
    }

    private void updatePackPicture(){
        PackDataManager.getInstance().updatePetPictures(DogLogApplication.getGroupContainer().getGroupId(), pictures, () -> {
            pictures.clear();
            DogLogApplication.clearHomeActivityCache();
            listener.onBuildNewPackPictures();
        });
    }

    public interface ImagesUploaderListener {
        void startFormatingListForBuildNewPackPictures();
        void onBuildNewPackPictures();
    }

}
