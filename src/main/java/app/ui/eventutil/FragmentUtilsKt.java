package app.ui.eventutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import util.collection.o_2;

/**
 * Reusable extensions for Fragment scenarios.
 */
public final class FragmentUtilsKt {

    /**
     * Simplifies color resolution within fragments.
     */
    public static final int resolveColor(Fragment fragment, int colorResId) {
        o_2.h(fragment, "<this>");
        Context ctx = fragment.I1();
        o_2.g(ctx, "requireContext()");
        // Lookup goes through DimenUtils using the fragment's context.
        return DimenUtils.getColor(ctx, colorResId);
    }

    /**
     * Retrieves a drawable by its resource ID.
     */
    public static final Drawable resolveDrawable(Fragment fragment, Integer resId) {
        o_2.h(fragment, "<this>");
        Drawable result = null;

        // A null resource id returns null without touching the context.
        if (resId != null) {
            Context ctx = fragment.I1();
            o_2.g(ctx, "requireContext()");
            result = ctx.getDrawable(resId.intValue());
        }

        return result;
    }

    /**
     * Hides the keyboard for the fragment's view, if it has one.
     */
    public static final void hideView(Fragment fragment) {
        o_2.h(fragment, "<this>");

        View root = fragment.h0();
        // If the fragment has no view, nothing happens.
        if (root != null) {
            ViewExtensionsKt.hideKeyboard(root, false, 1, null);
        }
    }

    /**
     * Quick toast shortcut for Fragment.
     */
    public static final void showToast(Fragment fragment, String text) {
        o_2.h(fragment, "<this>");
        o_2.h(text, "text");
        // Uses the short duration; the text is shown as given.
        Toast.makeText(fragment.I1(), text, Toast.LENGTH_SHORT).show();
    }
}
