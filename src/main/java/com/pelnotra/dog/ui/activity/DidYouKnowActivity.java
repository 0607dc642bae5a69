/*
 * getLayoutRes inflates the binding and returns its root view, and initialization reads that
 * binding, so getLayoutRes must run first. initialization hides the toolbar title, fills the pager
 * with the tutorial adapter, ties the dot indicator to the pager and makes the back button close
 * the screen.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.pelnotra.dog.ui.adapter.ScreenSlidePagerAdapter;

import binding.ActivityDidYouKnowBinding;

/**
 * "Did you know" pages: the tutorial pages in a pager, with a dot indicator and a back button.
 */
public final class DidYouKnowActivity extends BaseActivity {

    private ActivityDidYouKnowBinding binding;

    @Override
    protected View getLayoutRes() {
        binding = ActivityDidYouKnowBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initialization() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The adapter gets the support fragment manager because each page is a fragment.
        binding.tutorialViewPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
        binding.tutorialImagesIndicator.setViewPager(binding.tutorialViewPager);
        // Finishing the activity returns to whatever screen opened it.
        binding.backButton.setOnClickListener(view -> finish());
    }
}
