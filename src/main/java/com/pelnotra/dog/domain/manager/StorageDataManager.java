/*
 * Compresses pet images to JPEG bytes and passes them to a Firebase storage repository, reached
 * through one lazily created shared instance. Images come either as a content Uri read through the
 * app's content resolver or as a Bitmap already in memory. Failure to obtain an image calls the
 * completion listener with a null path.
 */
package com.pelnotra.dog.domain.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.graphics.BitmapCompat;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.StorageRepository;
import com.pelnotra.dog.domain.repository.impl.FirebaseStorageRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StorageDataManager {
    private static StorageDataManager manager;
    public static final String TAG = StorageDataManager.class.getCanonicalName();

    private StorageRepository storageRepository;


    private StorageDataManager() {
        storageRepository = new FirebaseStorageRepository(ErrorManager.getInstance());
    }

    public static StorageDataManager getInstance() {
        if (manager == null) {
            manager = new StorageDataManager();
        }
        return manager;
    }

    // Methods to update/delete pack picture

    public void uploadPetPhoto(Uri fileUri, String packId, Repository.RepositoryCompletionListenerWIthDataString listener) {

        // Decodes the Uri through the application context's content resolver, then compresses and
        // uploads the same way as the Bitmap variant below.
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(DogLogApplication.getAppContext().getContentResolver(), fileUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Bitmaps whose allocation exceeds 500,000 bytes are compressed at quality 80, smaller
            // ones at 100; a 1000x1000 ARGB_8888 bitmap allocates 4,000,000 bytes and so gets 80.
            if (BitmapCompat.getAllocationByteCount(bitmap) > 500000) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            byte[] data = baos.toByteArray();

            storageRepository.uploadPetImage(data, packId, listener);
        } catch (IOException e) {
            if (listener != null) {
                listener.onComplete(null);
            }
        }

    }

    public void uploadPetPhoto(Bitmap bitmap, String packId, Repository.RepositoryCompletionListenerWIthDataString listener) {

        // A null bitmap is reported to the listener as a null path instead of attempting
        // compression.
        if (bitmap == null) {
            if (listener != null) {
                listener.onComplete(null);
            }
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (BitmapCompat.getAllocationByteCount(bitmap) > 500000) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] data = baos.toByteArray();

        storageRepository.uploadPetImage(data, packId, listener);
    }


    /**
     * Removes the stored image by its URL and reports through the succeed listener supplied by the
     * repository.
     */
    public void removeFile(String photoUrl, Repository.RepositorySucceedListener listener) {
        storageRepository.removeImage(photoUrl, listener);
    }
}
