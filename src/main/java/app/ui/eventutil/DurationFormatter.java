/*
 * Turns a span of milliseconds into a short label in hours and minutes. The unit sizes are fixed
 * once in the constructor.
 */
package app.ui.eventutil;

import kotlin.jvm.internal.Intrinsics;

public final class DurationFormatter {
	private final long millisPerSecond;
	private final long millisPerMinute;
	private final long millisPerHour;

	public DurationFormatter() {
		// Each unit is built from the one before it: 1000, then 60000, then 3600000 ms.
		millisPerSecond = 1000;
		millisPerMinute = 60 * millisPerSecond;
		millisPerHour = 60 * millisPerMinute;
	}

	/**
	 * {@return formatted duration from the given <code>milliseconds</code>}
	 */
	public final String formatDuration(long milliseconds) {
		String formatted;
		// From one hour up, minutes are cut down and seconds are dropped: 5430000 ms gives 1 hour
		// and 1830000 ms left over, which makes 30 minutes and "1 hr, 30 min".
		if (milliseconds >= millisPerHour) {
			long hours = milliseconds / millisPerHour;
			long remainingMinuteMillis = milliseconds - (hours * millisPerHour);
			long minutes = remainingMinuteMillis / millisPerMinute;

			if (minutes == 0L) {
				formatted = String.format("%s hr", Long.valueOf(hours));
			} else {
				formatted = String.format("%s hr, %s min", Long.valueOf(hours), Long.valueOf(minutes));
			}
		} else {
			// Under an hour, minutes round up, so 61000 ms gives about 1.02 and then "2 min",
			// while 0 gives "0 min".
			double minutes = ((double) milliseconds) / millisPerMinute;
			formatted = String.format("%s min", Integer.valueOf((int) Math.ceil(minutes)));
		}
		Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
		return formatted;
	}
}
