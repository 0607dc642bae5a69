/*
 * Shows a premium-subscription screen whose header and feature rows are filled from content
 * fetched through ContentSync, with images loaded from Firebase Storage via Glide. Monthly and
 * yearly buttons start purchases through BillingViewModel, whose LiveData supplies the price
 * labels and reports purchase results. A successful purchase saves the premium state, returns
 * RESULT_OK and closes the screen, while the buy area stays hidden for users already stored as
 * premium. Every view access goes through binding, which getLayoutRes creates, so it must run
 * before initialization.
 */
package com.pelnotra.dog.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingViewModel
import app.data.firebase.FirebasePaths
import app.dog.sync.AppPreferences
import app.dog.sync.ContentSync
import app.ui.eventutil.getDimensionValue
import app.ui.eventutil.hide
import app.ui.eventutil.setVisible
import app.ui.eventutil.show
import app.ui.eventutil.showNoInternetIfOffline
import binding.ActivityPremiumBinding
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.model.HeaderContent
import com.pelnotra.dog.domain.model.MainContent
import com.pelnotra.dog.ui.activity.BaseActivity
import com.bumptech.glide.Glide
import navigation.Navigator
import com.firebase.ui.storage.images.FirebaseImageLoader

class PremiumActivity: BaseActivity() {

    private lateinit var billingViewModel: BillingViewModel
    private lateinit var binding: ActivityPremiumBinding

    private fun openWebPage(url: String) {
        Navigator.getInstance().openUrl(this, url)
    }

    private fun observeScreen() {
        ContentSync.getInstance().fetchPremiumScreen { screen ->
            bindHeader(screen.headerContent)
            bindMainContent(screen.listContent)
        }
    }

    private fun bindHeader(content: HeaderContent) {
        loadImage(binding.headerImg, content.headerImage)

        val headers = listOf(
            binding.headerDesc1,
            binding.headerDesc2,
            binding.headerDesc3,
            binding.headerDesc4,
            binding.headerDesc5,
            binding.headerDesc6
        )

        val pawImages = listOf(
            binding.dogPaw1,
            binding.dogPaw2,
            binding.dogPaw3,
            binding.dogPaw4,
            binding.dogPaw5,
            binding.dogPaw6
        )

        // Titles beyond the six header slots are dropped, and every shown title gets the same paw
        // icon, content.iconImage.
        content.titlesList.forEachIndexed { index, title ->
            if (index < headers.size) {
                headers[index].text = title
                loadImage(pawImages[index], content.iconImage)
            }
        }
    }

    private fun loadImage(view: ImageView, fileName: String) {
        // An empty file name skips the load, so the view keeps whatever image the layout gave it.
        if (fileName.isNotEmpty()) {
            Glide.with(this)
                .using(FirebaseImageLoader())
                .load(FirebasePaths.storageRef("profile_images", fileName))
                .into(view)
        }
    }

    private fun bindMainContent(list: List<MainContent>) {
        val itemIcons = listOf(
            binding.multiPetsImage,
            binding.analyticsImage,
            binding.eventDetailsImage,
            binding.exportImage,
            binding.medicineImage,
        )
        val titles = listOf(
            binding.petsTitle,
            binding.analyticsTitle,
            binding.eventDetailsTitle,
            binding.exportTitle,
            binding.medicineTitle
        )
        val descriptions = listOf(
            binding.petsDescription,
            binding.analyticsDescription,
            binding.eventDetailsDescription,
            binding.exportDescription,
            binding.medicineDescription,
        )

        // Only itemIcons is size-checked, which holds because all three lists have five entries.
        // With seven items, indexes 0 to 4 are bound and 5 and 6 are ignored.
        list.forEachIndexed { index, mainContent ->
            if (index < itemIcons.size) {
                loadImage(itemIcons[index], mainContent.image)
                titles[index].text = mainContent.title
                descriptions[index].text = mainContent.description
            }
        }
    }

    private fun setupToolbar() {
        binding.dogLogToolbarView.apply {

            val params =
                toolbarTitle.layoutParams as LinearLayout.LayoutParams
            // Adds an end margin to the toolbar title, converted from the dimension value to whole
            // pixels.
            params.marginEnd = getDimensionValue(R.dimen.default_padding).toInt()
            toolbarTitle.layoutParams = params

            toolbarTitle.text = getString(R.string.premium_features_toolbar)
            backButtonIcon.show()
            leftButton.hide()
            rightButton.hide()

            backButtonIcon.onClick {
                onBackPressed()
            }
        }
    }

    private fun updateBuyButtons() {
        // The buy container and the view next to it share one flag, so both are shown only for
        // non-premium users.
        val show = !AppPreferences.instance.isUserPremiumState()
        binding.buyContainer.setVisible(show)
        binding.view.setVisible(show)
    }

    private fun navigateToHome() {
        Intent(this, HomeActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity becomes
            // its root and back cannot return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            startActivity(it)
        }
    }

    private fun setupClickListeners() {
        binding.monthBtn.onClick {
            // The purchase starts only when showNoInternetIfOffline returns false, which this code
            // treats as being online.
            if (!showNoInternetIfOffline(this)) {
                startPurchaseFlow("doglog.monthly.android")
            }
        }

        binding.yearBtn.onClick {
            if (!showNoInternetIfOffline(this)) {
                startPurchaseFlow("doglog.yearly.android")
            }
        }

        binding.termsOfUseTxt.onClick {
            openWebPage("https://docs.google.com/document/d/TERMS_OF_USE_DOCUMENT_ID/edit")
        }

        binding.privacyPolicyTxt.onClick {
            openWebPage("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit?ts=5cfe8379")
        }
    }

    private fun startPurchaseFlow(productId: String) {
        billingViewModel.startPurchase(this, productId)
    }

    // Runs the action on click, ignoring clicks that come within 400 ms of the previous one on the same view
    private fun View.onClick(action: () -> Unit) {
        // Each onClick call gets its own map, keyed by view id, so throttling is tracked per
        // listener.
        val lastClickTimes = LinkedHashMap<Int, Long>()
        setOnClickListener { view ->
            val uptimeMillis = SystemClock.uptimeMillis()
            // With no earlier entry the last time counts as 0, so the first click passes. Clicks
            // at 1000 and 1300 ms fire once, because the gap is 300 ms.
            if (uptimeMillis - (lastClickTimes[view.id] ?: 0L) > 400L) {
                action()
            }
            // The time is stored even for ignored clicks, so steady rapid tapping keeps pushing
            // the window forward and fires nothing more.
            lastClickTimes[view.id] = uptimeMillis
        }
    }

    override fun getLayoutRes(): View {
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initialization() {
        setupToolbar()
        observeScreen()
        // Create Instance
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        // A true value is handled once: resetPurchased clears it before premium is saved and the
        // activity finishes with RESULT_OK. False only refreshes the buy buttons.
        billingViewModel.purchasedState.observe(this) {
            println("billing View Model $it")
            if (it) {
                println("make purchase is true")
                billingViewModel.resetPurchased()
                AppPreferences.instance.setPackPremiumState(it)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                updateBuyButtons()
            }
        }
        billingViewModel.productDetails.observe(this) {
            it.forEach { product ->
                if (product.productId == "doglog.monthly.android") {
                    binding.monthBtn.text = String.format(
                        getString(R.string.month_price),
                        product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    )
                }
                if (product.productId == "doglog.yearly.android") {
                    binding.yearBtn.text = String.format(
                        getString(R.string.yearly_price),
                        product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    )
                }
            }
        }

        // Sets button visibility from stored preferences right away, without waiting for the
        // purchase LiveData to emit.
        updateBuyButtons()
        setupClickListeners()
    }

    override fun onBackPressed() {
        // When launched with the premium extra, back goes to HomeActivity in a fresh task instead
        // of the normal back behavior.
        if (intent.hasExtra("premium"))
            navigateToHome()
        else
            super.onBackPressed()
    }

}
