/*
 * Separates reminders set for a clock time from those measured from an event, with one boolean
 * test per constant.
 */
package com.pelnotra.dog.domain.model.reminder;

public enum ReminderType {
    SPECIFIC_TIME,
    TIME_SINCE_EVENT;

    public final boolean isSpecificTime() {
        return this == SPECIFIC_TIME;
    }

    public final boolean isTimeSinceEvent() {
        return this == TIME_SINCE_EVENT;
    }

    /**
     * Single shared instance so callers can reach fromBoolean either through Companion or the
     * static method below, which delegates to it; true maps to SPECIFIC_TIME and false to
     * TIME_SINCE_EVENT.
     */
    public static final Companion Companion = new Companion();

    public static ReminderType fromBoolean(boolean isSpecificTime) {
        return Companion.fromBoolean(isSpecificTime);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ReminderType fromBoolean(boolean isSpecificTime) {
            return isSpecificTime ? ReminderType.SPECIFIC_TIME : ReminderType.TIME_SINCE_EVENT;
        }
    }
}
