/*
 * Generic contract for displaying a state value of type T.
 */
package com.pelnotra.dog.presentation.interactor;

public interface ViewStateInteractor<T> {
    void showState(T state);
}
