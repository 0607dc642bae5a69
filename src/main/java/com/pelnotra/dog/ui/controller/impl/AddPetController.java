/*
 * Lets a user pick a picture for a new pet, from either the camera or the gallery, then crops it
 * to a square and hands the result to a listener. A button click launches the camera or gallery.
 * The hosting activity must forward its onActivityResult calls here, where request code 125 is
 * handled as a camera capture and 126 as a gallery pick. Either source is sent to the cropper, and
 * the crop result comes back through the same method. Only the cropped Uri reaches the
 * DataInteractor. The photoFile field carries the capture target from the camera click to its
 * result.
 */
package com.pelnotra.dog.ui.controller.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pelnotra.dog.presentation.interactor.ActivityResultInteractor;
import com.pelnotra.dog.presentation.interactor.DataInteractor;
import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor;
import com.pelnotra.dog.presentation.manager.IntentManager;
import com.pelnotra.dog.utils.ExternalFilesUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * Controller for interaction with activities on activity results while adding pet
 */

public class AddPetController implements PhotoButtonClickInteractor, ActivityResultInteractor {
    public static final String TAG = AddPetController.class.getCanonicalName();

    private AppCompatActivity activity;
    /**
     * Set on each camera click and read when the camera result arrives, so a capture result is
     * only usable after onCameraButtonClicked has run in this instance.
     */
    private File photoFile;

    private DataInteractor<Uri> listener;

    public AddPetController(AppCompatActivity activity, DataInteractor<Uri> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCameraButtonClicked(int position) {
        // The file is created before the camera starts so the capture app has a target to write
        // into and the result handler can find the photo again.
        photoFile = ExternalFilesUtils.createImageFile();
        IntentManager.getInstance().startCameraCapture(activity, photoFile);
    }

    @Override
    public void onGalleryButtonClicked(int position) {
        IntentManager.getInstance().startImagePick(activity);
    }

    //result of camera, gallery or crop activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the listener hears nothing and the previous
        // picture stays.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri;
            switch (requestCode) {

                // camera capture
                case 125:
                    try {
                        // The camera writes to photoFile rather than returning data, so the
                        // cropper gets a content Uri for that file. The authority string must
                        // match the FileProvider declared for the app, or getUriForFile throws,
                        // which is caught below and only printed.
                        Uri cropUri = FileProvider.getUriForFile(activity, "com.pelnotra.dog.fileprovider", photoFile);
                        cropImage(cropUri);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // gallery pick
                case 126:
                    try {
                        // A gallery result without a Uri is skipped silently rather than starting
                        // an empty crop.
                        if (data != null && data.getData() != null) {
                            cropImage(data.getData());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    try {
                        // The crop result is read from the returned Intent. Any failure, including
                        // an exception while reading it, is printed and the listener is not
                        // called.
                        CropImage.ActivityResult result = CropImage.getActivityResult(data);
                        resultUri = result.getUri();

                        listener.setData(resultUri);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Starts the cropper with guidelines shown and a fixed 1:1 aspect ratio, so every picture
     * delivered is square. The cropper reports back to the activity under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .start(activity);
    }
}
