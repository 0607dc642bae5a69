/*
 * Both constructors only forward to AppCompatImageView, so the image is drawn and scaled exactly
 * as that class does it.
 */
package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The partner screen's top image (fragment_partner); an ImageView.
 */
public class RoundishImageView extends AppCompatImageView {

    public RoundishImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form, so XML attributes such as src reach the superclass.
     */
    public RoundishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
