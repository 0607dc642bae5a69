package com.pelnotra.dog.ui.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnotra.dog.ui.activity.BaseActivity;

/**
 * Base for fragments shown in a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The hosting activity as a BaseActivity, or null when it is not attached to one.
     */
    @Nullable
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }
}
