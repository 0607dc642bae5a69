package app.chart;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the start of the first of the last fourteen days: midnight thirteen days before today.
 */
final class LastTwoWeeksProvider extends Lambda<Calendar> implements Function0<Calendar> {

    static final LastTwoWeeksProvider instance = new LastTwoWeeksProvider();

    LastTwoWeeksProvider() {
        super(0);
    }

    @Override
    public final Calendar invoke() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -13);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
