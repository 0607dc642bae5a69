/*
 * Replaces a picture in a shared list of PictureItem entries with a new image taken by the camera
 * or picked from the gallery, cropped to a square. A camera or gallery click records which list
 * position is being edited and launches the source. The hosting activity must then forward its
 * results to onActivityResult, where request code 125 is treated as a camera capture and 126 as a
 * gallery pick. Both go through the cropper. When the crop result arrives, the image is decoded
 * into a Bitmap, written into the list at the recorded position, and the listener is told the data
 * changed.
 */
package com.pelnotra.dog.ui.controller.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelnotra.dog.presentation.interactor.ActivityResultInteractor;
import com.pelnotra.dog.presentation.interactor.DataChangedInteractor;
import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;
import com.pelnotra.dog.presentation.manager.IntentManager;
import com.pelnotra.dog.ui.model.PictureItem;
import com.pelnotra.dog.utils.ExternalFilesUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChangePictureController implements PhotoButtonClickInteractor, ActivityResultInteractor {
    public static final String TAG = ChangePictureController.class.getCanonicalName();

    private AppCompatActivity activity;
    /**
     * The list index being edited. It starts at -1 and is only set by the two button clicks, so a
     * crop result is applied correctly only after one of them has run.
     */
    private int currentItemPosition = -1;
    private File photoFile;

    /**
     * The list passed in by the caller and modified in place. The caller sees the new bitmap
     * through its own reference once onDataChanged fires.
     */
    private List<PictureItem> pictures;
    private DataChangedInteractor listener;

    public ChangePictureController(AppCompatActivity activity, List<PictureItem> pictures, DataChangedInteractor listener) {
        this.activity = activity;
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public void onCameraButtonClicked(int position) {
        // Recorded before launching the source, because the position is not passed through the
        // camera, gallery or crop activities and is needed only when the crop result returns.
        currentItemPosition = position;
        photoFile = ExternalFilesUtils.createImageFile();
        IntentManager.getInstance().startCameraCapture(activity, photoFile);
    }

    @Override
    public void onGalleryButtonClicked(int position) {
        currentItemPosition = position;
        IntentManager.getInstance().startImagePick(activity);
    }

    //result of camera, gallery or crop activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // camera capture
                case 125:
                    // Unlike the other branches, this one has no try block. An exception from
                    // getUriForFile, such as an authority mismatch or a photoFile that was never
                    // set, propagates to the activity's result handler.
                    Uri cropUri = FileProvider.getUriForFile(activity, "com.pelnotra.dog.fileprovider", photoFile);
                    cropImage(cropUri);
                    break;
                // gallery pick
                case 126:
                    // A gallery result that carries no Uri is ignored, so the item keeps its old
                    // bitmap.
                    if (data != null && data.getData() != null) {
                        cropImage(data.getData());
                    }
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    try {
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        Uri resultUri = result.getUri();

                        // Decodes the cropped file into a full Bitmap through the content
                        // resolver. A read failure is recorded to Crashlytics, and the list and
                        // listener are left untouched.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);

                        // The list is updated before the listener is notified, so whatever redraws
                        // on onDataChanged already sees the new bitmap.
                        pictures.get(currentItemPosition).setBitmap(bitmap);
                        listener.onDataChanged();

                    } catch (IOException ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    break;
            }
        }
    }

    /**
     * Forces a square 1:1 crop with guidelines, so every replacement picture has the same shape.
     * The result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .start(activity);
    }
}
