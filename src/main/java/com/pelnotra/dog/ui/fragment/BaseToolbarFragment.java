/*
 * Gives fragments typed access to a BaseToolbarActivity host and to its DogLogToolbar. Both return
 * null when there is no host or the host is another type, so callers must use null-safe calls.
 */
package com.pelnotra.dog.ui.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnotra.dog.ui.activity.BaseToolbarActivity;
import com.pelnotra.dog.ui.view.DogLogToolbar;

/**
 * Base for fragments hosted in a BaseToolbarActivity, whose toolbar they fill in.
 */
public abstract class BaseToolbarFragment extends Fragment {

    @Nullable
    public BaseToolbarActivity getToolbarHost() {
        return getActivity() instanceof BaseToolbarActivity ? (BaseToolbarActivity) getActivity() : null;
    }

    @Nullable
    public DogLogToolbar getToolbar() {
        BaseToolbarActivity host = getToolbarHost();
        return host != null ? host.getDogLogToolbar() : null;
    }
}
