/*
 * Generic contract for passing one data value of type T.
 */
package com.pelnotra.dog.presentation.interactor;

public interface DataInteractor<T> {
    void setData(T data);
}
