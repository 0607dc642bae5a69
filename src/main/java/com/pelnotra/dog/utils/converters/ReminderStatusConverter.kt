/*
 * Converts ReminderStatus to its name and back; valueOf throws for unknown names.
 */
package com.pelnotra.dog.utils.converters

import com.pelnotra.dog.domain.model.reminder.ReminderStatus

class ReminderStatusConverter {

    fun fromReminderStatus(value: ReminderStatus) = value.toString()

    fun toCalendar(value: String): ReminderStatus {
        return ReminderStatus.valueOf(value)
    }
}
