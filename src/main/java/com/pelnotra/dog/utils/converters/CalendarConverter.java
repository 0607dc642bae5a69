/*
 * Room type converters that store a Calendar as epoch milliseconds and rebuild it when read.
 */
package com.pelnotra.dog.utils.converters;

import androidx.room.TypeConverter;

import java.util.Calendar;

public class CalendarConverter {
    @TypeConverter
    public long fromCalendar(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    @TypeConverter
    public Calendar toCalendar(long timeInMillis) {
        // getInstance uses the default zone, so only the instant round-trips.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }
}
