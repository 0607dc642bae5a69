/*
 * Generic contract for passing a whole list of T values.
 */
package com.pelnotra.dog.presentation.interactor;

import java.util.List;

public interface DataListInteractor<T> {
    void setDataList(List<T> dataList);
}
