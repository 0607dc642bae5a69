/*
 * Feeds onboarding pages to a ViewPager2 and builds one OnboardingPageFragment for each page model
 * in data.
 */
package com.pelnotra.dog.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnotra.dog.ui.activity.OnboardingActivity
import com.pelnotra.dog.ui.fragment.OnboardingPageFragment
import com.pelnotra.dog.ui.model.OnboardingPage
import java.util.ArrayList

class OnboardingFragmentAdapter(activity: OnboardingActivity)
    : FragmentStateAdapter(activity) {

    // region Public properties
    val data = arrayListOf<OnboardingPage>()
    // endregion

    // region Public API
    fun setData(value: ArrayList<OnboardingPage>) {
        data.clear()
        data.addAll(value)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    /**
     * The pager calls this whenever it needs a page, with position in the range 0 until data.size.
     */
    override fun createFragment(position: Int): Fragment {
        val model = data[position]
        return OnboardingPageFragment.newInstance(model)
    }
    // endregion
}
