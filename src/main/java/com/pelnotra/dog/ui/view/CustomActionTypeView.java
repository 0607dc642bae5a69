/*
 * Vertical compound view that inflates widget_custom_action into itself and fills its title and
 * description text views from the CustomActionTypeView styled attributes. It also keeps its
 * selected flag across instance state by wrapping the superclass state in a Bundle.
 */
package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.dog.R;


public class CustomActionTypeView extends LinearLayout {
    public CustomActionTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.widget_custom_action, this);

        // A view built without XML attributes keeps the default texts from the inflated layout.
        if(attrs == null) return;

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomActionTypeView);
        if(styledAttributes != null) {
            // Index 1 is read as the title and index 0 as the description; an attribute that is
            // not set gives null, which TextView shows as empty text.
            String title = styledAttributes.getString(1);
            String description = styledAttributes.getString(0);
            ((TextView)findViewById(R.id.title)).setText(title);
            ((TextView)findViewById(R.id.description)).setText(description);

            // The TypedArray is recycled only after both strings are read, since it must not be
            // used after recycling.
            styledAttributes.recycle();
        }


    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState below; any other Parcelable
        // would fail this cast.
        Bundle bundle = (Bundle) state;
        setSelected(bundle.getBoolean("KEY_STATE_SELECTED", false));
        // The superclass gets back its own nested state, which was stored under a separate key.
        super.onRestoreInstanceState(bundle.getParcelable("KEY_STATE_SUPER"));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_STATE_SELECTED", isSelected());
        bundle.putParcelable("KEY_STATE_SUPER", super.onSaveInstanceState());
        return bundle;
    }

}
