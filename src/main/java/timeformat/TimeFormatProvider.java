package timeformat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The calendar and the four date formats a chart renders its period labels with. The caller
 * creates a new one per chart, because SimpleDateFormat is not thread-safe.
 */
public final class TimeFormatProvider {
    private final Calendar calendar;
    private final SimpleDateFormat dayFormat;
    private final SimpleDateFormat monthFormat;
    private final SimpleDateFormat weekOfYearFormat;
    private final SimpleDateFormat yearFormat;

    public TimeFormatProvider(Calendar calendar, SimpleDateFormat dayFormat, SimpleDateFormat monthFormat,
                              SimpleDateFormat weekOfYearFormat, SimpleDateFormat yearFormat) {
        this.calendar = calendar;
        this.dayFormat = dayFormat;
        this.monthFormat = monthFormat;
        this.weekOfYearFormat = weekOfYearFormat;
        this.yearFormat = yearFormat;
    }

    public final Calendar getCalendar() {
        return calendar;
    }

    public final SimpleDateFormat getDayFormat() {
        return dayFormat;
    }

    public final SimpleDateFormat getMonthFormat() {
        return monthFormat;
    }

    public final SimpleDateFormat getWeekOfYearFormat() {
        return weekOfYearFormat;
    }

    public final SimpleDateFormat getYearFormat() {
        return yearFormat;
    }
}
