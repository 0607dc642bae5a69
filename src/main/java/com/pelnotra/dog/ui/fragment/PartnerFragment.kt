/*
 * Shows a partner's offer from a PartnerModel that newInstance stores under ARG_PARTNER.
 * onViewCreated reads the model back, fills the host toolbar and the views, loads the images from
 * Firebase Storage through Glide, and sets the button action. The binding exists from onCreateView
 * to onDestroyView and is cleared there, so no view is held once the view is destroyed.
 */
package com.pelnotra.dog.ui.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.data.firebase.FirebasePaths
import app.ui.eventutil.AnalyticsLogger
import binding.PartnerFragmentBinding
import com.bumptech.glide.Glide
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.pelnotra.dog.domain.model.partner.PartnerModel
import navigation.Navigator

/**
 * One partner's offer: its image, logo, texts and a button. The button opens the premium screen
 * for the app's own partner id and the partner's link for any other.
 */
class PartnerFragment : BaseToolbarFragment() {

    companion object {
        /**
         * Compared with partner.id in the button handler. On a match the button opens the premium
         * screen and logs nothing.
         */
        private const val PREMIUM_PARTNER_ID = "7d571bdf-4444-4256-9bd5-2508f59564d9"

        fun newInstance(partner: PartnerModel): PartnerFragment {
            val fragment = PartnerFragment()
            fragment.arguments = Bundle().apply { putSerializable("ARG_PARTNER", partner) }
            return fragment
        }
    }

    private var binding: PartnerFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PartnerFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val partner = arguments?.getSerializable("ARG_PARTNER") as PartnerModel
        val b = binding!!

        // The null-safe calls skip toolbar setup when the host is not a BaseToolbarActivity.
        toolbar?.toolbarTitle?.text = partner.toolbarTitle
        toolbar?.leftButton?.setOnClickListener { toolbarHost?.onBackPressed() }

        b.subTitleTextView.text = partner.subTitle
        b.textView.text = partner.textFull
        b.partnerButton.text = partner.buttonText
        // buttonColor must be a string Color.parseColor accepts, such as #RRGGBB. Any other value
        // makes it throw.
        b.partnerButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(partner.buttonColor))
        // An empty name skips the load and leaves the view's default image. A non-empty name is
        // looked up under profile_images.
        if (partner.image.isNotEmpty()) {
            Glide.with(requireContext()).using(FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", partner.image)).into(b.topImageView)
        }
        if (partner.logo.isNotEmpty()) {
            Glide.with(requireContext()).using(FirebaseImageLoader()).load(FirebasePaths.storageRef("profile_images", partner.logo)).into(b.logoImageView)
        }
        b.partnerButton.setOnClickListener {
            if (partner.id == PREMIUM_PARTNER_ID) {
                Navigator.getInstance().openPremium(activity)
            } else {
                Navigator.getInstance().openUrl(activity, partner.link)
                // Only the link path is logged, with the partner's title and settings as the
                // source.
                AnalyticsLogger.INSTANCE.logOpenPartnerLink(partner.title, "settings")
            }
        }
    }
}
