/*
 * Single no-argument callback signalling that underlying data has changed.
 */
package com.pelnotra.dog.presentation.interactor;

public interface DataChangedInteractor {
    void onDataChanged();
}
