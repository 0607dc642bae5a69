package app.chart;

import com.pelnotra.dog.domain.model.Event;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Weekly chart mapper: turns an event into the index of its day among the day labels, 0 for the
 * first of the last fourteen days and 13 for today.
 */
final class EventDayMapper extends Lambda<Integer> implements Function1<Event, Integer> {

    static final EventDayMapper instance = new EventDayMapper();

    EventDayMapper() {
        super(1);
    }

    @Override
    public final Integer invoke(Event event) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(event.getDate() * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long difference = day.getTimeInMillis() - EventChartFactory.instance.getLastTwoWeeks().getTimeInMillis();
        // Rounded, so a day made shorter or longer by a daylight saving change still counts as
        // one.
        return (int) Math.round((double) difference / TimeUnit.DAYS.toMillis(1));
    }
}
