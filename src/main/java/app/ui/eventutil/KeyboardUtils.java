package app.ui.eventutil;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Provides generic utilities regarding soft keyboard functionality on the Android Application.
 */
public final class KeyboardUtils {

	public static final KeyboardUtils INSTANCE = new KeyboardUtils();

	private KeyboardUtils() {
	}

	/**
	 * Hides the soft keyboard.
	 * @param context the context of the UI on which the specific soft keyboard is used
	 */
	public final void hideKeyboard(Context context) {
		// An Activity is needed to find the focused view. Any other context, or no focused view,
		// makes this a no-op.
		Activity activity = context instanceof Activity ? (Activity) context : null;
		if (activity == null) {
			return;
		}
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// Flag 0 asks for the keyboard to be hidden regardless of how it was shown.
		imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
	}

	/**
	 * Checks whether the device is manufactured by Samsung or not.
	 *
	 * {@return whether the device is a Samsung device or not}
	 */
	public final boolean isSamsungDevice() {
		String devcieModel = Build.MANUFACTURER;
		Intrinsics.checkNotNullExpressionValue(devcieModel, "MANUFACTURER");
		Locale locale = Locale.getDefault();
		Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
		// The manufacturer is lower-cased with the device's default locale before being checked
		// against the lower-case literal.
		String lowerCase = devcieModel.toLowerCase(locale);
		Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
		if (!StringsKt.contains(lowerCase, "samsung", false)) {
			return false;
		}
		return true;
	}

	/**
	 * Shows the soft keyboard.
	 * @param view the view on which the soft keyboard needs to be used.
	 */
	public final void showKeyboard(View view) {
		InputMethodManager imm;
		Object systemService = null;
		// A null view, or a context whose input service is not an InputMethodManager, makes this a
		// no-op.
		Context context = view != null ? view.getContext() : null;
		if (context != null) {
			systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (systemService instanceof InputMethodManager) {
			imm = (InputMethodManager) systemService;
		} else {
			imm = null;
		}
		if (imm == null) {
			return;
		}
		InputMethodManager inputMethodManager = imm;
		// Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the system may decline to show the
		// keyboard.
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
