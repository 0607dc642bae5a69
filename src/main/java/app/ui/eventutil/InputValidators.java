package app.ui.eventutil;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Common utility class to validate user input on the UI.
 * Validation is specific to the purpose of the input.
 */
public class InputValidators {

	/**
	 * {@return a code chosen by whether the device is a Samsung device or not}
	 */
	public static int getPlatformCode() {
		// The two codes are returned as they are, chosen only by the manufacturer check.
		if (KeyboardUtils.INSTANCE.isSamsungDevice()) {
			return 540816;
		} else return 540912;
	}

	/**
	 * Matches letters, digits, underscore, apostrophe, hyphen and any whitespace. The text
	 * watchers apply it to one character at a time.
	 */
	public static final Pattern textPattern = Pattern.compile("[a-zA-Z0-9_'\\-\\s]+");
	/**
	 * Matches one or more words, each followed by at most one space. Leading or double spaces
	 * fail, while a single trailing space passes.
	 */
	private static final Pattern nameWordsPattern = Pattern.compile("^[a-zA-Z0-9_'-]+( [a-zA-Z0-9_'-]+)* ?$");

	public static boolean isWithinMaxLength(String str) {
		// Null counts as invalid; exactly 250 characters passes.
		if (str == null || str.length() > 250) {
			return false;
		}

		return true;
	}

	/**
	 * {@return whether the input email is valid or not}
	 * @param str the email to be validated
	 */
	public static boolean isValidEmail(String str) {
		if (str == null || str.isEmpty()) {
			return false;
		}

		return Patterns.EMAIL_ADDRESS.matcher(str).matches();
	}

	public static boolean isValidName(String name) {
		// A null name throws from matcher instead of returning false. The pattern already requires
		// at least one character, so only the 15-character cap adds a limit.
		return nameWordsPattern.matcher(name).matches() && name.length() >= 1 && name.length() <= 15;
	}

	public static boolean isValidDisplayName(String displayName) {
		return nameWordsPattern.matcher(displayName).matches() && displayName.length() >= 1 && displayName.length() <= 15;
	}

	public static boolean isValidDescription(String description) {
		// Same word rules as names, with a 100-character cap that matches
		// LengthLimitingTextWatcher.
		return nameWordsPattern.matcher(description).matches() && description.length() >= 1 && description.length() <= 100;
	}

}
