package app.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives one label per day of the last fourteen days, oldest first: the weekday and, on a second
 * line, the day of the month, for example "Mon\n12".
 */
final class DayLabelsProvider extends Lambda<List<String>> implements Function0<List<String>> {

    static final DayLabelsProvider instance = new DayLabelsProvider();

    DayLabelsProvider() {
        super(0);
    }

    @Override
    public final List<String> invoke() {
        SimpleDateFormat format = new SimpleDateFormat("EEE\nd", Locale.US);
        // A copy, so the shared start of the two weeks is not moved.
        Calendar day = (Calendar) EventChartFactory.instance.getLastTwoWeeks().clone();
        List<String> labels = new ArrayList<>(14);
        for (int i = 0; i < 14; i++) {
            labels.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return labels;
    }
}
