/*
 * A settings screen that wires each settings row to a navigation action through its own debounced
 * click listener class. It caches the current group's members and pets from group-container
 * subscriptions so the pack, invite and profile screens can get them. Deleting an account goes
 * through SettingsViewModel; its SUCCESS state then drives the same logoutUser teardown that the
 * logout row calls directly. onResume refreshes the pet-migration banner and the premium dot, and
 * the partner list is filtered and refreshed each time a partner is opened.
 */
package com.pelnotra.dog.ui.fragment

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PartnerAdapter
import app.data.RepositoryProvider
import app.data.firebase.AccountDeleter
import app.dog.sync.AppPreferences
import app.dog.sync.AuthManager
import app.dog.sync.ListenerRegistry
import app.dog.sync.PartnerRepository
import app.dog.sync.PetMigrationManager
import app.ui.eventutil.NamingUtil
import app.ui.eventutil.showNoInternetIfOffline
import app.util.Dialogs
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.partner.PartnerModel
import com.pelnotra.dog.ui.activity.PartnerActivity
import navigation.Navigator
import binding.SettingsBinding
import vc.SettingsViewModel
import vc.SettingsViewModelFactory
import yb.Status

class SettingsFragment : BaseFragment() {

    companion object {
        /**
         * Partner id that findSelectedPartner looks for among unopened partners, so that opening
         * premium also marks that partner opened.
         */
        private const val PET_GROUP_ID = "7d571bdf-4444-4256-9bd5-2508f59564d9"
        /**
         * Partner id that loadPartners drops before the list is shown or used to decide whether
         * the container is visible.
         */
        private const val HIDDEN_PARTNER_ID = "7d571bdf-3333-4256-9bd5-2508f59564d9"

        /**
         * The group type is also put in the fragment arguments, so a recreated fragment keeps it.
         */
        fun newInstance(currentGroupType: GroupType): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = Bundle().apply { putSerializable("ARG_GROUP_TYPE", currentGroupType) }
            // The field is set directly as well, so it already holds the value when onCreate runs;
            // the argument copy is read only when the field is null, as on a fragment the system
            // recreated.
            fragment.setGroupType(currentGroupType)
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! below.
     */
    private var _binding: SettingsBinding? = null
    /**
     * Stays null if the fragment was built without newInstance, and then updateMigrationBanner
     * never shows the banner.
     */
    private var groupType: GroupType? = null
    /**
     * Filled by updateMembers from the group-container subscription and passed to the pack, invite
     * and profile screens.
     */
    private val members = arrayListOf<UserData>()
    private val pets = arrayListOf<Pet>()
    private lateinit var settingViewModel: SettingsViewModel
    private val binding get() = _binding!!
    /**
     * Created once per fragment instance, so it outlives views that are destroyed and rebuilt;
     * setupPartnerList attaches it to each new RecyclerView.
     */
    private val partnerAdapter = PartnerAdapter()
    private lateinit var dataMigration: TextView
    private lateinit var dataMigrationSeparatorView: View

    fun setGroupType(currentGroupType: GroupType) {
        groupType = currentGroupType
    }

    /**
     * ViewModelProvider scopes the view model to this fragment, so it survives configuration
     * changes, and the factory injects an AccountDeleter built on the shared repository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An explicit setGroupType call takes priority over the saved argument.
        if (groupType == null) groupType = arguments?.getSerializable("ARG_GROUP_TYPE") as GroupType?

        settingViewModel = ViewModelProvider(
            this,
            SettingsViewModelFactory(AccountDeleter(RepositoryProvider.get()))
        )[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SettingsBinding.inflate(inflater, container, false)
        val root = binding.root

        // These two views are looked up by id and kept in lateinit fields, because the migration
        // banner and its listener use them outside the binding.
        dataMigration = root.findViewById<TextView>(R.id.dataMigrationTextView)!!
        dataMigrationSeparatorView = root.findViewById<View>(R.id.dataMigrationSeparator)!!

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The migration check reports through a callback, and the banner is re-evaluated on every
        // resume.
        PetMigrationManager.getInstance().checkMigrationNeeded { migrationNeeded ->
            updateMigrationBanner(migrationNeeded)
        }
        // The premium dot is re-read here, so it disappears after PremiumClickListener sets the
        // opened flag and the user returns.
        updateDataVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both subscriptions replace the cached lists wholesale on each update.
        DogLogApplication.getGroupContainer().subscribeToMembers {
            updateMembers(it)
        }
        DogLogApplication.getGroupContainer().subscribeToPets {
            updatePets(it)
        }

        // Every listener gets its own empty map, so debounce times are tracked per listener and a
        // tap on one row never suppresses a different row.
        binding.packButton.setOnClickListener(PackClickListener(mutableMapOf(), binding.packButton, this))

        binding.inviteButton.setOnClickListener(InviteClickListener(mutableMapOf(), binding.inviteButton, this))

        binding.myProfileButton.setOnClickListener(ProfileClickListener(mutableMapOf(), binding.myProfileButton, this))

        binding.premiumButton.setOnClickListener(PremiumClickListener(mutableMapOf(), binding.premiumButton, this))

        binding.logoutButton.setOnClickListener(LogoutClickListener(mutableMapOf(), binding.logoutButton, this))

        binding.aboutButton.setOnClickListener(AboutClickListener(mutableMapOf(), binding.aboutButton, this))

        binding.faqButton.setOnClickListener(FaqClickListener(mutableMapOf(), binding.faqButton, this))

        binding.rateButton.setOnClickListener(RateClickListener(mutableMapOf(), binding.rateButton, this))

        binding.whatNewButton.setOnClickListener(WhatNewClickListener(mutableMapOf(), binding.whatNewButton, this))

        dataMigration.setOnClickListener(DataMigrationClickListener(mutableMapOf(), dataMigration, this))

        binding.rlBoughtTextView.setOnClickListener(PurchasesClickListener(mutableMapOf(), binding.rlBoughtTextView, this))

        binding.donateButton.setOnClickListener(DonateClickListener(mutableMapOf(), binding.donateButton, this))

        binding.icon8Button.setOnClickListener(Icon8ClickListener(mutableMapOf(), binding.icon8Button, this))

        binding.createNewPackButton.setOnClickListener(CreatePackClickListener(mutableMapOf(), binding.createNewPackButton, this))

        binding.deleteAccountButton.setOnClickListener(DeleteAccountClickListener(mutableMapOf(), binding.deleteAccountButton, this))

        setupPartnerList()

        observeSettings()
    }

    private fun observeSettings() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // callbacks never touch a released binding.
        settingViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state?.status) {
                Status.LOADING -> {
                    getBaseActivity()?.showProgress()
                }

                Status.ERROR -> {
                    getBaseActivity()?.onError(state.error)
                }

                Status.SUCCESS -> {
                    getBaseActivity()?.dismissProgress()
                    // A successful account deletion ends in the same local teardown as a manual
                    // logout.
                    logoutUser()
                }
                null -> {
                }
            }
        }
    }

    /**
     * Runs the whole sign-out teardown in a fixed order: messaging topics, stored notification
     * set, database listeners, auth session, preferences, then the screens and shown
     * notifications.
     */
    private fun logoutUser() {
        // The uid is read at the start, before signOut runs further down in this method.
        val uid = AuthManager.getInstance().getCurrentUser().uid

        // The user's own topic name is the uid passed through NamingUtil.toSlug.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(NamingUtil.toSlug(uid))

        // Each topic in the stored active-notification set is unsubscribed one by one, and the set
        // is then replaced with an empty one.
        val notificationIterator: Iterator<String> =
            AppPreferences.instance.getActiveNotifications().iterator()
        while (notificationIterator.hasNext()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(notificationIterator.next())
        }

        AppPreferences.instance.setActiveNotifications(HashSet())

        // Every registered reference/listener pair is detached before the registry is cleared, so
        // no listener stays attached after sign-out.
        val registryIterator: Iterator<ListenerRegistry.Entry> =
            ListenerRegistry.instance.getEntries().iterator()
        while (registryIterator.hasNext()) {
            val entry = registryIterator.next()
            entry.reference.removeEventListener(entry.listener)
        }

        ListenerRegistry.instance.clear()

        AuthManager.getInstance().signOut(activity)
        AppPreferences.instance.clearUserPrefs()

        // Finishes the activity the application tracks as current; activity?.finish below handles
        // this fragment's own host.
        DogLogApplication.finishCurrentActivity()

        Navigator.getInstance().openOnboarding(activity)
        // The as cast is not a safe cast, so a null activity makes this line throw.
        val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        activity?.finish()
    }

    private fun updateMigrationBanner(migrationNeeded: Boolean) {
        val isPet = groupType == GroupType.PET
        // Example: migrationNeeded true with a group type other than PET gives GONE for both the
        // banner and its separator.
        val shouldShow = migrationNeeded && isPet
        val visibility = if (shouldShow) View.VISIBLE else View.GONE
        dataMigration.visibility = visibility
        dataMigrationSeparatorView.visibility = visibility
    }

    private fun updateMembers(membersData: List<UserData?>) {
        members.clear()
        // Null entries from the subscription are dropped, so the lists passed to other screens
        // never contain nulls.
        members.addAll(membersData.filterNotNull())
    }
    private fun updatePets(petsData: List<Pet?>) {
        pets.clear()
        pets.addAll(petsData.filterNotNull())
    }

    /**
     * Rebuilds the adapter contents from PartnerRepository, without the hidden partner id.
     */
    private fun loadPartners() {
        val availablePartners = PartnerRepository.instance.getPartnerUiList()
        val filteredPartners = availablePartners
            .filter { it.partner.id != HIDDEN_PARTNER_ID }

        // Visibility is decided from the list after HIDDEN_PARTNER_ID is filtered out.
        binding.additionalFeaturesContainer.setVisibility(if (filteredPartners.isEmpty()) View.GONE else View.VISIBLE)

        partnerAdapter.setPartners(ArrayList(filteredPartners))
        // The whole list is redrawn, which covers items that changed after markOpened.
        partnerAdapter.notifyDataSetChanged()
    }
    /**
     * Returns null when no unopened partner has PET_GROUP_ID.
     */
    private fun findSelectedPartner(): PartnerModel? = PartnerRepository.instance.getUnopenedPartners().find { it.id == PET_GROUP_ID }

    private fun updateDataVisibility() {
        // The dot shows until isOpenedPremiumScreen becomes true.
        binding.premiumDot.setVisibility(if (AppPreferences.instance.isOpenedPremiumScreen) View.GONE else View.VISIBLE)
    }

    private fun setupPartnerList() {
        binding.additionalFeaturesRecyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.additionalFeaturesRecyclerView.setAdapter(partnerAdapter)
        // The container starts hidden; loadPartners at the end shows it only when at least one
        // partner is left after filtering.
        binding.additionalFeaturesContainer.setVisibility(View.GONE)

        partnerAdapter.setOnPartnerClick { partnerModel ->
            val host = getBaseActivity()
            // With no base activity the tap is ignored: nothing is marked opened and nothing is
            // launched.
            if (host != null) {
                PartnerRepository.instance.markOpened(partnerModel)
                // The list is reloaded before the partner screen launches, so it already shows the
                // opened state when the user comes back.
                loadPartners()
                startActivity(PartnerActivity.companion.newIntent(host, partnerModel))
            }
        }

        loadPartners()
    }

    /**
     * Opens the pet migration screen. Like the other listeners below, it acts only when more than
     * 400 ms have passed since the last recorded tap on the same view id and the offline helper
     * returns false.
     */
    private class DataMigrationClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            // Despite its name, this holds milliseconds since boot from SystemClock.uptimeMillis.
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            // A view with no recorded tap counts as 0, so its first tap always passes the time
            // check.
            val lastClickTime = items[viewId]
            // Because of &&, the offline helper runs only after the time check has passed.
            if (currentSeconds - (lastClickTime ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openMigrationPets(
                    fragment.activity,
                    fragment.getString(R.string.back_title)
                )
            }
            // The time is recorded even for a suppressed tap. Example: taps at 1000, 1300 and 1650
            // ms open the screen once, because each gap to the previous tap is 400 ms or less.
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the list of in-app purchases, with the same debounce and offline gate.
     */
    private class PurchasesClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openInAppPurchaseList(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens a fixed external fundraising web page, with the same debounce and offline gate; the
     * context must be an Activity for the cast.
     */
    private class DonateClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openUrl(
                    fragment.context as Activity,
                    "https://www.gofundme.com/f/example-fundraiser"
                )
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens a fixed external icon site through Navigator.openUrl, with the same debounce and
     * offline gate.
     */
    private class Icon8ClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openUrl(fragment.context as Activity, "https://icons8.com")
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the form for creating a new pack, with the same debounce and offline gate.
     */
    private class CreatePackClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openFormMultipackEvents(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens a confirmation dialog; the account is deleted only when the user confirms it.
     */
    private class DeleteAccountClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                // The current user is captured now and handed to the confirm listener, so deletion
                // targets this user's uid.
                val user = AuthManager.getInstance().getCurrentUser()
                Dialogs.showDeleteDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.delete_account_info_title)
                        .replace("[email]", user.email.toString()),
                    fragment.getString(R.string.delete_account_info),
                    DeleteAccountConfirmListener(fragment, user)
                )
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens pack preferences with the cached members and pets lists, as they stand at the moment
     * of the tap.
     */
    private class PackClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openPackPreferences(
                    fragment.activity,
                    fragment.members,
                    fragment.pets,
                    1002
                )
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the invite screen with the cached members, with the same debounce and offline gate.
     */
    private class InviteClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openInvite(fragment.activity, fragment.members)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the profile screen with the cached members.
     */
    private class ProfileClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            // Unlike most rows, this one has no offline gate, so it works without a connection.
            if (currentSeconds - (items[viewId] ?: 0L) > 400L) {
                Navigator.getInstance().openProfile(fragment.activity, fragment.members)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the premium screen after recording that it was opened, which hides the premium dot on
     * the next resume.
     */
    private class PremiumClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                AppPreferences.instance.isOpenedPremiumScreen = true
                // If the PET_GROUP_ID partner is still unopened, it is marked opened at the same
                // time.
                val selectedPartner = fragment.findSelectedPartner()
                if (selectedPartner != null) {
                    PartnerRepository.instance.markOpened(selectedPartner)
                }
                Navigator.getInstance().openPremium(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Logs out without calling the view model, so none of its LOADING, ERROR or SUCCESS states are
     * involved.
     */
    private class LogoutClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            // There is no offline gate, so logout works without a connection.
            if (currentSeconds - (items[viewId] ?: 0L) > 400L) {
                fragment.logoutUser()
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the about screen, with no offline gate.
     */
    private class AboutClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L) {
                Navigator.getInstance().openAboutUs(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the FAQ with the settings title passed as a string argument, with the same debounce
     * and offline gate.
     */
    private class FaqClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openFaq(
                    fragment.activity,
                    fragment.getString(R.string.settings_title)
                )
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the store listing, with the same debounce and offline gate.
     */
    private class RateClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openPlayStore(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Opens the "did you know" screen, with the same debounce and offline gate.
     */
    private class WhatNewClickListener(
        private val lastClickTimes: MutableMap<Int, Long>,
        private val button: View,
        private val fragment: SettingsFragment
    ) : View.OnClickListener {

        override fun onClick(clickedView: View) {
            val currentSeconds = SystemClock.uptimeMillis()
            val items = lastClickTimes
            val viewId = clickedView.id
            if (currentSeconds - (items[viewId] ?: 0L) > 400L && !showNoInternetIfOffline(
                    fragment.requireContext()
                )
            ) {
                Navigator.getInstance().openDidYouKnow(fragment.activity)
            }
            items[viewId] = currentSeconds
        }
    }

    /**
     * Dialog callback that starts the deletion; the result comes back through
     * settingViewModel.state, which observeSettings handles.
     */
    private class DeleteAccountConfirmListener(
        private val fragment: SettingsFragment,
        private val user: FirebaseUser
    ) : Dialogs.ActionCallback {

        override fun onAction() {
            // Uses the uid captured when the dialog opened, not a fresh lookup.
            fragment.settingViewModel.deleteAccount(user.uid)
        }
    }
}
