/*
 * Room converters that save a TimeIntervals as its toString text and restore it with valueOf,
 * which throws if no constant matches.
 */
package com.pelnotra.dog.utils.converters;

import androidx.room.TypeConverter;

import com.pelnotra.dog.domain.model.reminder.TimeIntervals;

public class TimeIntervalsConverter {

    @TypeConverter
    public String fromCalendar(TimeIntervals value) {
        return value.toString();
    }

    @TypeConverter
    public TimeIntervals toCalendar(String value) {
        return TimeIntervals.valueOf(value);
    }
}
