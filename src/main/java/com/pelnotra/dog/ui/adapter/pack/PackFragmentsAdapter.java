/*
 * Pager adapter that serves fragments from a caller-supplied list, one page per entry in list
 * order. The list is kept by reference, so the page count follows its current size.
 */
package com.pelnotra.dog.ui.adapter.pack;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PackFragmentsAdapter extends FragmentPagerAdapter {

    private List<Fragment> packFragments;

    public PackFragmentsAdapter(FragmentManager fm, List<Fragment> packFragments) {
        super(fm);
        this.packFragments = packFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return packFragments.get(position);
    }

    @Override
    public int getCount() {
        return packFragments.size();
    }
}
