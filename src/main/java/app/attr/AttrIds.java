package app.attr;

import com.pelnotra.dog.R;

// The styleable arrays of the project's custom views (res/values/attrs.xml), under the names the views use.
public final class AttrIds {
    public static final int[] customActionTypeView = R.styleable.CustomActionTypeView;
    public static final int[] eventCategoryHeaderView = R.styleable.EventCategoryHeaderView;
    public static final int[] aspectRatioFrameLayout = R.styleable.AspectRatioFrameLayout;
}
