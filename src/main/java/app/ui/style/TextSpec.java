/*
 * Holds text as a CharSequence or as a string resource id, where -1 means none, and binds it to a
 * TextView. The CharSequence takes priority.
 */
package app.ui.style;

import android.view.View;
import android.widget.TextView;

public class TextSpec {
    private CharSequence text;
    private int textResId = -1;

    public TextSpec(CharSequence text) {
        this.text = text;
    }

    public static void bindText(TextSpec spec, TextView view) {
        if (spec != null && view != null) {
            spec.applyText(view);
        }
    }

    /**
     * Returns whether the view ended up visible. With a null spec the view, if present, is hidden
     * and false is returned.
     */
    public static boolean bindTextOrHide(TextSpec spec, TextView view) {
        if (spec != null && view != null) {
            return spec.applyTextOrHide(view);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * This method never hides the view. When neither source is set it writes "" so no stale text
     * stays in a reused view.
     */
    public void applyText(TextView view) {
        CharSequence value = text;
        if (value == null) {
            if (textResId != -1) {
                view.setText(textResId);
                return;
            }
            value = "";
        }
        view.setText(value);
    }

    /**
     * VISIBLE is set on success so that a view hidden by an earlier call shows again.
     */
    public boolean applyTextOrHide(TextView view) {
        if (text != null) {
            view.setText(text);
        } else if (textResId != -1) {
            view.setText(textResId);
        } else {
            view.setVisibility(View.GONE);
            return false;
        }
        view.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
