package com.pelnotra.dog.utils;

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;

/**
 * Periods are counted in calendar days of the device's default time zone.
 */
public class DateDiffHelper {

    private static final String TAG = DateDiffHelper.class.getSimpleName();

    /**
     * Is first parameter date after the second parameter date?
     * @param currentDate
     * @param anotherDate
     * @return true if first date is after second date
     */
    private static boolean isReverseDates(Date currentDate, Date anotherDate){
        // A null argument throws inside compareTo; the exception is caught and the result is
        // false.
        try {
            if (currentDate.compareTo(anotherDate) > 0) {
                return true;
            }
        } catch (Exception e){
            System.err.println(e);
        }
        return false;
    }

    /** getDifference() returns the period between the specified Date and now.
     *
     * @param startDate the Date to get the difference since
     * @return the period since the startDate. Can be zero (today).<br/>
     * 		   Returns null if startDate is invalid. Can be null.
     */
    public static Period getDifference(Date startDate){
        return getDifference(startDate, new Date());
    }

    /**
     * getDifference() returns the period between two dates, taking the earlier one as the start.
     *
     * @param beforeStartDate one of the dates
     * @param afterEndDate    the other date
     * @return returns the period difference between two dates.<br/>
     * 		   null could be returned if beforeStartDate or afterEndDate is invalid
     * 		   or contains null value.
     */
    public static Period getDifference(Date beforeStartDate,  Date afterEndDate){
        try {
            // The earlier date always becomes the start, so the period is never negative. A start
            // 9 days after the end gives 9 days, not minus 9.
            LocalDate startLocalDate = isReverseDates(beforeStartDate, afterEndDate)
                    ? asLocalDate(afterEndDate) : asLocalDate(beforeStartDate);
            LocalDate endLocalDate = isReverseDates(beforeStartDate, afterEndDate)
                    ? asLocalDate(beforeStartDate) : asLocalDate(afterEndDate);
            // A null date makes asLocalDate return null, Period.between then throws, and the
            // method returns null.
            return Period.between(startLocalDate, endLocalDate);
        } catch (Exception e) {
            System.err.println(e);
        }
        return null;
    }

    /**
     * Parse from Date to LocalDate
     * @param date
     * @return LocalDate
     */
    private static LocalDate asLocalDate(Date date) {
        // Day boundaries follow the device zone, so the same two instants can differ by one day on
        // devices in other zones.
        return asLocalDate(date, ZoneId.systemDefault());
    }

    /**
     * Parse from Date to LocalDate
     * @param date
     * @param  zone
     * @return LocalDate
     */
    private static LocalDate asLocalDate(Date date, ZoneId zone) {
        try {
            return Instant.ofEpochMilli(date.getTime())
                    .atZone(zone)
                    .toLocalDate();
        } catch (Exception e) {
            return null;
        }
    }

}
