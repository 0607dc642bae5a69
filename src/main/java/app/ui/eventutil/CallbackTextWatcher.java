package app.ui.eventutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

import kotlin.text.Regex;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * {@link TextWatcher} class which defines an Android
 * text watcher which is applied to a UI feature that accepts
 * text input from user.
 * From here, core functionality regarding length of given input
 * is executed.
 */
public final class CallbackTextWatcher implements TextWatcher {

	private final EditText editText;

	/**
	 * May be null, and every call to it is guarded. It receives only text the field keeps.
	 */
	private final Function1<String, Unit> callback;

	private String lastValidText;

	public CallbackTextWatcher(EditText editText, Function1<? super String, Unit> oneArgCallback) {
		Intrinsics.checkNotNullParameter(editText, "editText");
		this.editText = editText;
		// The wildcard-typed callback is cast to the exact type; it is only ever invoked with a
		// String.
		this.callback = (Function1<String, Unit>) oneArgCallback;
		this.lastValidText = "";
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		Intrinsics.checkNotNullParameter(charSequence, "charSequence");
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		Intrinsics.checkNotNullParameter(charSequence, "charSequence");
		// The limit here is 15 characters, matching the upper bound in isValidName. The callback
		// is not invoked when an edit is rejected here.
		if (charSequence.length() > 15) {
			editText.setText(lastValidText);
			editText.setSelection(editText.getText().length());
			return;
		}

		if (charSequence.length() <= 1 && StringsKt.contains(charSequence.toString(), " ", false)) {
			editText.setText("");
			lastValidText = "";
			// The callback receives "" whenever the field is cleared here, so listeners stay in
			// step with lastValidText.
			Function1<String, Unit> oneArgCallback = callback;
			if (oneArgCallback != null) {
				oneArgCallback.invoke("");
			}
			return;
		}

		String s = charSequence.toString();
		boolean isValid = true;
		for (char c : s.toCharArray()) {
			StringBuffer part = new StringBuffer().append(c);
			if (!InputValidators.textPattern.matcher(part).matches()) {
				isValid = false;
			}
		}

		if (isValid) {
			if (!StringsKt.contains(s, "  ", false)) {
				// lastValidText and the callback are always updated together, so the callback
				// never sees rejected text.
				lastValidText = s;
				Function1<String, Unit> oneArgCallback = callback;
				if (oneArgCallback != null) {
					oneArgCallback.invoke(s);
				}
				return;
			}

			// Limit number of spaces to one.
			String pattern = " +";
			Regex regex = new Regex(pattern);
			// The callback is not invoked here. The setText below runs this method again with the
			// collapsed text, and that pass stores and reports it.
			s = regex.replace(s, " ");
			editText.setText(s);
		} else {
			// The setText call here runs this method again, and that pass may invoke the callback
			// with the restored text.
			editText.setText(lastValidText);
		}
		// Move cursor to the last position of the String after modification of the
		// text is done
		editText.setSelection(editText.getText().length());
	}
}
