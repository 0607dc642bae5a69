/*
 * Paired callbacks for showing and dismissing a progress indicator.
 */
package com.pelnotra.dog.presentation.interactor;

public interface ProgressInteractor {
    void onShowProgress();
    void onDismissProgress();
}
