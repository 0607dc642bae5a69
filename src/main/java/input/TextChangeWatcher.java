package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a quantity field: a decimal comma typed into it becomes a decimal point, so the text
 * reads as a number ("2,5" becomes "2.5").
 */
public class TextChangeWatcher implements TextWatcher {

    private final EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int comma = s.toString().indexOf(',');
        if (comma >= 0) {
            s.replace(comma, comma + 1, ".");
        }
    }
}
