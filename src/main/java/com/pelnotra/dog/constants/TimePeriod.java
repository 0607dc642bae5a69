package com.pelnotra.dog.constants;

import android.content.Context;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import timeformat.TimeFormatProvider;

import java.text.Format;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public enum TimePeriod {

	DAILY {
		@Override
		public String getFormattedDate(long timestampInSeconds,
				TimeFormatProvider formatProvider) {
			// Timestamps arrive in seconds, but a date Format reads a Number as milliseconds, so
			// it is converted first.
			return formatProvider.getDayFormat().format(
					TimeUnit.SECONDS.toMillis(timestampInSeconds));
		}

		@Override
		public int getMultiplier() {
			// 1, 7 and 30 are the days in each period, with a month counted as 30.
			return 1;
		}
	},
	WEEKLY {
		@Override
		public String getFormattedDate(long timestampInSeconds,
				TimeFormatProvider formatProvider) {
			Format weekFormat = formatProvider.getWeekOfYearFormat();
			// Week and year are parsed back to ints, so both formats must print plain digits or
			// parseInt throws.
			int weekOfYear = Integer.parseInt(weekFormat.format(
					TimeUnit.SECONDS.toMillis(timestampInSeconds)));
			int year = Integer.parseInt(formatProvider.getYearFormat().format(
					TimeUnit.SECONDS.toMillis(timestampInSeconds)));

			Calendar cal = formatProvider.getCalendar();
			// Clearing first keeps fields the provider's calendar already holds from shifting the
			// computed week start.
			cal.clear();
			cal.set(Calendar.WEEK_OF_YEAR, weekOfYear);
			cal.set(Calendar.YEAR, year);
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			String start = String.valueOf(cal.get(Calendar.MONTH) + 1) + "/"
					+ cal.get(Calendar.DAY_OF_MONTH);

			// Six more days gives the week's last day, e.g. 3/4 becomes 3/10.
			cal.add(Calendar.DAY_OF_MONTH, 6);
            String end = String.valueOf(cal.get(Calendar.MONTH) + 1) + "/"
					+ cal.get(Calendar.DAY_OF_MONTH);

			// The year is read after adding the six days, so a week that spans New Year, such as
			// 12/29-1/4, shows the later year.
			return start + "-" + end + "\n" + cal.get(Calendar.YEAR);
		}

		@Override
		public int getMultiplier() {
			return 7;
		}
	},
	MONTHLY {
		@Override
		public String getFormattedDate(long timestampInSeconds,
				TimeFormatProvider formatProvider) {
			return formatProvider.getMonthFormat().format(
					TimeUnit.SECONDS.toMillis(timestampInSeconds));
		}

		@Override
		public int getMultiplier() {
			return 30;
		}
	};

	/**
	 * This method renders the timestamp into a given format depending on the
	 * selected period.
	 * 
	 * @param timestampInSeconds the timestamp, in seconds
	 * @param timeFormatProvider the formats and calendar to render with
	 */
	public abstract String getFormattedDate(long timestampInSeconds,
			TimeFormatProvider timeFormatProvider);

	/**
	 * This method simply returns the multiplier of the period.
	 */
	public abstract int getMultiplier();

	/**
	 * This method returns the period description from the graph_time string
	 * array.
	 */
	public String getDescription() {
		// Indexed by ordinal, so graph_time must list entries in declaration order: DAILY, WEEKLY,
		// MONTHLY. Reordering either side mislabels periods, and fewer than three entries throws
		// ArrayIndexOutOfBoundsException.
		Context context = DogLogApplication.getAppContext();
		return context.getResources().getStringArray(R.array.graph_time)[this
				.ordinal()];
	}

}
