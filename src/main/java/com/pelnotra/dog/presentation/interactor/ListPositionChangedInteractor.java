/*
 * Callback that reports a new position as a plain int.
 */
package com.pelnotra.dog.presentation.interactor;

public interface ListPositionChangedInteractor {
    void onPositionChanged(int position);
}
