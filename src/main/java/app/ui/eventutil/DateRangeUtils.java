package app.ui.eventutil;

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;
import org.threeten.bp.ZoneId;

public class DateRangeUtils {
	/**
	 * Converts a date to a date value in the default time zone.
	 *
	 * @return the converted date with the default zone
	 */
	private static LocalDate toDefaultZonedDateTime(Date date) {
		return toZonedDateTime(date, ZoneId.systemDefault());
	}

	/**
	 * Converts a date to a date value in the given time zone.
	 *
	 * @param date     the current date time
	 * @param timeZone the zone of date
	 * @return the converted date, or null on failure.
	 */
	private static LocalDate toZonedDateTime(Date date, ZoneId timeZone) {
		// Any exception, including one from a null date, gives null instead of propagating.
		try {
			return Instant.ofEpochMilli(date.getTime()).atZone(timeZone).toLocalDate();
		} catch (Exception e) {
			// Do Nothing.
		}
		return null;
	}


	/**
	 * This method will give the difference between two dates.
	 *
	 * @param start A start date
	 * @param end   An End date
	 * @return the interval between the earlier and the later date, or null on failure.
	 */
	public static Period createInterval(Date start, Date end) {
		// When start is after end the two are swapped, so the first argument passed is always the
		// earlier date. Equal dates keep their given order. Exceptions are printed to stderr and
		// give null.
		try {
			return Period.between(
					isAfter(start, end) ? DateRangeUtils.toDefaultZonedDateTime(end) : toDefaultZonedDateTime(start),
					isAfter(start, end) ? DateRangeUtils.toDefaultZonedDateTime(start) : toDefaultZonedDateTime(end)
			);
		} catch (Exception e) {
			System.err.println(e);
		}
		return null;
	}

	/**
	 * Checks whether startDate is after endDate.
	 *
	 * @return true when start date is after endDate and false if start date is equal/before endDate
	 */
	private static boolean isAfter(Date startDate, Date endDate) {
		// A null date makes compareTo throw. That exception is printed and false is returned, so
		// the caller keeps the dates in the order given.
		try {
			return startDate.compareTo(endDate) > 0;
		} catch (Exception e) {
			System.err.println(e);
		}
		return false;
	}
}
