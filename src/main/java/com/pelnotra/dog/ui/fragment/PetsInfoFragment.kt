/*
 * Hosts a tabbed pager inside PackActivity: onCreateView inflates the view, onViewCreated attaches
 * a PackPagerAdapter, the analytics page listener and the tab layout, and onDestroyView drops the
 * binding so the view is not kept after it is destroyed.
 */
package com.pelnotra.dog.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelnotra.dog.ui.activity.pack.PackActivity
import binding.PetsInfoBinding

class PetsInfoFragment : Fragment() {


    private var binding: PetsInfoBinding? = null

    /**
     * The fragment must be attached to a PackActivity, otherwise this cast throws.
     */
    private val packActivity: PackActivity
        get() = activity as PackActivity

    /**
     * False while no view exists, because a null binding makes the comparison fail; index 1 is the
     * page logged as Open_Profile_Info.
     */
    val isOnProfileInfoTab: Boolean
        get() = binding?.petInfoViewPager?.currentItem == 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PetsInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.petInfoViewPager?.adapter = PackPagerAdapter(childFragmentManager,
                context, packActivity)
        binding?.petInfoViewPager?.addOnPageChangeListener(PageChangeListener())
        // The tabs take their titles and selection from the pager, so its adapter has to be set
        // before this call.
        binding?.petInfoTabLayout?.setupWithViewPager(binding?.petInfoViewPager)

    }

    companion object {
        fun newInstance(): PetsInfoFragment {
            return PetsInfoFragment()
        }
    }


}
