/*
 * Keeps events whose pet name equals the filter ignoring case, dropping events with no pet. Filter
 * "All" returns the input list itself, and setFilter must come first, since a null filter throws
 * NullPointerException.
 */
package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.domain.model.Event;

import java.util.ArrayList;
import java.util.List;

public class PetNameCriteria implements Criteria {
    private String filter;

    @Override
    public void setFilter(String filterItem) {
        this.filter = filterItem;
    }

    @Override
    public List<Event> meetCriteria(List<Event> events) {
        if (filter.equalsIgnoreCase(FILTER_ALL)) return events;

        List<Event> filteredEvents = new ArrayList<>();
        for (Event event : events) {
            String pet = event.getPet();
            if (pet != null && pet.equalsIgnoreCase(filter))
                filteredEvents.add(event);
        }
        return filteredEvents;
    }
}
