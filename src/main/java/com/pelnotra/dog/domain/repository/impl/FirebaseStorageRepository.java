/*
 * Uploads pet images to, and deletes them from, the profile_images folder in Firebase Storage. The
 * uploaded file's name comes from NamingUtils and the pet name, and that stored name is returned
 * to the caller on success. Deletion reports its outcome only through the optional listener, while
 * upload failures go to the error manager.
 */
package com.pelnotra.dog.domain.repository.impl;

import com.google.firebase.storage.StorageReference;
import com.pelnotra.dog.domain.helper.ErrorHelper;
import com.pelnotra.dog.domain.manager.ErrorManager;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.StorageRepository;
import com.pelnotra.dog.utils.NamingUtils;

public class FirebaseStorageRepository implements StorageRepository {

    public static final String TAG = FirebaseStorageRepository.class.getCanonicalName();
    private ErrorManager errorManager;

    public FirebaseStorageRepository(ErrorManager errorManager) {
        this.errorManager = errorManager;
    }

    @Override
    public void uploadPetImage(byte[] data, String petName, final Repository.RepositoryCompletionListenerWIthDataString listener)
    {
        // On success the listener gets the stored object's metadata name, that is the file name,
        // not a download URL; a null listener just skips this.
        StorageReference mRef = FirebaseHelper.composeStorageReference("profile_images", NamingUtils.getImageName(petName));
        mRef.putBytes(data).addOnCompleteListener(task ->
        {
            if (task.isSuccessful() && listener != null)
                listener.onComplete(task.getResult().getMetadata().getName());
        }).addOnFailureListener(e -> errorManager.onErrorOccur(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER)));
    }

    @Override
    public void removeImage(String imageUrl,  final Repository.RepositorySucceedListener mListener) {
        // imageUrl is appended as the child of profile_images just as upload builds its path, so
        // the name returned by uploadPetImage addresses the same object.
        StorageReference imageReference  = FirebaseHelper.composeStorageReference("profile_images", imageUrl);
        // Both outcomes are reported only if a listener was given; the error manager is not
        // notified here.
        imageReference.delete().addOnSuccessListener(aVoid -> {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }).addOnFailureListener(e -> {
            if (mListener != null) {
                mListener.onFailure();
            }
        });
    }
}
