package app.chart;

import com.pelnotra.dog.domain.model.Event;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Weekly chart filter: keeps the events dated on or after the first of the last fourteen days.
 * Event dates are in seconds.
 */
final class RecentEventFilter extends Lambda<Boolean> implements Function1<Event, Boolean> {

    static final RecentEventFilter instance = new RecentEventFilter();

    RecentEventFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(Event event) {
        return event.getDate() * 1000L >= EventChartFactory.instance.getLastTwoWeeks().getTimeInMillis();
    }
}
