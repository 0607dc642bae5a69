/*
 * Picks a 12- or 24-hour time pattern from the device setting and formats times with it in US
 * English.
 */
package com.pelnotra.dog.utils;

import android.text.format.DateFormat;

import com.pelnotra.dog.core.DogLogApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Read once when the class is first initialized, so a later change to the device setting is
     * not picked up by this class.
     */
    private static TimeFormat timeFormat = convertBooleanToTimeFormat();

    private static TimeFormat convertBooleanToTimeFormat(){
        if (DateFormat.is24HourFormat(DogLogApplication.getAppContext())) {
            return TimeFormat.FORMAT_24;
        } else {
            return TimeFormat.FORMAT_12;
        }
    }

    public static String getTimeRightFormat(long milliseconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat.getValue(), Locale.US);
        return simpleDateFormat.format(milliseconds);
    }

    public static boolean isTimeFormat24() {
        return timeFormat.equals(TimeFormat.FORMAT_24);
    }

    public static String getCurrentFormat() {
        return timeFormat.value;
    }

    private enum TimeFormat {
        FORMAT_24("HH:mm"),
        /**
         * Gives e.g. "3:07 PM", where FORMAT_24 gives "15:07".
         */
        FORMAT_12("h:mm aa");

        private final String value;

        TimeFormat(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
