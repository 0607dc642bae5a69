/*
 * Value object holding an amount and a TimeIntervals unit, compared by both fields so equal
 * settings match in sets and maps. Both fields are mutable through setters, so changing one while
 * the object sits in a hash-based collection breaks its lookup.
 */
package com.pelnotra.dog.domain.model.reminder;

import java.util.Objects;

public class LeadTime {
    private TimeIntervals intervals;
    private int reminderValue;
    /**
     * Leaves reminderValue at 0 and intervals null until the setters run.
     */
    public LeadTime() {}
    public LeadTime(int reminder, TimeIntervals timeIntervals) {
        this.reminderValue = reminder;
        this.intervals = timeIntervals;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        LeadTime reminder = (LeadTime) object;
        // Reference comparison is valid for enum constants; two instances with null intervals and
        // the same value count as equal.
        return reminderValue == reminder.reminderValue && intervals == reminder.intervals;
    }

    public TimeIntervals getIntervals() {
        return intervals;
    }

    public int getReminderValue() {
        return reminderValue;
    }

    @Override
    public int hashCode() {

        return Objects.hash(reminderValue, intervals);
    }

    public void setIntervals(TimeIntervals intervals) {
        this.intervals = intervals;
    }

    public void setReminderValue(int reminderValue) {
        this.reminderValue = reminderValue;
    }
}
