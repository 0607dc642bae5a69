/*
 * Holds one named filter: a display name, a filter string, a FilterType and an optional untyped
 * tag. Equality and hashing use name, filter and type only, so two items that differ just in their
 * tag compare equal and share a hash.
 */
package com.pelnotra.dog.domain.model;

import com.pelnotra.dog.constants.FilterType;

public class FilterItem {
    private String name;
    private String filter;

    private FilterType type;

    /**
     * Free-form attachment that the three-argument constructor leaves null and that setTag can
     * fill later.
     */
    private Object tag;

    public FilterItem(String name, String filter, FilterType type) {
        this.name = name;
        this.filter = filter;
        this.type = type;
    }

    public FilterItem(String name, String filter, FilterType type, Object tag) {
        this.name = name;
        this.filter = filter;
        this.type = type;
        this.tag = tag;
    }

    /**
     * Nulls match only nulls: an item with a null name equals another only if that one's name is
     * null too.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        FilterItem filterItem = (FilterItem) other;

        if (name != null ? !name.equals(filterItem.name) : filterItem.name != null) return false;
        if (filter != null ? !filter.equals(filterItem.filter) : filterItem.filter != null) return false;
        return type == filterItem.type;
    }

    public String getName() {
        return name;
    }

    public String getFilter() {
        return filter;
    }

    public Object getTag() {
        return tag;
    }

    public FilterType getType() {
        return type;
    }

    /**
     * Uses the same three fields as equals, combined by multiplying by 31, so equal items hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "Filter { "
                + "name = " + name
                + " filter string = " + filter
                + " filter type = " + type
                + " }";
    }
}
