/*
 * Formats a millisecond duration as hours and minutes text.
 */
package com.pelnotra.dog.utils

class DateUtilsKt {
    private val MILLIS_PER_SECOND = 1000L
    private val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
    private val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE

    fun formatDuration(durationMillis: Long): String {
        // From one hour up, leftover minutes truncate: 5,430,000 ms gives "1 hr, 30 min", and
        // exactly 3,600,000 ms gives "1 hr".
        return if (durationMillis >= MILLIS_PER_HOUR) {
            val hours = durationMillis / MILLIS_PER_HOUR
            val minutes = (durationMillis - hours * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE
            if (minutes == 0L) {
                String.format("%s hr", hours)
            } else {
                String.format("%s hr, %s min", hours, minutes)
            }
        } else {
            // Under an hour, minutes round up, so 61,000 ms gives "2 min".
            var minutes = durationMillis / MILLIS_PER_MINUTE.toDouble()
            minutes = Math.ceil(minutes)
            String.format("%s min", minutes.toInt())
        }
    }
}
