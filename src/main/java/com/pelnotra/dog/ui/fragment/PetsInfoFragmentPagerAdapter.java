/*
 * Supplies the two pages of a tabbed pet screen: position 0 is a statistics page built by
 * StatsFragmentAlt, and position 1 is a profile page. Both fragments receive the PackActivity
 * given to the constructor. Tab titles come from string resources through the stored Context.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

/**
 * Supply page fragment
 */
public class PetsInfoFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of positions handled in getItem and getPageTitle. Raising it without
     * adding cases would make the pager receive a null fragment.
     */
    final int PAGE_COUNT = 2;
    private Context context;
    /**
     * The activity passed to this instance's constructor, handed to its fragments.
     */
    private PackActivity activity;

    public PetsInfoFragmentPagerAdapter(FragmentManager fm, Context context, PackActivity activity) {
        super(fm);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return openStatisticsFragment();
            case 1:
                return openProfileFragment();
            default:
                // Reached only for positions outside 0 to PAGE_COUNT - 1, which the pager does not
                // request while getCount returns PAGE_COUNT.
                return null;
        }
    }

    private Fragment openStatisticsFragment()
    {
        // StatsFragmentAlt exposes its factory through a Kotlin companion object, hence the
        // Companion access from Java.
        return StatsFragmentAlt.Companion.newInstance(activity);
    }

    private Fragment openProfileFragment() {
        return ProfileFragment.newInstance(activity);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_title_statistics);
            case 1:
                return context.getString(R.string.tab_title_profile);
             default:
                 // An empty title is returned for positions that have no page.
                 return "";
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
