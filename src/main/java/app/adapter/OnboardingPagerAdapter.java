package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelnotra.dog.ui.activity.OnboardingActivity;
import com.pelnotra.dog.ui.fragment.OnboardingPageFragment;

import java.util.ArrayList;

import com.pelnotra.dog.ui.model.OnboardingPage;

/**
 * This class OnboardingPagerAdapter is an implementation of FragmentStateAdapter,
 * which is responsible for managing the fragments displayed on the onboarding pages of the app.
 */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {

    private ArrayList<OnboardingPage> items = new ArrayList<>();

    public OnboardingPagerAdapter(OnboardingActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        return OnboardingPageFragment.Companion.newInstance(this.items.get(position));

    }

    public final void setItems(ArrayList<OnboardingPage> value) {
        this.items.clear();
        this.items.addAll(value);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
