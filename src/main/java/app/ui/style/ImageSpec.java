/*
 * Holds an image source as a resource id, bitmap, drawable or uri, exposed through getters. It
 * also has a static helper that binds a background drawable, with an optional overlay, to an
 * ImageView.
 */
package app.ui.style;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.ui.drawable.StateDrawable;
import app.ui.util.UiUtils;

public class ImageSpec {
    private Bitmap bitmap;
    private Drawable drawable;
    private int resId;
    private Uri uri;

    public ImageSpec(int resId) {
        this.resId = resId;
    }

    /**
     * The view is shown only when background is non-null; otherwise it is set to GONE and its
     * current drawable is left in place. When launched is true, the image is wrapped in a
     * StateDrawable with the corner radius and border, with or without the overlay. Otherwise the
     * overlay is layered on with UiUtils.combineDrawables, or the background is used as it is. In
     * that case cornerRadius and borderThicknessPx are unused.
     */
    public static void bindImage(
            Drawable background,
            int cornerRadius,
            Drawable overlay,
            int borderThicknessPx,
            boolean launched,
            ImageView imageView
    ) {
        int visibility = View.GONE;

        if (background != null) {
            visibility = View.VISIBLE;

            if (overlay != null) {
                if (launched) {
                    imageView.setImageDrawable(new StateDrawable(background, overlay, cornerRadius, borderThicknessPx));
                } else {
                    imageView.setImageDrawable(UiUtils.combineDrawables(background, overlay));
                }
                // doesn't have overlay drawable
            } else if (launched) {
                imageView.setImageDrawable(new StateDrawable(background, cornerRadius, borderThicknessPx));
            } else {
                imageView.setImageDrawable(background);
            }
        }

        imageView.setVisibility(visibility);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getResId() {
        return resId;
    }

    public Uri getUri() {
        return uri;
    }
}
