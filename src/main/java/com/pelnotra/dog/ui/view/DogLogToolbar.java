/*
 * Toolbar frame that inflates DoglogToolbarBinding into itself and exposes the binding's back
 * icon, left and right buttons and title text views through getters. The binding is created as the
 * instance is constructed, so the getters can be called right after construction.
 */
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
     * Field initializers run right after the super constructor returns, so getContext() is already
     * set; passing true attaches the inflated layout as this frame's child.
     */
    private DoglogToolbarBinding binding = DoglogToolbarBinding.inflate
            (LayoutInflater.from(getContext()), this, true);

    private final DoglogToolbarBinding getBinding() {
        // requireNonNull turns a missing binding into an immediate NullPointerException instead of
        // handing null to the getters.
        return Objects.requireNonNull(this.binding);
    }

    public final TextView getBackButtonIcon(){
        return getBinding().backButtonIconTextView;
    }

    public final TextView getLeftButton() {
        return getBinding().leftButtonTextView;
    }

    public final TextView getRightButton() {
        return getBinding().rightButtonTextView;
    }

    public final TextView getToolbarTitle() {
        return getBinding().toolbarTitleView;
    }

}
