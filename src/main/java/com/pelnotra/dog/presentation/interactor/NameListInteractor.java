/*
 * Contract to supply an initial name list, then request its refresh.
 */
package com.pelnotra.dog.presentation.interactor;

import java.util.List;

public interface NameListInteractor<T> {
    void initNameList(List<T> nameList);
    void updateNameList();
}
