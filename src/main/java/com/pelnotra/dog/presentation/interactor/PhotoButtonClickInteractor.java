/*
 * Callbacks for gallery or camera button clicks, each with a position.
 */
package com.pelnotra.dog.presentation.interactor;

public interface PhotoButtonClickInteractor {
    void onGalleryButtonClicked(int position);
    void onCameraButtonClicked(int position);
}
