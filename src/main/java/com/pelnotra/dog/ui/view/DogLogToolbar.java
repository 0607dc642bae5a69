package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Objects;

import binding.DoglogToolbarBinding;

/**
 * Toolbar that inflates its layout through view binding and exposes the back icon,
 * the left and right buttons and the title view.
 */
public final class DogLogToolbar extends FrameLayout {

    public DogLogToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Field initializers run right after super(), so the layout is inflated and attached to this
     * frame before the constructor body runs.
     */
    private DoglogToolbarBinding binding = DoglogToolbarBinding.inflate
            (LayoutInflater.from(getContext()), this, true);

    private final DoglogToolbarBinding getBinding() {
        // Throws NullPointerException instead of returning a null binding.
        return Objects.requireNonNull(this.binding);
    }

    public final TextView getBackButtonIcon(){
        TextView textView = getBinding().backButtonIconTextView;
        return textView;
    }

    public final TextView getLeftButton() {
        TextView textView = getBinding().leftButtonTextView;
        return textView;
    }

    public final TextView getRightButton() {
        TextView textView = getBinding().rightButtonTextView;
        return textView;
    }

    public final TextView getToolbarTitle() {
        TextView textView = getBinding().toolbarTitleView;
        return textView;
    }

}
