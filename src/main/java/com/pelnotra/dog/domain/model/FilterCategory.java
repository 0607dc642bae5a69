/*
 * Groups a list of FilterItem under a FilterType and a display name, with toString printing all
 * three.
 */
package com.pelnotra.dog.domain.model;

import com.pelnotra.dog.constants.FilterType;

import java.util.List;

public class FilterCategory {
    private List<FilterItem> filters;
    private FilterType type;
    private String categoryName;

    /**
     * Keeps the given list reference without copying, so later changes by the caller, or through
     * getFilters, show up here.
     */
    public FilterCategory(FilterType type, String categoryName, List<FilterItem> filters){
        this.type = type;
        this.categoryName = categoryName;
        this.filters = filters;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<FilterItem> getFilters() {
        return filters;
    }

    public FilterType getType(){
        return type;
    }

    /**
     * Replaces the list; type and categoryName have no setters and stay fixed after construction.
     */
    public void setFilters(List<FilterItem> filters) {
        this.filters = filters;
    }

    @Override
    public String toString(){
        return "Filter category { name = " + categoryName +
          " filters = " + filters + " filter type = " + type +
          " }";
    }
}
