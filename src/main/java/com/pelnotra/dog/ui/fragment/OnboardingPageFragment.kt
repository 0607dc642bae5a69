/*
 * newInstance stores an OnboardingPage in the arguments under ARG_PAGE, so the page survives when
 * the fragment is recreated. onCreateView reads it back and fills the image, title and text.
 */
package com.pelnotra.dog.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import binding.OnboardingPageBinding
import com.pelnotra.dog.ui.model.OnboardingPage

/**
 * One onboarding page: its picture, title and text.
 */
class OnboardingPageFragment : Fragment() {

    companion object {
        fun newInstance(page: OnboardingPage): OnboardingPageFragment {
            val fragment = OnboardingPageFragment()
            fragment.arguments = Bundle().apply { putSerializable("ARG_PAGE", page) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingPageBinding.inflate(inflater, container, false)
        // Requires creation through newInstance. Without ARG_PAGE, the cast of null throws here.
        val page = arguments?.getSerializable("ARG_PAGE") as OnboardingPage
        binding.imageView.setImageResource(page.imageRes)
        binding.titleTextView.text = page.title
        binding.textView.text = page.text
        return binding.root
    }
}
