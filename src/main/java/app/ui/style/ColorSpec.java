/*
 * Describes a color as either a direct int value or a color resource id, and applies it to
 * TextViews and GradientDrawables. A nonzero colorValue wins; otherwise colorResId is used when it
 * is not -1. Because 0 means "unset", fully transparent cannot be stored as a direct value. The
 * static helpers accept a null spec and fall back to a given ColorStateList, to transparent, or to
 * a default from UiUtils.
 */
package app.ui.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.util.UiUtils;

public class ColorSpec {
    private int colorValue = 0;
    private int colorResId = -1;

    public ColorSpec() {
    }


    /**
     * A null view does nothing. A null spec with a view applies fallbackColors directly.
     */
    public static void applyTextColor(ColorSpec spec, TextView view, ColorStateList fallbackColors) {
        if (spec != null && view != null) {
            spec.applyTextColorTo(view, fallbackColors);
        } else if (view != null) {
            view.setTextColor(fallbackColors);
        }
    }

    /**
     * When spec is null the fill is set to transparent. This differs from applyDrawableColor,
     * which leaves the drawable as it is when nothing is set.
     */
    public static void applyBackgroundColor(ColorSpec spec, Context context, GradientDrawable drawable) {
        if (spec != null && drawable != null) {
            spec.applyDrawableColor(context, drawable);
        } else if (drawable != null) {
            drawable.setColor(Color.TRANSPARENT);
        }
    }

    public static int resolveColorOrDefault(
            ColorSpec spec,
            Context context,
            int defaultColorsResId,
            int defaultIndex
    ) {
        if (spec == null) {
            return UiUtils.resolveDefaultColor(context, defaultColorsResId, defaultIndex);
        }

        return spec.resolveColorOrDefault(context, defaultColorsResId, defaultIndex);
    }

    /**
     * The resource is looked up on every call here and is not cached in colorValue, unlike
     * resolveColor.
     */
    public void applyDrawableColor(Context context, GradientDrawable drawable) {
        int resolvedColor = colorValue;
        if (resolvedColor != 0) {
            drawable.setColor(resolvedColor);
        } else if (colorResId != -1) {
            drawable.setColor(ContextCompat.getColor(context, colorResId));
        }
    }

    /**
     * fallbackColors is used only when neither colorValue nor colorResId is set, and only if it is
     * non-null.
     */
    public void applyTextColorTo(TextView view, ColorStateList fallbackColors) {
        int resolvedColor = colorValue;
        if (resolvedColor != 0) {
            view.setTextColor(resolvedColor);
        } else if (colorResId != -1) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorResId));
        } else if (fallbackColors != null) {
            view.setTextColor(fallbackColors);
        }
    }

    // Resolves the color resource once and caches it in colorValue
    public int resolveColor(Context context) {
        if (colorValue == 0 && colorResId != -1) {
            colorValue = ContextCompat.getColor(context, colorResId);
        }
        return colorValue;
    }

    /**
     * A resource that resolves to 0 counts as unset, so the default is returned. Because
     * colorValue stays 0 in that case, the resource is looked up again on the next call.
     */
    public int resolveColorOrDefault(
            Context context,
            int defaultColorsResId,
            int defaultIndex
    ) {
        int resolvedColor = resolveColor(context);
        if (resolvedColor == 0) {
            return UiUtils.resolveDefaultColor(context, defaultColorsResId, defaultIndex);
        }
        return resolvedColor;
    }


    /**
     * Once resolveColor has cached a nonzero colorValue, a new id set here does not change any
     * result, because colorValue is checked first.
     */
    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }
}
