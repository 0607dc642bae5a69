/*
 * Callback carrying a list to filter together with the chosen filter value.
 */
package com.pelnotra.dog.domain.model.base;

import java.util.List;

public interface FilterListener<T> {
    void onFilterChange(List<T> dataToFilter, String filterItem);
}
