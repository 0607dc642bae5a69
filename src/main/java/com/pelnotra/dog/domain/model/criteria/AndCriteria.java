package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.domain.model.Event;

import java.util.List;

/**
 * Keeps the events that meet both criteria: first filters the list, then second filters what
 * first kept. The filter of each criteria is set on it directly, so setFilter here does nothing.
 */
public class AndCriteria implements Criteria {
    private final Criteria first;
    private final Criteria second;

    public AndCriteria(Criteria first, Criteria second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void setFilter(String filterItem) {
    }

    @Override
    public List<Event> meetCriteria(List<Event> events) {
        return second.meetCriteria(first.meetCriteria(events));
    }
}
