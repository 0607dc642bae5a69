/*
 * Uploads and deletes profile images in Firebase Storage under profile_images/. An upload names
 * its object with NamingUtil.toImageFileName(uid) and returns the stored object's name through a
 * StringResultCallback. A delete targets profile_images/{uid} and reports to a nullable
 * CompletionCallback2. An upload failure is sent to the ChangeNotifier as a generic server error.
 */
package app.data.firebase;

import app.callbacks.CompletionCallback2;
import app.callbacks.FileUploader;
import app.callbacks.StringResultCallback;

import app.dog.sync.ChangeNotifier;

import app.ui.eventutil.NamingUtil;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import com.pelnotra.dog.domain.helper.ErrorHelper;

public class ProfileImageUploader implements FileUploader {
    /**
     * Must be non-null whenever an upload can fail, because notifyError calls it without a check.
     */
    private ChangeNotifier errorHandler;

    public ProfileImageUploader(ChangeNotifier errorHandler) {
        this.errorHandler = errorHandler;
    }

    private static void notifySuccess(CompletionCallback2 callback, Void e) {
        if (callback != null)
            callback.onSuccess();
    }

    private static void notifyFailure(CompletionCallback2 callback, Exception e) {
        if (callback != null)
            callback.onError();
    }

    /**
     * Gives the callback only the object's name from the upload metadata, not a path or URL. An
     * unsuccessful task produces no callback.
     */
    private static void notifyTaskResult(StringResultCallback callback, Task task) {
        if (task.isSuccessful() && callback != null)
            callback.onResult(((UploadTask.TaskSnapshot) task.getResult()).getMetadata().getName());
    }

    private void notifyError(Exception e) {
        errorHandler.notifyChanged(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }

    @Override
    public void deleteFile(String uid, CompletionCallback2 callback) {
        StorageReference storageRef = FirebasePaths.storageRef("profile_images", uid);
        Task<Void> task = storageRef.delete();
        task.addOnSuccessListener(o -> notifySuccess(callback, o)).addOnFailureListener(e -> {
            notifyFailure(callback, e);
        });
    }

    @Override
    public void uploadBytes(byte[] imgByteArray, String uid, StringResultCallback callback) {
        // putBytes writes the whole byte array in one upload. An existing object with the same
        // name is replaced.
        StorageReference storageRef = FirebasePaths.storageRef("profile_images", NamingUtil.toImageFileName(uid));
        storageRef.putBytes(imgByteArray)
                .addOnCompleteListener(task -> notifyTaskResult(callback, task)).addOnFailureListener(e -> notifyError(e));
    }
}
