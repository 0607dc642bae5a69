package app.ui.eventutil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * {@link TextWatcher} class which defines an Android
 * text watcher which is applied to a UI feature that accepts
 * text input from user.
 * From here, core functionality regarding length of given input
 * is executed.
 */
public final class LengthLimitingTextWatcher implements TextWatcher {

	private final EditText editText;

	/**
	 * The last accepted text. It is restored when an edit is over the limit or contains a
	 * disallowed character.
	 */
	private String lastValidText;

	public LengthLimitingTextWatcher(EditText editText) {
		Intrinsics.checkNotNullParameter(editText, "editText");
		this.editText = editText;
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
		// Over 100 characters the previous accepted text is restored. That setText runs this
		// watcher again with the restored text. The cursor is then moved to the end of the text.
		if (charSequence.length() > 100) {
			editText.setText(lastValidText);
			editText.setSelection(editText.getText().length());
			return;
		}

		if (charSequence.length() <= 1 && StringsKt.contains(charSequence.toString(), " ", false)) {
			editText.setText("");
			lastValidText = "";
			return;
		}

		String s = charSequence.toString();
		boolean isValid = true;
		// Each character must match textPattern on its own, and one bad character rejects the
		// whole edit. The loop does not stop at the first failure.
		for (char c : s.toCharArray()) {
			StringBuffer part = new StringBuffer().append(c);
			if (!InputValidators.textPattern.matcher(part).matches()) {
				isValid = false;
			}
		}

		if (isValid) {
			if (!StringsKt.contains(s, "  ", false)) {
				// Text is stored only on this path. The setText calls below run this method again
				// with the new text, and that pass stores it.
				lastValidText = s;
				return;
			}

			// Limit number of spaces to one.
			String pattern = " +";
			Regex regex = new Regex(pattern);
			s = regex.replace(s, " ");
			editText.setText(s);
		} else {
			editText.setText(lastValidText);
		}
		// Move cursor to the last position of the String after modification of the
		// text is done.
		editText.setSelection(editText.getText().length());
	}
}
