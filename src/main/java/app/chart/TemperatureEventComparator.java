package app.chart;

import com.pelnotra.dog.domain.model.Event;

import java.util.Comparator;

public final class TemperatureEventComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Compares by getDate(); a non-Event element fails with ClassCastException.
        return ud.a_2.a(((Event) first).getDate(), ((Event) second).getDate());
    }
}
