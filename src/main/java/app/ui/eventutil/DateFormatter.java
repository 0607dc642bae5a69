package app.ui.eventutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Provides methods to structure dates based on specific predefined
 * date formats used throughout the Application.
 */
public class DateFormatter {

	private static SimpleDateFormat dayDateTimeFormat = new SimpleDateFormat("EE, MMM dd hh:mm a", Locale.US);

	/**
	 * {@return date in 'MMM dd yyyy' format}
	 */
	public static String formatMonthDayYear(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.US);
		return sdf.format(calendar.getTime().getTime());
	}

	/**
	 * {@return generated calendar instance from the given <code>time</code> in seconds}
	 */
	public static Calendar calendarFromSeconds(long time) {
		Calendar calendar = Calendar.getInstance();
		// Unlike CalendarUtilsKt.toCalendar, zero is not special-cased and gives the epoch.
		calendar.setTimeInMillis(time * 1000L);
		return calendar;
	}

	/**
	 * {@return a simple calendar instance}
	 */
	public static Calendar currentCalendar() {
		return Calendar.getInstance();
	}

	/**
	 * Operates on a Long value and formats it according to the
	 * given <code>pattern</code>.
	 *
	 * @param time Long value to be formatted as a date
	 * @param pattern Pattern according to which the date needs
	 *                to be formatted.
	 * {@return formatted date}
	 */
	public static String formatWithPattern(long time, String pattern) {
		// A new formatter is built on every call. An invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
		return sdf.format(time);
	}

	/**
	 * {@return time in the device's time format}
	 */
	private static String formatTime(long time) {
		return TimeFormatHelper.formatTime(time);
	}

	/**
	 * {@return date in 'Mon Jan 5' format}
	 */
	public static String formatWeekdayMonthDay(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMMM d", Locale.US);
		// This call matters only for its side effect: formatting sets the formatter's calendar to
		// time, which is read just below. Without it the calendar would keep its initial time.
		dateFormat.format(time);
		Calendar calendar = dateFormat.getCalendar();

		String date =
			calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).substring(0, 3);
		date += " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).substring(0, 3);
		// The day number is the third space-separated token of the "EEEE MMMM d" output. For
		// example, "Wednesday January 5" becomes "Wed Jan 5".
		date += " " + dateFormat.format(time).split(" ")[2];

		return date;
	}

	/**
	 * {@return date in 'Mon Jan 5' format}
	 */
	public static String formatWeekdayMonthDayOf(Calendar calendar) {
		return formatWeekdayMonthDay(calendar.getTime().getTime());
	}

	/**
	 * {@return date in 'EE MMM d, yyyy 'at' h:mm a' format with a lower-case am/pm}
	 */
	public static String formatFullDateTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("EE MMM d, yyyy 'at' h:mm a", Locale.US);
		String formattedDate = sdf.format(time);

		// Locale.US always produces "AM" or "PM", which are lower-cased here, e.g. "Wed Jan 5,
		// 2022 at 3:07 pm".
		if (formattedDate.contains("AM")) formattedDate = formattedDate.replace("AM", "am");
		if (formattedDate.contains("PM")) formattedDate = formattedDate.replace("PM", "pm");

		return formattedDate;
	}

	/**
	 * {@return date in 'Wed Jan 5, 2022' format}
	 */
	public static String formatWeekdayDateYear(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d, yyyy", Locale.US);
		return sdf.format(time);
	}

	/**
	 * {@return date in 'Jan 05, 2022' format}
	 */
	public static String formatMonthDayCommaYear(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
		return sdf.format(calendar.getTime().getTime());
	}

	/**
	 * {@return date in 'Monday, Jan 5,' format}
	 */
	public static String formatWeekdayMonthDayComma(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM d,", Locale.US);
		return sdf.format(calendar.getTime().getTime());
	}

	/**
	 * {@return date in 'h:mm a' format}
	 */
	public static String formatClockTime(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
		return sdf.format(calendar.getTime().getTime());
	}

	/**
	 * {@return time of the day}
	 */
	public static String formatTimeOfDay(Calendar calendar) {
		// Follows the device's 12/24-hour setting through TimeFormatHelper, unlike
		// formatClockTime, which is always 12-hour.
		return formatTime(calendar.getTime().getTime());
	}
}
