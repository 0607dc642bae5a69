/*
 * Singleton that maps an ordinal back to an EventType.
 */
package app.chart;

import com.pelnotra.dog.constants.EventType;

public final class EventTypeLookup {
    public static final EventTypeLookup INSTANCE;

    private EventTypeLookup() {
    }

    static {
        EventTypeLookup lookup = new EventTypeLookup();
        INSTANCE = lookup;
    }

    public final EventType fromIndex(int index) {
        EventType eventType;
        try {
            // Any index outside the values array, including a negative one, throws inside the try
            // block and falls back to EventType.EVENT.
            eventType = EventType.values()[index];
        } catch (Exception e) {
            eventType = EventType.EVENT;
        }
        return eventType;
    }
}
