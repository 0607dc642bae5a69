/*
 * Callback receiving an activity's request code, result code and result intent.
 */
package com.pelnotra.dog.presentation.interactor;

import android.content.Intent;

public interface ActivityResultInteractor {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
