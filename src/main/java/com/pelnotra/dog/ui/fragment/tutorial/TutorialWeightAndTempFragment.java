/*
 * Tutorial page for the weight and temperature layout, fragment_tutorial_w_and_t, which it
 * inflates without attaching to the container. Instances come from the static Companion holder,
 * whose newInstance returns a plain new fragment with no arguments bundle.
 */
package com.pelnotra.dog.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.dog.R;

public final class TutorialWeightAndTempFragment extends TutorialBaseFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The constructor is private, so the static Companion field is the only holder instance.
         */
        private Companion() {
        }

        /**
         * @return a new fragment.
         */
        public final TutorialWeightAndTempFragment newInstance() {
            return new TutorialWeightAndTempFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_tutorial_w_and_t, container, false);
    }

}
