/*
 * Header built on RelativeLayout that inflates view_event_category_header into itself and sets its
 * title from index 0 of the EventCategoryHeaderView styled attributes. A view built without XML
 * attributes keeps the layout's default title, and the TypedArray is recycled once the title is
 * read.
 */
package com.pelnotra.dog.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnotra.dog.R;


public class EventCategoryHeaderView extends RelativeLayout {
    public EventCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_event_category_header, this);

        if(attrs == null) return;

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.EventCategoryHeaderView);

        if(styledAttributes != null) {
            String title = styledAttributes.getString(0);
            ((TextView)findViewById(R.id.title)).setText(title);
            styledAttributes.recycle();
        }
    }
}
