/*
 * Room converters that store a RepeatType as its toString text; reading back uses valueOf, which
 * throws on unmatched text.
 */
package com.pelnotra.dog.utils.converters;

import androidx.room.TypeConverter;

import com.pelnotra.dog.domain.model.reminder.RepeatType;

public class RepeatTypeConverter {

    @TypeConverter
    public String fromCalendar(RepeatType value) {
        return value.toString();
    }

    @TypeConverter
    public RepeatType toCalendar(String value) {
        return RepeatType.valueOf(value);
    }
}
