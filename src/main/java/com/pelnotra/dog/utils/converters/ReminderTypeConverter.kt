/*
 * Converts ReminderType to its name and back; null or empty text becomes SPECIFIC_TIME, and other
 * unknown names make valueOf throw.
 */
package com.pelnotra.dog.utils.converters

import com.pelnotra.dog.domain.model.reminder.ReminderType

class ReminderTypeConverter {

    fun fromType(value: ReminderType) = value.toString()

    fun toType(value: String?): ReminderType {
        return if (value.isNullOrEmpty()) {
            ReminderType.SPECIFIC_TIME
        } else {
            ReminderType.valueOf(value)
        }
    }
}
