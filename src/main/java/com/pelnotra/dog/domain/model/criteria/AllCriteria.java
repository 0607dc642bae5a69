/*
 * Ignores any filter and returns the very list it was given, unfiltered.
 */
package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.domain.model.Event;

import java.util.List;

public class AllCriteria implements Criteria {
    @Override
    public void setFilter(String filterItem) {
    }

    @Override
    public List<Event> meetCriteria(List<Event> events) {
        return events;
    }
}
