/*
 * View helpers for visibility, fades, enabled state, resources and the soft keyboard. Fades drive
 * alpha through the view's animator and set the final state in an end action. show, hide and
 * makeInvisible only write visibility when it differs, and setVisible and animateVisibility route
 * to them or to the fades. The WithDefaults variants take a bit mask whose set bit replaces the
 * duration or flag with its default before delegating.
 */
package app.ui.eventutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void animateGone(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Sets GONE only in the end action, so the view keeps its space until the fade finishes;
        // that action runs only if the animation ends normally. Alpha is left at 0, which is why
        // animateVisible resets it.
        view.animate().setDuration(duration).alpha(0.0f).withEndAction(() -> ViewExtensionsKt.setGoneOnEnd(view));
    }

    public static void animateGoneWithDefaults(View view, long duration, int mask, Object ignored) {
        // When bit 1 of mask is set, no duration was given and 100 ms is used.
        if ((mask & 1) != 0)
            duration = 100L;
        animateGone(view, duration);
    }

    private static final void setGoneOnEnd(View view) {
        Intrinsics.checkNotNullParameter(view, "$this_animateGone");
        view.setVisibility(View.GONE);
    }

    public static final void animateVisible(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Alpha is zeroed before showing so the view does not appear at full opacity first, and
        // the end action pins it at 1.
        view.setAlpha(0.0f);
        show(view);
        view.animate().setDuration(duration).alpha(1.0f).withEndAction(() -> ViewExtensionsKt.setAlphaOpaque(view));
    }

    private static final void setAlphaOpaque(View view) {
        Intrinsics.checkNotNullParameter(view, "$this_animateVisible");
        view.setAlpha(1.0f);
    }

    public static final void animateVisibility(View view, boolean isVisible, long duration) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (isVisible) {
            animateVisible(view, duration);
        } else {
            animateGone(view, duration);
        }

    }

    public static void animateVisibilityWithDefaults(View view, boolean isVisible, long duration, int mask, Object ignored) {
        // When bit 2 of mask is set, the duration was omitted and 100 ms is used.
        if ((mask & 2) != 0)
            duration = 100L;

        animateVisibility(view, isVisible, duration);
    }

    public static final void disable(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setEnabled(false);
    }

    public static final void setEnabledState(View view, boolean isEnabled) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setEnabled(isEnabled);
    }

    public static final int getColorValue(View view, int color) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Resolves the colour resource id through the view's context via DimenUtils.
        return DimenUtils.getColor(context, color);
    }

    public static final float getDimensionValue(ViewGroup group, int dimenRes) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        // Returns the dimension in pixels from the group's resources.
        return group.getResources().getDimension(dimenRes);
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Writes only when the view is not already GONE, avoiding a redundant setVisibility call.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }

    }

    public static final boolean hideKeyboard(View view, boolean clearFocus) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        InputMethodManager imm = DimenUtils.getInputMethodManager(context);
        // Returns whether the input method hid the keyboard for this view's window. Focus is
        // cleared afterwards when asked, even if nothing was hidden.
        boolean hidden = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            view.clearFocus();
        }

        return hidden;
    }

    public static boolean hideKeyboardWithDefaults(View view, boolean clearFocus, int mask, Object ignored) {
        // An omitted clearFocus defaults to true.
        if ((mask & 1) != 0)
            clearFocus = true;

        return hideKeyboard(view, clearFocus);
    }

    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }

    }

    public static final void doOnGlobalLayout(View view, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        // block waits for the next global layout pass, when the view tree has been measured and
        // laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                block.invoke();
                // Runs only once: unregister after the first layout pass
                view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
            }
        });
    }

    public static final String getTextString(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Converts the current text, including any spans, to a plain String.
        return view.getText().toString();
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

    }

    public static final void setVisible(View view, boolean isVisible) {
        // Routes to show or hide, so an unchanged visibility is not written again.
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (isVisible) {
            show(view);
        } else {
            hide(view);
        }

    }
}
