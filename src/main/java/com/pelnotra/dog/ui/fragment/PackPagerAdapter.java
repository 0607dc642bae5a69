/*
 * Supplies the two tabs of the pack screen. Position 0 builds a statistics fragment and position 1
 * a profile fragment, and both get the activity. Tab titles come from string resources through the
 * stored context. Any other position gets an empty title and a null fragment. getCount returns the
 * literal 2 and does not read pageCount, so a new tab needs matching changes in getCount, getItem
 * and getPageTitle.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

public class PackPagerAdapter extends FragmentPagerAdapter {
    /**
     * The activity passed to this instance's constructor.
     */
    private PackActivity packActivity;
    /**
     * Used only to resolve tab titles from string resources.
     */
    private Context context;

    final int pageCount = 2;

    public PackPagerAdapter(FragmentManager fm, Context context, PackActivity packActivity) {
        super(fm);
        this.context = context;
        this.packActivity = packActivity;
    }

    private Fragment statsTab() {
        return StatsFragmentAlt.Companion.newInstance(packActivity);
    }

    private Fragment profileTab() {
        return ProfileFragment.newInstance(packActivity);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public int getCount() {
        return 2;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public CharSequence getPageTitle(int position) {
        int id;
        if (position == 0) {
            id = R.string.tab_title_statistics;
        } else {
            if (position != 1) {
                return "";
            }
            id = R.string.tab_title_profile;
        }
        return this.context.getString(id);
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        if (position == 0) {
            return statsTab();
        }
        if (position != 1) {
            return null;
        }
        return profileTab();
    }
}
