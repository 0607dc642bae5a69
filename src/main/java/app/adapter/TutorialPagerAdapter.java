/*
 * Supplies the five pages of a swipeable tutorial, creating a new fragment for each position in a
 * fixed order.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage4Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage6Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage7Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialPage8Fragment;
import com.pelnotra.dog.ui.fragment.tutorial.TutorialWeightAndTempFragment;

public class TutorialPagerAdapter extends FragmentPagerAdapter {
    public TutorialPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so on notifyDataSetChanged the pager destroys and recreates every
        // page instead of keeping existing ones.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TutorialPage6Fragment();
        }
        if (position == 1) {
            return new TutorialPage7Fragment();
        }
        if (position == 2) {
            return new TutorialPage8Fragment();
        }
        if (position == 3) {
            // Unlike the other pages, the weight-and-temperature page is built through its
            // companion factory.
            return TutorialWeightAndTempFragment.Companion.newInstance();
        }
        // Positions past 4 return null; the pager asks only for 0 to 4 because getCount is 5.
        if (position != 4) {
            return null;
        }
        return new TutorialPage4Fragment();
    }
}
