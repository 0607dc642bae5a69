/*
 * Hosts a five-page pager steered by a bottom navigation bar, plus an end-side filter drawer whose
 * checked rows and search text go to the feed page through FilterListener. Startup reads the
 * intent, builds the drawer and creates a PET or PACK group container whose ready callback calls
 * initData, which builds the pager, opens the requested tab and subscribes to pets and custom
 * actions. Each such update rebuilds the drawer categories and clears the active filters. Toolbar
 * buttons are switched per page, and debounced click listeners reach fragments through the
 * internal fields; onDestroy clears the global container.
 */
package com.pelnotra.dog.ui.activity.pack

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.constants.FilterType
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.DogProfile
import com.pelnotra.dog.domain.model.FilterCategory
import com.pelnotra.dog.domain.model.FilterItem
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.PackContainer
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.PetContainer
import com.pelnotra.dog.domain.model.base.FilterListener
import com.pelnotra.dog.domain.model.event.ActionCategoryType
import com.pelnotra.dog.ui.fragment.EventFragment
import com.pelnotra.dog.ui.fragment.FeedFragment
import com.pelnotra.dog.ui.fragment.PetsInfoFragment
import com.pelnotra.dog.ui.fragment.ReminderFragment
import com.pelnotra.dog.ui.fragment.SettingsFragment
import com.pelnotra.dog.ui.fragment.dialog.EventEditDialogFragment
import com.pelnotra.dog.ui.view.TooltipDialog
import com.pelnotra.dog.ui.view.TooltipDialog.Companion.TooltipLocationHelper
import navigation.Navigator
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.Drawer
import com.pelnotra.dog.ui.activity.BaseActivity
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.pelnotra.dog.ui.adapter.pack.PackFragmentsAdapter
import com.pelnotra.dog.ui.view.CustomDrawerItem
import search.SearchDrawerItem
import search.TooltipDialogListener
import binding.ActivityPackBinding
import app.ui.eventutil.AnalyticsLogger
import app.ui.eventutil.NamingUtil
import app.ui.eventutil.hide
import app.ui.eventutil.orFalse
import app.ui.eventutil.setVisible
import app.ui.eventutil.show
import app.dog.sync.AppPreferences
import app.dog.sync.AuthManager
import app.dog.sync.DatabaseRepository
import app.dog.sync.PartnerRepository

/**
 * Implements TooltipDialogListener so that dismissing the tutorial dialog leads on to the
 * new-event tooltip.
 */
class PackActivity : BaseActivity(), TooltipDialogListener {

    /**
     * Assigned in getLayoutRes; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPackBinding
    private var pagerAdapter: PackFragmentsAdapter? = null
    /**
     * Internal so FilterClickListener can open and close it; null until setupDrawer, so every use
     * goes through safe calls.
     */
    internal var drawerHelper: Drawer? = null

    private var groupId: String? = null
    private var groupType: GroupType? = null
    /**
     * Page index shared by the pager and navigationOptions; a value outside 0..4 makes
     * openInitialTab throw IndexOutOfBoundsException.
     */
    private var tabToOpenImmediately: Int = 0
    /**
     * The feed fragment, set in setupViewPager; filter changes made before then reach no one.
     */
    private var filterListener: FilterListener<FilterItem>? = null
    /**
     * Both internal fragment fields are read by the debounced click listeners and stay null until
     * setupViewPager runs after the container reports.
     */
    internal var eventFragment: EventFragment? = null
    internal var reminderFragment: ReminderFragment? = null
    private var petsInfoFragment: PetsInfoFragment? = null
    var selectedPet: Pet? = null
    var petProfiles: Map<String, DogProfile> = hashMapOf()
    var editMode = false
    /**
     * When this is true, opening the information tab uses editMode to pick whether the edit or the
     * save button shows.
     */
    var needsEditRefresh = false
    /**
     * Holds the value passed to showSwipeTooltip while the feed page was not current; the next
     * time page 0 is selected it is shown and cleared.
     */
    private var pendingPetId: Int? = null
    /**
     * Starts from the intent or from groupId, and is replaced by the loaded pack's name when
     * loadGroupPack returns one.
     */
    private var packName: String = ""
    /**
     * Ordered like the pager pages, so index i maps page i to its bottom-navigation item;
     * openInitialTab relies on this.
     */
    private val navigationOptions: ArrayList<Int> = arrayListOf(
        R.id.nav_feed,
        R.id.nav_information,
        R.id.nav_events,
        R.id.nav_reminders,
        R.id.nav_settings
    )
    /**
     * Rebuilt by updateDrawer with the search item first, then a header and filter rows per
     * category.
     */
    private val drawerItems: ArrayList<IDrawerItem<*, *>> = arrayListOf()
    private val filterCategories: ArrayList<FilterCategory> = arrayListOf()
    /**
     * Items whose drawer rows are checked; the same list object is handed to filterListener on
     * every change.
     */
    private val selectedFilters: ArrayList<FilterItem> = arrayListOf()
    private var searchText: String = ""
    /**
     * Keeps the last pet filter list so onCustomActionsUpdated can rebuild the pet category
     * without the pet data. It is emptied when there is one pet or fewer.
     */
    private var petFilterItems: List<FilterItem> = arrayListOf()
    /**
     * Enabled custom actions as filters, each built with its CustomAction, which
     * buildCategoryFilters reads back from the tag.
     */
    private val customActionFilterItems: ArrayList<FilterItem> = arrayListOf()
    /**
     * Built-in event filters per action category, filled by buildEventFilterItems before the
     * subscriptions in initData read it.
     */
    private val eventCategoryItems: HashMap<ActionCategoryType, List<FilterItem>> = hashMapOf()
    val pets: ArrayList<Pet> = arrayListOf()

    @SuppressLint("InflateParams")
    override fun getLayoutRes(): View {
        binding = ActivityPackBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters: readIntentExtras must run before loadGroupPack and setupContainer, which use
     * groupId and groupType, and setupDrawer runs before setupContainer so the drawer exists when
     * container data rebuilds it.
     */
    override fun initialization() {
        PartnerRepository.instance.fetchPartners()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.navigation.setOnNavigationItemSelectedListener(navigationListener)
        readIntentExtras()
        // A null pack leaves the name from readIntentExtras unchanged.
        DatabaseRepository.getInstance().loadGroupPack(Group(groupId)) { pack ->
            pack?.let {
                packName = it.name
            }
        }
        // Dismissed in initData, so it stays up until the container's callback fires.
        showProgress()
        setupDrawer()
        setupContainer()
        binding.toolbarTitle.setBackgroundResource(R.drawable.nav_logo)
        // Each button gets its own new map, so the 400 ms debounce is tracked per button.
        binding.filterButton.setOnClickListener(FilterClickListener(LinkedHashMap(), binding.filterButton, this))
        binding.addEventButton.setOnClickListener(AddEventClickListener(LinkedHashMap(), binding.addEventButton, this))
        binding.btnAddCamera.setOnClickListener(AddCameraClickListener(LinkedHashMap(), binding.btnAddCamera, this))
        binding.homeButton.setOnClickListener(HomeClickListener(LinkedHashMap(), binding.homeButton, this))
        binding.addReminderButton.setOnClickListener(AddReminderClickListener(LinkedHashMap(), binding.addReminderButton, this))
        binding.removeButton.setOnClickListener(RemoveClickListener(LinkedHashMap(), binding.removeButton, this))
        binding.cancelButton.setOnClickListener(CancelClickListener(LinkedHashMap(), binding.cancelButton, this))
        showFeedTab()
    }

    /**
     * Headers are disabled rows and all share identifier 100.
     */
    private fun addGroupHeader(title: String) {
        drawerItems.add(
            CustomDrawerItem()
                .withName(title)
                .withIdentifier(100L)
                .withEnabled(false)
                .withSelectedColorRes(R.color.navigationDrawerBackground)
        )
    }

    /**
     * Appends one checkbox-style row per filter with the FilterItem as its tag; the photo match
     * ignores case and compares with the localized PHOTO event name.
     */
    private fun addFilterItems(filters: List<FilterItem>) {
        // the photo filter is listed first
        val filtersSorted = filters.sortedWith(Comparator { item, _ ->
            if (item.name.equals(resources.getString(EventType.PHOTO.nameStringRes), true)) -1 else 0
        })
        for (filter in filtersSorted) {
            // withSelectable(false) leaves checking to the drawer click listener in setupDrawer,
            // which flips isSelected and reads this tag back.
            drawerItems.add(
                CustomDrawerItem()
                    .withName(filter.name)
                    .withSelectable(false)
                    .withTextColorRes(R.color.color_black)
                    .withSelectedTextColorRes(R.color.color_black)
                    .withIcon(R.drawable.filter_checkbox_unchecked)
                    .withSelectedIcon(R.drawable.filter_checkbox_checked)
                    .withIconColorRes(R.color.white)
                    .withSelectedIconColorRes(R.color.color_black)
                    .withTag(filter)
                    .withSelectedColorRes(R.color.color_black)
            )
        }
    }

    /**
     * Search text changes re-run filtering with the current selections; while the pack premium
     * flag is off the item is locked and a tap opens the premium screen for a result.
     */
    private fun addSearchDrawerItem() {
        drawerItems.add(
            SearchDrawerItem()
                .textListener { text ->
                    searchText = text
                    filterListener?.onFilterChange(selectedFilters, searchText)
                }
                .locked(!isPaidUser())
                .interceptListener { Navigator.getInstance().openPremiumForResult(this@PackActivity) }
        )
    }

    /**
     * Only PET and PACK groups get a container; for any other or missing type initData is never
     * called, so the pager is never built and the progress indicator stays.
     */
    private fun setupContainer() {
        val container = when (groupType) {
            GroupType.PET -> PetContainer(groupId) { initData() }
            GroupType.PACK -> PackContainer(groupId) { initData() }
            else -> null
        }
        container?.let { DogLogApplication.setGroupContainer(it) }
    }

    /**
     * Precondition: when current_pack_name is absent, current_group_id must be present or
     * groupId!! throws; a present current_group_type extra that is null fails the cast.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("current_group_id")) {
            groupId = intent.getStringExtra("current_group_id")
        }
        if (intent.hasExtra("current_group_type")) {
            groupType = intent.getSerializableExtra("current_group_type") as GroupType
        }
        packName = if (intent.hasExtra("current_pack_name")) {
            intent.getStringExtra("current_pack_name")!!
        } else {
            NamingUtil.afterFirstUnderscore(groupId!!)
        }
        // Defaults to the feed page, index 0.
        tabToOpenImmediately = intent.getIntExtra("tab_to_go_immediately", 0)
    }

    /**
     * Requires groupType and groupId to be set; list positions must match navigationOptions and
     * the page cases in onPageSelected and openInitialTab.
     */
    private fun setupViewPager() {
        val feedFragment = FeedFragment.newInstance()
        feedFragment.groupId = groupId
        eventFragment = EventFragment()
        // The feed fragment receives all drawer filter changes.
        filterListener = feedFragment
        petsInfoFragment = PetsInfoFragment.newInstance()
        val settingsFragment = SettingsFragment.newInstance(groupType!!)
        settingsFragment.setGroupType(groupType!!)
        reminderFragment = ReminderFragment.newInstance()
        reminderFragment?.setCurrentGroupId(groupId!!)

        val pageFragments: ArrayList<Fragment> = arrayListOf()
        pageFragments.add(0, feedFragment)
        pageFragments.add(1, petsInfoFragment!!)
        pageFragments.add(2, eventFragment!!)
        pageFragments.add(3, reminderFragment!!)
        pageFragments.add(4, settingsFragment)

        pagerAdapter = PackFragmentsAdapter(supportFragmentManager, pageFragments)
        // Equal to the page count, so no page is destroyed for being off screen.
        binding.viewPager.offscreenPageLimit = pageFragments.size
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(value: Int) {
            }

            // Page 0 shows a deferred swipe tooltip, page 1 logs Open_Stats, page 2 runs the
            // tutorial-or-tooltip check; other pages do nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        pendingPetId?.let {
                            showSwipeTooltip(it)
                            pendingPetId = null
                        }
                    }

                    1 -> {
                        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Stats")
                    }

                    2 -> {
                        requestEventAccess()
                    }
                }
            }
        })
    }

    /**
     * Builds the end-side drawer on R.id.drawerLayout and ties it to the toolbar with its
     * hamburger indicator off, since the filter button opens it.
     */
    private fun setupDrawer() {
        drawerHelper = DrawerBuilder()
            .withActivity(this)
            .withRootView(R.id.drawerLayout)
            .withSliderBackgroundColorRes(R.color.white)
            .withDrawerWidthPx(-1)
            .withCloseOnClick(true)
            .withOnDrawerItemClickListener { view, position, selectable ->
                // A filter item is checked and unchecked by each tap (the drawer's own selection
                // is off for filter items).
                if (selectable !is SearchDrawerItem) {
                    selectable.withSetSelected(!selectable.isSelected)
                    drawerHelper?.adapter?.notifyAdapterItemChanged(position)
                }
                when {
                    // the search field is not a filter
                    selectable is SearchDrawerItem -> return@withOnDrawerItemClickListener true
                    // The tag is the FilterItem set in addFilterItems; unchecking removes the
                    // first equal item from selectedFilters.
                    selectable.isSelected -> selectedFilters.add(selectable.tag as FilterItem)
                    else -> selectedFilters.remove(selectable.tag)
                }
                // Each tap re-filters at once with the updated selection and current search text;
                // returning true marks the click as handled.
                filterListener?.onFilterChange(selectedFilters, searchText)
                true
            }
            .withOnDrawerListener(object : Drawer.OnDrawerListener {
                override fun onDrawerClosed(view: View) {}
                override fun onDrawerSlide(view: View, slideOffset: Float) {}
                // Hides the soft keyboard for the drawer's window whenever the drawer finishes
                // opening.
                override fun onDrawerOpened(view: View) {
                    getSystemService(InputMethodManager::class.java)!!
                        .hideSoftInputFromWindow(drawerHelper?.drawerLayout?.windowToken, 0)
                }
            })
            .withDrawerGravity(Gravity.END)
            .build()
        // Runs after build(), once the drawer's recycler view exists to be found.
        removeDrawerPadding()
        drawerHelper?.setToolbar(this, binding.toolbar)
        drawerHelper?.actionBarDrawerToggle?.setDrawerIndicatorEnabled(false)
        drawerHelper?.drawerLayout?.setScrimColor(ContextCompat.getColor(this, R.color.black_semi_transparent_80))
    }

    /**
     * Setting selectedItemId fires navigationListener, which sets the toolbar and buttons for that
     * tab; the switch then runs the page 2 and page 0 extras directly, as onPageSelected does.
     */
    private fun openInitialTab() {
        binding.viewPager.currentItem = tabToOpenImmediately
        binding.navigation.selectedItemId = navigationOptions[tabToOpenImmediately]
        when (tabToOpenImmediately) {
            2 -> {
                requestEventAccess()
            }
            0 -> {
                pendingPetId?.let {
                    showSwipeTooltip(it)
                    pendingPetId = null
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs from the container's ready callback: hides the progress indicator and builds the pager
     * before anything selects a page.
     */
    private fun initData() {
        dismissProgress()
        setupViewPager()
        // Runs on a later main-thread message, once the pager has its adapter.
        binding.viewPager.post { openInitialTab() }
        // Must run before the two subscriptions, because their callbacks build the Event category
        // from eventCategoryItems.
        buildEventFilterItems()
        DogLogApplication.getGroupContainer()
            .subscribeToPets { data -> onPetsUpdated(data) }
        DogLogApplication.getGroupContainer()
            .subscribeToCustomActions { data -> onCustomActionsUpdated(data) }
    }

    /**
     * Closes any open event edit dialog, resets shared toolbar state and locks the drawer shut;
     * only the feed tab unlocks it again. Returning false for unknown items leaves the selection
     * unchanged.
     */
    private val navigationListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
            val existingEditTag = EventEditDialogFragment::class.simpleName
            // Looked up by the dialog class's simple name, used as its fragment tag.
            val existingEditFragment = supportFragmentManager.findFragmentByTag(existingEditTag)
            if (existingEditFragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(existingEditFragment)
                    .commit()
            }
            binding.filterButton.hide()
            binding.addEventButton.hide()
            binding.toolbar.show()
            binding.filterButton.hide()
            drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerHelper?.closeDrawer()

            when (item.itemId) {
                R.id.nav_feed -> {
                    showFeedTab()
                    true
                }

                R.id.nav_information -> {
                    binding.toolbarTitle.background = null
                    binding.toolbarTitle.setText(R.string.nav_statistics)
                    binding.viewPager.currentItem = 1
                    // needsEditRefresh tells whether editMode should decide the edit and save
                    // buttons now.
                    if (needsEditRefresh) {
                        updateEditButtons(editMode)
                    }
                    drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    drawerHelper?.closeDrawer()
                    binding.homeButton.show()
                    binding.cancelButton.hide()
                    binding.filterButton.hide()
                    binding.btnAddCamera.hide()
                    binding.addEventButton.hide()
                    binding.addReminderButton.hide()
                    binding.removeButton.hide()
                    val infoFragment = petsInfoFragment
                    // The profile-info sub-tab shows the edit button; any other sub-tab, or no
                    // fragment, shows export instead.
                    if (infoFragment?.isOnProfileInfoTab == true) {
                        binding.editMode.show()
                        binding.exportButton.hide()
                    } else {
                        binding.editMode.hide()
                        binding.exportButton.show()
                    }
                    binding.saveButton.hide()
                    // Applied again after the per-tab defaults above, so editMode wins over the
                    // hidden save button.
                    if (needsEditRefresh) {
                        updateEditButtons(editMode)
                    }
                    true
                }

                R.id.nav_events -> {
                    binding.toolbarTitle.background = null
                    binding.toolbarTitle.setText(R.string.nav_events)
                    binding.viewPager.currentItem = 2
                    drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    drawerHelper?.closeDrawer()
                    binding.homeButton.show()
                    binding.cancelButton.hide()
                    binding.filterButton.hide()
                    binding.btnAddCamera.show()
                    binding.addEventButton.show()
                    binding.addReminderButton.hide()
                    binding.removeButton.hide()
                    binding.exportButton.hide()
                    binding.editMode.hide()
                    binding.saveButton.hide()
                    true
                }

                R.id.nav_reminders -> {
                    binding.toolbarTitle.background = null
                    binding.toolbarTitle.setText(R.string.nav_reminders)
                    binding.viewPager.currentItem = 3
                    binding.homeButton.hide()
                    binding.cancelButton.hide()
                    binding.filterButton.hide()
                    binding.btnAddCamera.hide()
                    binding.addEventButton.hide()
                    binding.addReminderButton.hide()
                    binding.removeButton.hide()
                    binding.exportButton.hide()
                    binding.editMode.hide()
                    binding.saveButton.hide()
                    // Replaces the all-hidden defaults with the add button or the remove, cancel
                    // and home buttons according to pending reminder changes.
                    updateReminderButtons()
                    true
                }

                R.id.nav_settings -> {
                    binding.toolbarTitle.background = null
                    binding.toolbarTitle.setText(R.string.nav_settings)
                    binding.viewPager.currentItem = 4
                    drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    drawerHelper?.closeDrawer()
                    binding.homeButton.show()
                    binding.cancelButton.hide()
                    binding.filterButton.hide()
                    binding.btnAddCamera.hide()
                    binding.addEventButton.hide()
                    binding.addReminderButton.hide()
                    binding.removeButton.hide()
                    binding.exportButton.hide()
                    binding.editMode.hide()
                    binding.saveButton.hide()
                    true
                }

                else -> false
            }
        }

    /**
     * Each resume refreshes the pets list only, not the drawer. The settings badge is dropped only
     * when there are no active partners and the premium screen was opened; otherwise it shows red,
     * e.g. one active partner gives a red badge even after the premium screen was opened.
     */
    override fun onResume() {
        super.onResume()
        DogLogApplication.getGroupContainer()
            .subscribeToPets { data -> onPetsLoaded(data) }
        val hasPartners: Boolean = PartnerRepository.instance.activePartners.isNotEmpty()
        if (!hasPartners && AppPreferences.instance.isOpenedPremiumScreen) {
            binding.navigation.removeBadge(R.id.nav_settings)
        } else {
            val numberBadge = binding.navigation.getOrCreateBadge(R.id.nav_settings)
            numberBadge.setBackgroundColor(Color.RED)
            numberBadge.setVisible(true)
        }
    }

    /**
     * Used by fragments; this replaces the debounced CancelClickListener set in initialization.
     */
    fun setCancelClickListener(listener: View.OnClickListener) {
        binding.cancelButton.setOnClickListener(listener)
    }

    fun setSaveClickListener(clickersEdit: View.OnClickListener) {
        binding.saveButton.setOnClickListener(clickersEdit)
    }

    /**
     * Only the tutorial dialog's dismissal leads to the new-event tooltip; other tags are ignored.
     */
    override fun onTooltipDismissed(tag: String) {
        if (tag == "TutorialBaseDialogFragment") {
            showEventTooltip()
        }
    }

    /**
     * The only path that unlocks the drawer and shows the filter button; also called from
     * initialization before the pager has an adapter.
     */
    fun showFeedTab() {
        binding.toolbarTitle.text = ""
        binding.toolbarTitle.setBackgroundResource(R.drawable.nav_logo)
        binding.viewPager.currentItem = 0
        drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        binding.homeButton.show()
        binding.cancelButton.hide()
        binding.filterButton.show()
        binding.btnAddCamera.hide()
        binding.addEventButton.hide()
        binding.addReminderButton.hide()
        binding.removeButton.hide()
        binding.exportButton.hide()
        binding.editMode.hide()
        binding.saveButton.hide()
    }

    /**
     * Handles only RESULT_OK; super runs for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // After this result, copies user premium into pack premium and re-evaluates the
                // search item's lock.
                225 -> {
                    resetFirstRunFlag()
                    refreshSearchDrawerItem()
                }
                // Result of AddEventClickListener; the extra names an ActionCategoryType, and an
                // unknown name makes valueOf throw, which is swallowed so nothing scrolls.
                1001 -> {
                    val addedCategory = data?.getStringExtra("EXTRA_ADDED_CUSTOM_ACTION_CATEGORY")
                    if (addedCategory != null) {
                        try {
                            if (eventFragment?.isHidden() == false) {
                                eventFragment?.scrollToCategory(ActionCategoryType.valueOf(addedCategory))
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // EXTRA_CLOSE_PACK set to true closes this activity.
                1002 -> {
                    if (data?.getBooleanExtra("EXTRA_CLOSE_PACK", false) == true) {
                        finish()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setExportClickListener(clickersExport: View.OnClickListener) {
        binding.exportButton.setOnClickListener(clickersExport)
    }

    fun showExportButton() {
        binding.exportButton.show()
    }

    /**
     * Exactly one of the edit and save buttons is visible: save when edit is true.
     */
    fun updateEditButtons(edit: Boolean) {
        binding.editMode.setVisible(!edit)
        binding.saveButton.setVisible(edit)
    }

    /**
     * Switches the toolbar to event editing: only cancel and save are visible and the drawer is
     * locked shut.
     */
    fun showEventEditMode() {
        binding.toolbarTitle.background = null
        binding.toolbarTitle.text = getString(R.string.event_edit_title)
        drawerHelper?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerHelper?.closeDrawer()
        binding.homeButton.hide()
        binding.cancelButton.show()
        binding.filterButton.hide()
        binding.btnAddCamera.hide()
        binding.addEventButton.hide()
        binding.addReminderButton.hide()
        binding.removeButton.hide()
        binding.exportButton.hide()
        binding.editMode.hide()
        binding.saveButton.show()
    }

    /**
     * Replaces the contents in place, keeping the same list object for holders of pets.
     */
    fun setPets(pets: List<Pet>) {
        this.pets.clear()
        this.pets.addAll(pets)
    }

    fun hideExportButton() {
        binding.exportButton.hide()
    }

    fun hideSaveControls() {
        binding.editMode.hide()
        binding.saveButton.hide()
    }

    /**
     * Shows the swipe tooltip at most once per user, marking it shown before display. Off the feed
     * page the value is stored in pendingPetId instead; e.g. a call with 600 while on page 2 is
     * replayed as showSwipeTooltip(600) when page 0 is next selected, and a later call before then
     * replaces it.
     */
    fun showSwipeTooltip(y: Int) {
        val viewPager = binding.viewPager
        if (viewPager.currentItem == 0) {
            val userKey = AuthManager.getInstance().currentUser.uid
            val preferences = AppPreferences.instance
            if (preferences.isSwipeTooltipShown(userKey).not()) {
                preferences.setSwipeTooltipShown(userKey, true)
                val tooltip = TooltipDialog.newInstance(
                    getString(R.string.tooltip_swipe_event),
                    "",
                    TooltipLocationHelper.BottomOfY(y)
                )
                tooltip.show(supportFragmentManager)
            }
        } else {
            pendingPetId = y
        }
    }

    /**
     * A null reminder fragment counts as no pending changes through orFalse; with changes, remove
     * and cancel replace add and home.
     */
    fun updateReminderButtons() {
        val hasPendingChanges = reminderFragment?.hasPendingChanges().orFalse()
        binding.addReminderButton.setVisible(!hasPendingChanges)
        binding.removeButton.setVisible(hasPendingChanges)
        binding.cancelButton.setVisible(hasPendingChanges)
        binding.homeButton.setVisible(!hasPendingChanges)
    }

    fun setEditClickListener(clickersEdit: View.OnClickListener) {
        binding.editMode.setOnClickListener(clickersEdit)
    }

    /**
     * Releases the global group container set up in setupContainer.
     */
    override fun onDestroy() {
        super.onDestroy()
        DogLogApplication.clearGroupContainer()
    }

    /**
     * Only ever sets the pack premium flag to true; it never clears it.
     */
    private fun resetFirstRunFlag() {
        if (AppPreferences.instance.isUserPremiumState) {
            AppPreferences.instance.setPackPremiumState(true)
        }
    }

    /**
     * Re-applies the premium lock to the search row and asks the drawer list to redraw that row.
     */
    private fun refreshSearchDrawerItem() {
        val searchItemIndex = drawerItems.indexOfFirst { it is SearchDrawerItem }
        if (searchItemIndex != -1) {
            (drawerItems[searchItemIndex] as SearchDrawerItem).locked(!isPaidUser())
        }
        drawerHelper?.recyclerView?.adapter?.notifyItemChanged(drawerItems.indexOfFirst { it is SearchDrawerItem })
    }

    private fun isPaidUser(): Boolean {
        return AppPreferences.instance.isPackPremiumState
    }

    /**
     * Called after each drawer rebuild, so old selections and search text are dropped and the feed
     * gets an empty selection.
     */
    private fun clearFilters() {
        selectedFilters.clear()
        searchText = ""
        filterListener?.onFilterChange(selectedFilters, searchText)
    }

    /**
     * Clears both the drawer and drawerItems before rebuilding, so rows never accumulate across
     * updates.
     */
    private fun updateDrawer(categories: List<FilterCategory>) {
        drawerHelper?.removeAllItems()
        drawerItems.clear()
        addSearchDrawerItem()
        for (category in categories) {
            addGroupHeader(category.categoryName)
            addFilterItems(category.filters)
        }
        drawerHelper?.setItems(drawerItems)
    }

    /**
     * Groups every EventType except SPARE and EVENT by its category, with the ordinal as the
     * filter id; categories without types get an empty list.
     */
    private fun buildEventFilterItems() {
        eventCategoryItems.clear()
        for (type in ActionCategoryType.values()) {
            val items: ArrayList<FilterItem> = arrayListOf()
            for (eventType in EventType.values().filter { it != EventType.SPARE && it != EventType.EVENT && it.eventCategory == type }) {
                items.add(FilterItem(getString(eventType.nameStringRes), eventType.ordinal.toString(), FilterType.EVENT))
            }
            eventCategoryItems[type] = items
        }
    }

    /**
     * Builds the Event list in ActionCategoryType order: each category's built-ins, then its
     * custom actions, then the generic EVENT filter last. E.g. with a1 and a2 in category A and
     * custom c1 in B, the result is a1, a2, B's built-ins, c1, Event. Each custom item's tag must
     * be a CustomAction or the cast throws.
     */
    private fun buildCategoryFilters(
        categories: Map<ActionCategoryType, List<FilterItem>>,
        customs: List<FilterItem>
    ): List<FilterItem> {
        val filters: ArrayList<FilterItem> = arrayListOf()
        for (type in ActionCategoryType.values()) {
            val items = categories[type]
            if (items != null) {
                filters.addAll(items)
            }
            for (custom in customs) {
                val action = custom.tag as CustomAction
                if (action.categoryEnum == type) {
                    filters.add(custom)
                }
            }
        }
        filters.add(FilterItem(getString(EventType.EVENT.nameStringRes), EventType.EVENT.ordinal.toString(), FilterType.EVENT))
        return filters
    }

    /**
     * Drops the drawer list's padding; does nothing if the recycler view is not found.
     */
    private fun removeDrawerPadding() {
        val recyclerView: RecyclerView? =
            drawerHelper?.drawerLayout?.findViewById(R.id.material_drawer_recycler_view)
        recyclerView?.setPadding(0, 0, 0, 0)
    }

    /**
     * The first event-page visit per user shows the tutorial and marks it shown; its dismissal
     * then leads to the tooltip via onTooltipDismissed. Later visits go straight to
     * showEventTooltip.
     */
    private fun requestEventAccess() {
        val userKey = AuthManager.getInstance().currentUser.uid
        val preferences = AppPreferences.instance
        if (preferences.isTutorialShown(userKey).not()) {
            preferences.setTutorialShown(userKey, true)
            Navigator.getInstance().showTutorialDialog(this)
        } else {
            showEventTooltip()
        }
    }

    /**
     * Shows the new-event tooltip once per user; the flag is saved after the dialog is shown.
     */
    private fun showEventTooltip() {
        val userKey = AuthManager.getInstance().currentUser.uid
        val preferences = AppPreferences.instance
        if (preferences.isNewEventTabShown(userKey).not()) {
            val tooltip = TooltipDialog.newInstance(
                getString(R.string.tooltip_log_events_new_event),
                location = TooltipLocationHelper.TopEndArrow
            )
            tooltip.show(supportFragmentManager)
            preferences.setNewEventTabShown(userKey, true)
        }
    }

    /**
     * Null entries are dropped; unlike onPetsUpdated, the drawer is left untouched.
     */
    private fun onPetsLoaded(data: List<Pet?>) {
        pets.clear()
        pets.addAll(data.filterNotNull())
    }

    /**
     * A Pet category is added only for more than one entry, and petFilterItems is reset first so a
     * single pet leaves it empty. The count includes null entries, whose rows get a null name and
     * id. E.g. two pets give a Pet category of two rows before the Event category.
     */
    private fun onPetsUpdated(petItems: List<Pet?>) {
        filterCategories.clear()
        petFilterItems = arrayListOf()
        if (petItems.size > 1) {
            val petFilters: ArrayList<FilterItem> = arrayListOf()
            for (pet in petItems) {
                petFilters.add(FilterItem(pet?.name, pet?.id, FilterType.PET))
            }
            petFilterItems = petFilters
            filterCategories.add(FilterCategory(FilterType.PET, "Pet", petFilters))
        }
        filterCategories.add(FilterCategory(FilterType.EVENT, "Event", buildCategoryFilters(eventCategoryItems, customActionFilterItems)))
        updateDrawer(filterCategories)
        clearFilters()
    }

    /**
     * Reuses the cached petFilterItems instead of pet data and keeps only enabled actions, then
     * rebuilds the drawer and clears filters like onPetsUpdated.
     */
    private fun onCustomActionsUpdated(actions: List<CustomAction?>) {
        filterCategories.clear()
        if (petFilterItems.size > 1) {
            filterCategories.add(FilterCategory(FilterType.PET, "Pet", petFilterItems))
        }
        customActionFilterItems.clear()
        for (action in actions) {
            if (action?.enabled == true) {
                customActionFilterItems.add(FilterItem(action.name, action.id, FilterType.EVENT, action))
            }
        }
        filterCategories.add(FilterCategory(FilterType.EVENT, "Event", buildCategoryFilters(eventCategoryItems, customActionFilterItems)))
        updateDrawer(filterCategories)
        clearFilters()
    }

}
