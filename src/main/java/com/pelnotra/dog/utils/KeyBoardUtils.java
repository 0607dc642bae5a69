/*
 * Shows the soft keyboard for a text field or hides it, using the system input method service.
 */
package com.pelnotra.dog.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    public static void focusKeyBoard(Context context, EditText editText) {
        // Posted to the field's message queue so focus and the show request happen on the UI
        // thread after work already queued, such as the field's layout.
        editText.post(() -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus the field first, then ask for the keyboard to be shown for it.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        });
    }

    public static void closeKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        // With nothing focused, a fresh unattached view stands in so the call still has a view to
        // take a window token from.
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
