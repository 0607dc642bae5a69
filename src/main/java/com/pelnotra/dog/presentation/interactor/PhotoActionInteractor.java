/*
 * Callback that pairs a PhotoAction with the index it targets.
 */
package com.pelnotra.dog.presentation.interactor;

import com.pelnotra.dog.constants.PhotoAction;

public interface PhotoActionInteractor {
    void handlePhotoAction(PhotoAction action, int index);
}
