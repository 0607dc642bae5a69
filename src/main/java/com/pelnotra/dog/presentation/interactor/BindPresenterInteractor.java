/*
 * Generic contract for handing an implementer a presenter of type T.
 */
package com.pelnotra.dog.presentation.interactor;

public interface BindPresenterInteractor<T> {
    void setPresenter(T presenter);
}
