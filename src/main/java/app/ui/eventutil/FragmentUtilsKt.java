/*
 * Fragment helpers that take the fragment as their first argument, checked under the name
 * "<this>". They reach colors, drawables, the keyboard and toasts through the fragment's context
 * or root view. Helpers that call requireContext throw IllegalStateException when the fragment is
 * not attached.
 */
package app.ui.eventutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reusable extensions for Fragment scenarios.
 */
public final class FragmentUtilsKt {

    /**
     * Simplifies color resolution within fragments.
     */
    public static final int resolveColor(Fragment fragment, int colorResId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Throws IllegalStateException for a detached fragment. The colour lookup itself is done
        // by DimenUtils.
        Context ctx = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");
        return DimenUtils.getColor(ctx, colorResId);
    }

    /**
     * Retrieves a drawable by its resource ID.
     */
    public static final Drawable resolveDrawable(Fragment fragment, Integer resId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Drawable result = null;

        // A null resource ID returns null without touching the context, so a detached fragment
        // does not throw here.
        if (resId != null) {
            Context ctx = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");
            result = ctx.getDrawable(resId.intValue());
        }

        return result;
    }

    /**
     * Hides the keyboard for the fragment's view, if it has one.
     */
    public static final void hideView(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");

        View root = fragment.getView();
        // getView is null before the fragment's view is created and after it is destroyed, and in
        // that case the keyboard is left alone.
        if (root != null) {
            ViewExtensionsKt.hideKeyboardWithDefaults(root, false, 1, null);
        }
    }

    /**
     * Quick toast shortcut for Fragment.
     */
    public static final void showToast(Fragment fragment, String text) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        // Needs an attached fragment and shows the text for the short toast duration.
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}
