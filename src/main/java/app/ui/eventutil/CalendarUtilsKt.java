/*
 * Converts between epoch seconds, Calendar and milliseconds, and checks Boolean and String values
 * in a way that tolerates null.
 */
package app.ui.eventutil;

import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarUtilsKt {
	/**
	 * A null Boolean counts as false.
	 */
	public static final boolean orFalse(Boolean value) {
		return value != null ? value.booleanValue() : false;
	}

	/**
	 * True only for a non-null string with at least one character, so a single space counts as
	 * non-empty.
	 */
	public static final boolean isNotEmpty(String str) {
		boolean bool;
		if (str != null) {
			bool = str.length() > 0;
		} else {
			bool = false;
		}
		return orFalse(Boolean.valueOf(bool));
	}

	public static final Calendar toCalendar(long seconds) {
		Calendar calendar = Calendar.getInstance();
		// A zero argument keeps the current time, so toCalendar(0) gives now and toCalendar(2)
		// gives 2000 ms after the epoch.
		if (seconds != 0L) {
			calendar.setTimeInMillis(seconds * 1000L);
		}
		Intrinsics.checkNotNullExpressionValue(calendar, "getInstance().apply {\n  …s@toCalendar * 1000\n    }");
		return calendar;
	}

	public static final Calendar toCalendarOrNull(long seconds) {
		// Zero gives null here instead of the current time.
		if (seconds == 0L) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		if (seconds != 0L) {
			calendar.setTimeInMillis(seconds * 1000L);
		}
		return calendar;
	}

	public static final long toSeconds(long milliseconds) {
		// Integer division drops the remainder toward zero, so 1999 gives 1 and -1999 gives -1.
		return milliseconds / 1000;
	}
}
