/*
 * Formats times and calendars into the display strings used across the app, mostly with fixed
 * US-English patterns, and converts between epoch values, Calendar and LocalDateTime. Time-of-day
 * output follows TimeFormatUtils, which picks a 12- or 24-hour pattern once from the device
 * setting, and the event formatter is a single shared instance reused by every call.
 */
package com.pelnotra.dog.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static String DATE_PATTERN = "EEEE MMMM d";
    private static String DATE_PATTERN_BIRTHDAY = "MMM dd yyyy";
    private static String DATE_PATTERN_REMINDER = "EE MMM d 'at' h:mma";
    private static SimpleDateFormat DATE_FORMAT_EVENT = new SimpleDateFormat("EE, MMM dd hh:mm a", Locale.US);

    public static String getEventDate(long time) {
        return DATE_FORMAT_EVENT.format(new Date(time));
    }

    /**
     * Sets today's calendar to the given hour and minute, keeping today's date, and formats it
     * with the device's time pattern, e.g. 15 and 7 give "15:07" in 24-hour mode.
     */
    public static String strMillisFromValue(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        long current = calendar.getTimeInMillis();
        Date currentDate = new Date(current);
        System.out.println("current Date: " + currentDate);

        DateFormat df = new SimpleDateFormat(TimeFormatUtils.getCurrentFormat());
        System.out.println("Milliseconds to Date: " + df.format(currentDate));

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(current);

        return df.format(calendar.getTime());
    }

    public static String dateOut(long currentMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        // Formatting sets the formatter's calendar to the given time
        simpleDateFormat.format(currentMillis);
        Calendar calendar = simpleDateFormat.getCalendar();
        // Long day and month names are cut to three letters, and the third space-separated field
        // of the full pattern is the day of month, e.g. "Tuesday March 5" becomes "Tue Mar 5".
        String date = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).substring(0, 3) + " " +
                calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).substring(0, 3);
        return date + " " + simpleDateFormat.format(currentMillis).split(" ")[2];
    }

    public static String birthdayOut(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN_BIRTHDAY, Locale.US);
        return simpleDateFormat.format(calendar.getTime().getTime());
    }

    public static String dateOutReminders(long currentMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_PATTERN_REMINDER, Locale.US);
        // Lowercases the marker, e.g. "Tue Mar 5 at 3:07PM" becomes "Tue Mar 5 at 3:07pm".
        return simpleDateFormat.format(currentMillis).replace("AM", "am").replace("PM", "pm");
    }

    private static String dateLongToStrTime(long milliseconds) {
        return TimeFormatUtils.getTimeRightFormat(milliseconds);
    }

    public static Calendar convertTimestampToCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // Input is in seconds, e.g. 1700 becomes 1,700,000 ms after the epoch.
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar;
    }

    public static String timeOutFromCalendar(Calendar calendar) {
        long milliseconds = calendar.getTime().getTime();
        return dateLongToStrTime(milliseconds);
    }

    public static String dateOutCalendar(Calendar calendar) {
        long milliseconds = calendar.getTime().getTime();
        return dateOut(milliseconds);
    }

    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }

    public static LocalDateTime toLocalDateTime(Calendar calendar) {
        if (calendar == null) {
            return null;
        }

        // The calendar's own zone is used so the local date-time matches what the calendar shows;
        // a null calendar returns null instead of throwing.
        TimeZone tz = calendar.getTimeZone();
        ZoneId zid = tz == null ? ZoneId.systemDefault() : tz.toZoneId();

        return LocalDateTime.ofInstant(calendar.toInstant(), zid);
    }

}
