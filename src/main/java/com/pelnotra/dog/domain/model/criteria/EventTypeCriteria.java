/*
 * Keeps events whose type name equals the filter ignoring case, or, when the payload is a
 * CustomAction, events whose custom action id equals that action's id. The type name is looked up
 * through EventTypeLookup and the app's string resources. setFilter must be called before
 * meetCriteria, since a null filter throws NullPointerException at the "All" check.
 */
package com.pelnotra.dog.domain.model.criteria;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;

import java.util.ArrayList;
import java.util.List;

import app.chart.EventTypeLookup;

public class EventTypeCriteria implements Criteria {
    private String filter;

    // When a CustomAction, events are matched by its id instead of by type name
    private Object payload;

    @Override
    public void setFilter(String filterItem) {
        this.filter = filterItem;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    @Override
    public List<Event> meetCriteria(List<Event> events) {
        // "All" returns the same list instance and skips the payload check, so a CustomAction
        // payload has no effect under this filter.
        if (filter.equalsIgnoreCase(FILTER_ALL)) return events;
        List<Event> filteredEvents = new ArrayList<>();
        // The payload type is decided once, before the loop, so every event is matched the same
        // way.
        boolean isCustomAction = payload != null && payload instanceof CustomAction;

        for (Event event : events) {
            if (isCustomAction) {
                if (event.getCustomActionId() != null
                        && event.getCustomActionId().equals(((CustomAction) payload).getId()))
                    filteredEvents.add(event);
            } else {
                // The title comes from the app's string resources, so the filter has to match the
                // displayed name in the current locale, not an enum name.
                int titleRes = EventTypeLookup.INSTANCE.fromIndex(event.getDisplayType()).getNameStringRes();
                String title = DogLogApplication.getAppContext().getString(titleRes);

                if (title.equalsIgnoreCase(filter))
                    filteredEvents.add(event);
            }
        }
        return filteredEvents;
    }
}
