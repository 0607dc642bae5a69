package app.chart;

import com.pelnotra.dog.domain.model.Event;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class WeightEventComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Compares by getDate(); a non-Event element fails with ClassCastException.
        return ComparisonsKt.compareValues(((Event) first).getDate(), ((Event) second).getDate());
    }
}
