/*
 * Length of each interval unit in milliseconds: 60000 for MINUTE, 3,600,000 for HOUR, 86,400,000
 * for DAY and 604,800,000 for WEEK.
 */
package com.pelnotra.dog.domain.model.reminder;

public enum TimeIntervals {

    MINUTE{
       @Override
       public long getValue() {
           return 60000;
       }
   },
    HOUR {
        @Override
        public long getValue() {
            return 60 * 60 * 1000;
        }
    },
    DAY {
        @Override
        public long getValue() {
            return 60 * 60 * 1000 * 24;
        }
    },
    WEEK {
        @Override
        public long getValue() {
            // Multiplied in int arithmetic before widening to long; the product stays below
            // Integer.MAX_VALUE, so it does not overflow.
            return 60 * 60 * 1000 * 24 * 7;
        }
    };

    TimeIntervals() {

    }

    public abstract long getValue();
}
