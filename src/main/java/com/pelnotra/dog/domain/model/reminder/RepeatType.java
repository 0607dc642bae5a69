/*
 * Repeat choices for a reminder, each computing the next occurrence from a given Calendar.
 * Periodic constants add their step to the passed Calendar and return that same object, so the
 * caller's instance is changed in place. NEVER and EVERY_TIME ignore the argument and return a new
 * Calendar set to the current time.
 */
package com.pelnotra.dog.domain.model.reminder;

import java.util.Calendar;

public enum RepeatType {

    NEVER{
        @Override
        public Calendar getValue(Calendar calendar) {
            // The argument is unused, so a null calendar is accepted here, while the periodic
            // constants below dereference it and throw NullPointerException.
            return Calendar.getInstance();
        }
    },
    EVERY_DAY {
        @Override
        public Calendar getValue(Calendar calendar) {
            // Calendar.add rolls larger fields, so 31 December plus one day becomes 1 January of
            // the next year.
            calendar.add(Calendar.DATE, 1);
            return calendar;
        }
    },
    EVERY_OTHER_DAY{
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.DATE, 2);
            return calendar;
        }
    },
    EVERY_WEEK{
        @Override
        public Calendar getValue(Calendar calendar) {
            // Adding to WEEK_OF_MONTH moves the date forward seven days and crosses into the next
            // month when needed.
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
            return calendar;
        }
    },
    EVERY_TWO_WEEKS{
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.WEEK_OF_MONTH, 2);
            return calendar;
        }
    },
    EVERY_MONTH{
        @Override
        public Calendar getValue(Calendar calendar) {
            // Calendar.add clamps to the last valid day, so 31 January plus one month yields 28 or
            // 29 February.
            calendar.add(Calendar.MONTH, 1);
            return calendar;
        }
    },
    EVERY_TWO_MONTH{
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.MONTH, 2);
            return calendar;
        }
    },
    EVERY_THREE_MONTH{
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.MONTH, 3);
            return calendar;
        }
    },
    EVERY_SIX_MONTH{
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.MONTH, 6);
            return calendar;
        }
    },
    EVERY_YEAR {
        @Override
        public Calendar getValue(Calendar calendar) {
            calendar.add(Calendar.YEAR, 1);
            return calendar;
        }
    },
    EVERY_TIME{
        @Override
        public Calendar getValue(Calendar calendar) {
            // Same result as NEVER: the current time, with the argument untouched.
            return Calendar.getInstance();
        }
    };


    RepeatType(){
    }

    /**
     * Periodic implementations mutate and return their argument; pass a clone to keep the original
     * date.
     */
    public abstract Calendar getValue(Calendar calendar);
}
