/*
 * Tutorial page that inflates fragment_tutorial_page3 with attachToRoot false, because the
 * fragment manager adds the returned view to the container itself.
 */
package com.pelnotra.dog.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotra.dog.R;

public class TutorialPage3Fragment extends TutorialBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page3, container, false);
    }
}
