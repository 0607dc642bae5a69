/*
 * Runs an image capture and crop flow for an Activity. The camera button creates a file and starts
 * the picker. onActivityResult sends the picked or captured image to a square crop and hands the
 * crop URI to listener. The launch and crop steps are replaceable function fields, and photoFile
 * carries the capture target from the click to the result.
 */
package com.pelnotra.dog.ui.controller.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.pelnotra.dog.presentation.interactor.ActivityResultInteractor
import com.pelnotra.dog.presentation.interactor.DataOnResultChangedInteractor
import com.pelnotra.dog.presentation.interactor.PhotoButtonClickInteractor
import com.pelnotra.dog.presentation.manager.IntentManager
import com.pelnotra.dog.utils.ExternalFilesUtils
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class EventPhotoController(private val activity: Activity) : PhotoButtonClickInteractor, ActivityResultInteractor {
        
        /**
         * Set on each camera click and read back when request 125 returns without a data URI.
         */
        private var photoFile: File? = null
        var listener: DataOnResultChangedInteractor? = null
        var startImagePickerFunction: ((File) -> Unit)? = { file: File -> IntentManager.getInstance().startImagePicker(activity, file) }
        /**
         * The default crop shows guidelines and fixes a 1:1 aspect ratio; its result comes back
         * under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        var cropImageFunction: ((Uri) -> Unit)? = { image: Uri -> CropImage.activity(image).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).start(activity) }

        override fun onCameraButtonClicked(itemPosition: Int) {
                val file = ExternalFilesUtils.createImageFile()
                photoFile = file
                startImagePickerFunction?.invoke(file)
        }

        override fun onGalleryButtonClicked(itemPosition: Int) {
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Results other than RESULT_OK are ignored, as are request codes other than the
                // two handled here.
                if (resultCode == Activity.RESULT_OK) {
                        when (requestCode) {
                                125 -> {
                                        // Gallery pick returns data; camera capture writes to photoFile
                                        if (data != null && data.data != null) {
                                                cropImageFunction?.invoke(data.data!!)
                                        } else if (photoFile != null) {
                                                // The file is exposed through the FileProvider
                                                // authority so the crop activity gets a content URI
                                                // rather than a file path.
                                                cropImageFunction?.invoke(FileProvider.getUriForFile(activity, "com.pelnotra.dog.fileprovider", photoFile!!))
                                        }
                                }
                                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                                        // The URI from the crop result goes to listener; with no
                                        // listener set, it is dropped.
                                        val resultUri = CropImage.getActivityResult(data).uri
                                        listener?.onResult(resultUri)
                                }
                        }
                }
        }
}
