/*
 * Contract to supply an initial photo list, then request its refresh.
 */
package com.pelnotra.dog.presentation.interactor;

import java.util.List;

public interface PhotoListInteractor<T> {
    void initPhotoList(List<T> nameList);
    void updatePhotoList();
}
