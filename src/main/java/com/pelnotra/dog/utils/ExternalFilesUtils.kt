/*
 * Creates a new empty .jpg file in the app's external pictures folder, with a name built from the
 * current local time.
 */
package com.pelnotra.dog.utils

import android.os.Environment
import com.pelnotra.dog.core.DogLogApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object ExternalFilesUtils {

    @JvmStatic
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? =
            DogLogApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The platform adds a unique part after the prefix; a null directory means the system temp
        // folder.
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }
}
