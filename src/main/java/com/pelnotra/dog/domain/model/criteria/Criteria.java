/*
 * Filters events by a string set beforehand through setFilter; several implementations treat
 * FILTER_ALL, ignoring case, as "no filtering".
 */
package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.domain.model.Event;

import java.util.List;

public interface Criteria {
    String FILTER_ALL = "All";
    void setFilter(String filterItem);
    List<Event> meetCriteria(List<Event> events);
}
