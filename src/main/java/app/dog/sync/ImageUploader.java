/*
 * Lazily created singleton that turns bitmaps into JPEG bytes and hands them to a FileUploader
 * backed by ProfileImageUploader, which is wired to the shared ChangeNotifier. Both upload methods
 * choose quality 80 when the bitmap's memory allocation is over 500000 bytes, and 100 otherwise.
 * When there is no bitmap or the image cannot be read, the callback receives null and nothing is
 * uploaded. Deletion is passed straight to the uploader.
 */
package app.dog.sync;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.graphics.BitmapCompat;

import app.callbacks.CompletionCallback2;
import app.callbacks.FileUploader;
import app.callbacks.StringResultCallback;

import app.data.firebase.ProfileImageUploader;

import com.pelnotra.dog.core.DogLogApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUploader {
    private FileUploader storage;
    private static ImageUploader instance;

    private ImageUploader() {
        storage = new ProfileImageUploader(ChangeNotifier.getInstance());
    }

    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }

        return instance;
    }

    /**
     * Passes the reference string and callback unchanged to the storage deleteFile call.
     */
    public void deleteImage(String refString, CompletionCallback2 callback) {
        storage.deleteFile(refString, callback);
    }

    public void uploadBitmap(Bitmap bitmap, String refString, StringResultCallback onComplete) {
        // With no bitmap, a non-null onComplete receives null at once and nothing is uploaded.
        if (bitmap == null) {
            if (onComplete != null) {
                onComplete.onResult(null);
            }
            return;
        }

        // Large bitmaps are compressed with lower JPEG quality.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The test uses the allocated memory size, not the encoded size: a 1000x1000 ARGB_8888
        // bitmap takes 4,000,000 bytes and gets quality 80, while a 300x300 one takes 360,000 and
        // gets 100.
        if (BitmapCompat.getAllocationByteCount(bitmap) > 500000) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        byte[] data = baos.toByteArray();
        // The whole encoded image is held in memory and uploaded under refString; onComplete
        // receives the uploader's result string.
        storage.uploadBytes(data, refString, onComplete);
    }

    /**
     * Uses the same 500000-byte quality rule as uploadBitmap. If the image cannot be read,
     * onComplete receives null.
     */
    public void uploadFromUri(Uri localFile, String refString, StringResultCallback onComplete) {
        try {
            // The bitmap is decoded through the content resolver on the calling thread.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(DogLogApplication
                    .getAppContext().getContentResolver(), localFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (BitmapCompat.getAllocationByteCount(bitmap) > 500000) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            byte[] data = baos.toByteArray();
            storage.uploadBytes(data, refString, onComplete);
        } catch (IOException ignored) {
            if (onComplete != null) {
                onComplete.onResult(null);
            }
        }
    }
}
