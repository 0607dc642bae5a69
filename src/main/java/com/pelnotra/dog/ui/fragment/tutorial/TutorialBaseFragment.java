/*
 * Common parent of the tutorial page fragments; it adds no behaviour of its own, and onViewCreated
 * only delegates to BaseFragment.
 */
package com.pelnotra.dog.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.View;

import com.pelnotra.dog.ui.fragment.BaseFragment;

/**
 * The base fragment for all tutorials.
 */
public class TutorialBaseFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
