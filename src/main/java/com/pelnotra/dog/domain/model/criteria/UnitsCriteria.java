/*
 * Keeps only weight and temperature events whose unit string equals the filter exactly, case
 * included; every other event type is dropped. Unlike the other criteria, a null filter means no
 * filtering, and "All" is compared as an ordinary unit.
 */
package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class UnitsCriteria implements Criteria {
    private String units;

    @Override
    public void setFilter(String units) {
        this.units = units;
    }

    @Override
    public List<Event> meetCriteria(List<Event> events) {
        if (units == null) return events;

        List<Event> filteredEvents = new ArrayList<>();
        for (Event event : events) {
            // Display types are compared with EventType ordinals, so reordering the EventType
            // constants changes the matching; with filter "kg", a weight event in "kg" is kept,
            // while a temperature event or a walk event is dropped.
            int eventType = event.getDisplayType();
            boolean matches;
            if (eventType == EventType.WEIGHT.ordinal()) {
                matches = Objects.equals(units, event.getWeightMeasure());
            } else if (eventType == EventType.TEMPERATURE.ordinal()) {
                matches = Objects.equals(units, event.getTemperatureMeasure());
            } else {
                matches = false;
            }
            if (matches)
                filteredEvents.add(event);
        }
        return filteredEvents;
    }
}
