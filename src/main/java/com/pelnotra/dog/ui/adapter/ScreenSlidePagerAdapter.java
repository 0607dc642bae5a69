/*
 * Supplies the eight tutorial pages of a swipe pager and creates a new fragment for a position
 * when the pager asks for one. The display order differs from the class numbering. Pages 6, 7 and
 * 8 come first, then the weight and temperature page, then pages 4, 1, 2 and 3. No page 5 appears
 * in this pager.
 */
package com.pelnotra.dog.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnotra.dog.ui.fragment.tutorial.TutorialBaseFragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage1Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage2Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage3Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage4Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage6Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage7Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage8Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialWeightAndTempFragment;

public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the number of switch cases in getItem, because a position outside them yields
     * null.
     */
    private static final int NUM_PAGES = 8;

    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every page type has to extend TutorialBaseFragment to fit this variable.
        TutorialBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TutorialPage6Fragment();
                break;
            case 1:
                fragment = new TutorialPage7Fragment();
                break;
            case 2:
                fragment = new TutorialPage8Fragment();
                break;
            case 3:
                // This page is built through a factory on its companion object instead of a
                // constructor.
                fragment = TutorialWeightAndTempFragment.Companion.newInstance();
                break;
            case 4:
                fragment = new TutorialPage4Fragment();
                break;
            case 5:
                fragment = new TutorialPage1Fragment();
                break;
            case 6:
                fragment = new TutorialPage2Fragment();
                break;
            case 7:
                fragment = new TutorialPage3Fragment();
                break;
        }
        return fragment;
    }

    // Pages are always treated as changed so they get recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
