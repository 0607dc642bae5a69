package app.ui.eventutil;

import android.text.format.DateFormat;

import com.pelnotra.dog.core.DogLogApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatHelper {
    /**
     * 12-hour or 24-hour used to differentiate the two possible time formats which the
     * device follows to display the device time.
     */
    private enum TimeFormat {
        FORMAT_24("HH:mm"),
        FORMAT_12("h:mm aa");

        private final String value;

        TimeFormat(String s) {
            value = s;
        }

        /**
		 * {@return the time pattern of this format}
		 */
        public String getValue() {
            return value;
        }
    }

    /**
     * {@return the time format used by the device}
     */
    private static TimeFormat detectTimeFormat() {
        if (DateFormat.is24HourFormat(DogLogApplication.getAppContext())) {
            return TimeFormat.FORMAT_24;
        } else {
            return TimeFormat.FORMAT_12;
        }
    }

    /**
     * Detected once, when the class loads. A later change to the device's 12/24-hour setting is
     * not seen until the process restarts. The application context must be available the first
     * time this class is used.
     */
    private static TimeFormat timeFormat = detectTimeFormat();

    /**
     * Formats the given time in the device's time format.
     *
     * {@return formatted time for UI display}
     */
    public static String formatTime(long time) {
        // Locale.US keeps digits and the AM/PM marker fixed whatever the device locale, e.g. 13:05
        // gives "1:05 PM" in 12-hour mode. A new formatter on each call means no SimpleDateFormat
        // instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat.getValue(), Locale.US);
        return sdf.format(time);
    }

    /**
     * {@return whether device time-format is 24-hour}
     */
    public static boolean is24Hour() {
        return timeFormat.equals(TimeFormat.FORMAT_24);
    }
}
