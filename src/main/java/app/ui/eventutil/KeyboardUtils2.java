/*
 * Shows and hides the soft keyboard through InputMethodManager. showSoftInput posts its work to
 * the EditText, so focus and the show request run later on the UI thread. The hide methods close
 * the keyboard for a given view's window token.
 */
package app.ui.eventutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {

    public static void hideSoftInput(Context context, View view){
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Posting runs the focus and show request after the view's already queued work instead of
        // immediately.
        editText.post(() -> toggleSoftInput(context, editText));
    }

    private static void toggleSoftInput(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method is shown for the focused view.
        editText.requestFocus();
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboardInActivity(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View is created so that getWindowToken is not called on
        // null.
        if (view == null) {view = new View(activity);}
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
