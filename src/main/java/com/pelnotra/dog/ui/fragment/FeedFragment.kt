/*
 * Shows a group's event feed in a RecyclerView, fed by four subscriptions to the application's
 * group container that are opened in onViewCreated and closed in onDestroyView. Each event update
 * stores the visible events in allEvents and starts a filter coroutine. That coroutine narrows
 * them by the selected event types, pets and search text on the IO dispatcher, then writes the
 * result into visibleEvents on the main thread. updateEmptyState hands visibleEvents to the
 * adapter and switches between the list and the empty view. Only one filter run is kept at a time:
 * the previous filterJob is cancelled before a new one starts.
 */
package com.pelnotra.dog.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedAdapter
import app.chart.EventTypeLookup
import com.kaopiz.kprogresshud.KProgressHUD
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.constants.FilterType
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.FilterItem
import com.pelnotra.dog.domain.model.Like
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.base.FilterListener
import com.pelnotra.dog.domain.model.base.GroupContainer
import com.pelnotra.dog.ui.activity.pack.PackActivity
import com.pelnotra.dog.ui.fragment.dialog.EventEditDialogFragment
import com.pelnotra.dog.ui.view.TooltipDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import navigation.Navigator
import app.dog.sync.AppPreferences
import app.dog.sync.AuthManager
import app.dog.sync.DatabaseRepository
import app.dog.sync.DogDataRepository
import app.dog.sync.EventRepository
import search.HeaderItemDecoration
import app.ui.eventutil.getEventTitle
import app.ui.eventutil.isOffline
import app.ui.eventutil.setVisible
import app.ui.eventutil.showNoInternetIfOffline
import binding.FragmentFeedBinding

class FeedFragment : Fragment(), FilterListener<FilterItem> {

    companion object {
        fun newInstance(): FeedFragment = FeedFragment()
    }

    /**
     * Cancelled in onDestroyView and replaced in onViewCreated, so coroutines the adapter starts
     * through dispatcher end with the view that started them.
     */
    private var scope: Job = Job()

    // Always uses the current job, which is recreated in onViewCreated
    private val dispatcher = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + scope
    }

    /**
     * Events from the latest update whose isVisible() is true; each filter pass reads a copy of
     * it. 3500 is only an initial capacity, and these lists grow past it.
     */
    private val allEvents = ArrayList<Event>(3500)
    /**
     * Result of the latest completed filter pass; this is what updateEmptyState hands to the
     * adapter.
     */
    private val visibleEvents = ArrayList<Event>(3500)
    /**
     * Holds the same members as members and is the list given to adapter.updateData.
     */
    private val membersCache = ArrayList<UserData>()

    private var binding: FragmentFeedBinding? = null

    private var progressHud: KProgressHUD? = null

    private val members = ArrayList<UserData>()
    private val pets = ArrayList<Pet>()
    private val customActions = ArrayList<CustomAction>()

    var groupId: String? = null
    private var tooltipShown = false
    /**
     * Current selection from onFilterChange with nulls dropped; read by applyFilter on the main
     * thread before it copies the list.
     */
    private val filterItems = ArrayList<FilterItem>(3500)

    private var searchQuery = ""

    // Single filter coroutine — cancelled on new input to avoid stacking
    private var filterJob: Deferred<Unit>? = null

    /**
     * Each listener is created once by lazy, so the instance passed to subscribe in onViewCreated
     * is the same one passed to unsubscribe in onDestroyView.
     */
    private val memberListener: GroupContainer.SubscriptionListener<UserData> by lazy {
        GroupContainer.SubscriptionListener { members: List<UserData> ->
            handleMembers(members)
        }
    }
    private val petListener: GroupContainer.SubscriptionListener<Pet> by lazy {
        GroupContainer.SubscriptionListener { pets: List<Pet> ->
            handlePets(pets)
        }
    }
    private val customActionListener: GroupContainer.SubscriptionListener<CustomAction> by lazy {
        GroupContainer.SubscriptionListener { customActions: List<CustomAction> ->
            handleCustomActions(customActions)
        }
    }
    private val eventListener: GroupContainer.SubscriptionListener<Event> by lazy {
        GroupContainer.SubscriptionListener { events: List<Event> ->
            handleEvents(events)
        }
    }

    /**
     * Lazy because requireContext needs an attached fragment. The swipe-tooltip callback shifts
     * the given position up by the status bar height, and does nothing when the host is not a
     * PackActivity.
     */
    private val adapter: FeedAdapter by lazy {
        FeedAdapter(dispatcher, requireContext(), { position ->
            val activity = this@FeedFragment.activity as? PackActivity
            activity?.showSwipeTooltip(position - getStatusBarHeight())
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clearing binding makes a late updateEmptyState return early, and removing the listeners
     * stops container callbacks from reaching this destroyed view.
     */
    override fun onDestroyView() {
        binding = null
        scope.cancel()
        progressHud?.dismiss()
        with(DogLogApplication.getGroupContainer()) {
            unsubscribeFromEvents(eventListener)
            unsubscribeFromMembers(memberListener)
            unsubscribeFromPets(petListener)
            unsubscribeFromCustomActions(customActionListener)
        }
        super.onDestroyView()
    }

    /**
     * Returns the top of the window's visible display frame, or 0 when the fragment has no
     * activity.
     */
    fun getStatusBarHeight(): Int {
        val rectangle = Rect()
        val window = activity?.window ?: return 0
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }

    /**
     * The HUD cannot be cancelled by the user. It is dismissed by the first event update, by
     * scrolling the first item to y 0, or in onDestroyView; each call replaces the stored
     * reference.
     */
    fun showProgress() {
        progressHud = KProgressHUD.create(activity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
    }

    override fun onResume() {
        super.onResume()
        adapter.refresh()
    }

    /**
     * The HUD is created before subscribing, so handleEvents finds it to dismiss even when the
     * first update comes straight away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showProgress()
        setupRecycler()

        with(DogLogApplication.getGroupContainer()) {
            subscribeToEvents(eventListener)
            subscribeToMembers(memberListener)
            subscribeToPets(petListener)
            subscribeToCustomActions(customActionListener)
        }

        // Replaces the job cancelled in onDestroyView; the dispatcher reads scope on each access,
        // so it picks up this new job.
        scope = Job()

        // When offline and no events have been received yet, the screen is left through the back
        // action.
        requireContext().showNoInternetIfOffline {
            if (allEvents.isEmpty()) {
                requireActivity().onBackPressed()
            }
        }

        showTooltip()
    }

    /**
     * Unlike handleEvents, this refreshes the list directly after filtering rather than going
     * through updateTooltipState.
     */
    override fun onFilterChange(filterItems: List<FilterItem>, searchQuery: String) {
        this.filterItems.clear()
        this.filterItems.addAll(filterItems.filterNotNull())
        this.searchQuery = searchQuery

        // Cancel any pending filter and launch a new one
        filterJob?.cancel()
        filterJob = lifecycleScope.async {
            withContext(Dispatchers.Main) {
                applyFilter()
                updateEmptyState()
            }
        }
    }

    /**
     * The adapter gets every non-null event, while allEvents keeps only visible ones.
     * visibleEvents is reset to all of them until the new filter pass completes.
     */
    private fun handleEvents(events: List<Event>) {
        val safeEvents = events.filterNotNull()
        progressHud?.dismiss()
        adapter.updateEvents(safeEvents)

        allEvents.clear()
        allEvents.addAll(safeEvents.filter { it.isVisible() })

        visibleEvents.clear()
        visibleEvents.addAll(allEvents)

        filterJob?.cancel()
        filterJob = lifecycleScope.async {
            withContext(Dispatchers.Main) {
                applyFilter()
                updateTooltipState()
            }
        }
    }

    /**
     * Both member lists are replaced with the non-null entries, then the list refresh is passed
     * through the tooltip gate.
     */
    private fun handleMembers(members: List<UserData>) {
        this.members.clear()
        this.membersCache.clear()
        val safeList = members.filterNotNull()
        this.members.addAll(safeList)
        this.membersCache.addAll(safeList)
        updateTooltipState()
    }

    /**
     * Only the pet count reaches the adapter here; the pet list itself reaches it through
     * updateEmptyState.
     */
    private fun handlePets(pets: List<Pet>) {
        this.pets.clear()
        this.pets.addAll(pets.filterNotNull())
        adapter.setPetCount(this.pets.size)
    }

    private fun handleCustomActions(customActions: List<CustomAction>) {
        this.customActions.clear()
        this.customActions.addAll(customActions.filterNotNull())
        adapter.updateCustomActions(this.customActions)
    }

    /**
     * The first call after construction only sets the flag; from the second call on, the list is
     * refreshed. If members arrive first, the refresh happens when the following event filter pass
     * ends.
     */
    private fun updateTooltipState() {
        if (tooltipShown){
            updateEmptyState()
        }else{
            tooltipShown= true
        }
    }

    /**
     * Each isActive check returns before filtered is set, so a cancelled pass leaves visibleEvents
     * as it was. The steps run in order: event types, then pets, then search text.
     */
    private suspend fun applyFilter() {
        if (!isAdded) return

        // Only the first PET filter's name is passed to the adapter; with no pet filter, null is
        // passed.
        val firstPetFilter = filterItems.filter { it.type == FilterType.PET }.firstOrNull()
        adapter.selectPetByName(firstPetFilter?.name)

        // The IO pass works on copies; the lists themselves change only on the main thread.
        val events = allEvents.toList()
        val filterItems = filterItems.toList()
        var filtered: List<Event>? = null
        withContext(Dispatchers.IO) {
            val regex = joinFilterNames(filterItems, FilterType.EVENT)
            if (!isActive) return@withContext
            var distinctEvents = filterEventsByAction(regex, filterItems, events)

            val petRegex = joinFilterNames(filterItems, FilterType.PET)
            if (!isActive) return@withContext
            // With pet filters Rex and Bella the joined string is "Rex|Bella|". An event whose pet
            // is "Rex" passes because that string contains it, and events with no pet are dropped.
            if (petRegex.isNotEmpty()) {
                distinctEvents = distinctEvents.filter { it.pet != null }
                    .filter { petRegex.contains(it.pet!!) }
            }

            if (!isActive) return@withContext
            distinctEvents = filterEvents(distinctEvents, searchQuery)

            if (!isActive) return@withContext
            filtered = distinctEvents
        }
        // A null here means the IO pass was cancelled, so the current list is kept.
        val result = filtered ?: return
        visibleEvents.clear()
        visibleEvents.addAll(result)
    }

    /**
     * Returns the input unchanged for a blank query or when the fragment has no context. Otherwise
     * an event is kept when any of its text fields contains the query.
     */
    private fun filterEvents(events: List<Event>, searchQuery: String): List<Event> {
        if (searchQuery.isBlank()) return events

        val activityContext = context ?: return events
        // The query is matched literally, case-insensitively
        val patternRegex = Regex("(?i)${Regex.escape(searchQuery)}")

        return events.filter { event ->
            val allStringClassify = listOf<String?>(
                event.pet, event.userName, event.comment, event.customActionOneTimeTitle,
                event.temperatureMeasure.takeIf { event.displayType == EventType.TEMPERATURE.ordinal },
                event.weightMeasure.takeIf { event.displayType == EventType.WEIGHT.ordinal },
                event.stoolQualityUnit, event.medicineUnit, event.glucose.toString(),
                event.vaccine, event.quantity.toString(),
                event.takeIf { event.displayType == EventType.WEIGHT.ordinal && event.weightMeasure != null }
                    ?.weightDisplay(),
                event.takeIf {
                    event.temperatureMeasure != null && event.displayType == EventType.TEMPERATURE.ordinal
                }?.temperatureDisplay(),
                event.takeIf { event.quantity != 0.0 }?.quantityUnit,
                event.getEventTitle(activityContext, customActions)
            ) + event.comments.map { it.text } + listOf(event.glucoseUnit)

            // Null fields are skipped, so an event with only a matching comment text is still
            // kept.
            allStringClassify.any { classify ->
                classify != null && patternRegex.containsMatchIn(classify)
            }
        }
    }

    /**
     * Builds type names like "Walk|Food|" with a trailing bar, or an empty string when no filter
     * has that type. Callers test it with String.contains, not as a regex.
     */
    private fun joinFilterNames(filterItems: List<FilterItem>, type: FilterType) =
        buildString {
            filterItems.forEach { if (it.type == type) append("${it.name}|") }
        }

    /**
     * Returns the events unchanged when no EVENT filter is selected.
     */
    private fun filterEventsByAction(regEx: String, filterItems: List<FilterItem>, events: List<Event>): List<Event>{
        val eventFilters = filterItems.filter { it.type == FilterType.EVENT }
        if (eventFilters.isEmpty()) return events
        return events.filter {
            val id = it.customActionId
            // An event counts as a photo when it has an avatar and the joined names contain the
            // localized PHOTO name.
            val isPhoto = !it.avatar.isNullOrEmpty() && regEx.contains(getString(EventType.PHOTO.nameStringRes))
            if (id != null) {
                // Custom action event: show photo events if PHOTO filter active, show specific action events if selected
                isPhoto || eventFilters.any { filter ->
                    val tag = filter.tag
                    // The tag of an event filter is read as a CustomAction, and a custom-action
                    // event matches when the ids are equal.
                    tag != null && (tag as CustomAction).id == it.customActionId
                }
            } else {
                // A built-in event matches when the joined names contain the localized name of its
                // display type.
                regEx.contains(getString(EventTypeLookup.INSTANCE.fromIndex(it.displayType).nameStringRes)) || isPhoto
            }
        }
    }

    private fun setupRecycler() {
        binding!!.eventRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FeedFragment.adapter
            // The header decoration reads the same adapter instance that the list shows.
            addItemDecoration(HeaderItemDecoration(this@FeedFragment.adapter))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Despite its name, this holds the view of the first visible position, which
                    // can be only partly on screen.
                    val firstCompletelyVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(
                            (recyclerView.layoutManager as LinearLayoutManager)
                                .findFirstVisibleItemPosition()
                        )
                    // A y of 0 means the list is scrolled to its top; the view is null when no
                    // item is laid out.
                    if (firstCompletelyVisibleItemPosition?.y == 0f) {
                        progressHud?.dismiss()
                    }
                }
            })
        }

        adapter.setEventListener(object : FeedAdapter.EventListener {
            // Nothing happens offline; otherwise a like by the current user is toggled, and the
            // completion callback is empty.
            override fun onLikeClick(event: Event) {
                val ctx = requireContext()
                if (ctx.isOffline()) return
                val user = AuthManager.getInstance().getCurrentUser()
                val like =  Like(user)
                EventRepository.getInstance()
                    .toggleLike(groupId, user, event, like) {}
            }

            // The comments screen gets the current custom actions and members together with the
            // group id.
            override fun onCommentClick(event: Event) {
                val ctx = requireContext()
                if (ctx.isOffline()) return
                Navigator.getInstance()
                    .openEventComments(context, event, customActions, members, groupId)
            }
        })

        // A missing group id only shows a toast. PET groups delete by event id, PACK groups pass
        // the whole event, and any other group type does nothing.
        adapter.setOnDeleteEvent { event: Event ->
            when {
                groupId == null -> Toast.makeText(
                    requireContext(),
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                DogLogApplication.getGroupContainer().groupType == GroupType.PET ->
                    DogDataRepository.getInstance().deleteEvent(groupId, event.eventId)
                DogLogApplication.getGroupContainer().groupType == GroupType.PACK ->
                    DatabaseRepository.getInstance().deleteEvent(groupId, event)
            }
        }
        // The host switches to edit mode before the edit dialog is added to edit_container, tagged
        // with its class's simple name.
        adapter.setOnEditEvent { event: Event ->
            val activity = this@FeedFragment.activity as PackActivity
            activity.showEventEditMode()
            parentFragmentManager.beginTransaction()
                .add(
                    R.id.edit_container,
                    EventEditDialogFragment.create(event),
                    EventEditDialogFragment::class.java.simpleName
                ).commit()
        }
    }

    /**
     * Does nothing once the fragment is detached or its view is destroyed. The adapter gets a copy
     * of visibleEvents, so a later filter pass does not change the list it holds.
     */
    private fun updateEmptyState() {
        if (!isAdded || binding == null) return

        adapter.updateData(membersCache, visibleEvents.toList(), pets)

        binding!!.noFeedContainer.setVisible(visibleEvents.isEmpty())
        binding!!.eventRecyclerView.setVisible(visibleEvents.isNotEmpty())
    }

    /**
     * The flag is stored for this user before the dialog is shown, so the tooltip appears once per
     * user even if it is closed at once.
     */
    private fun showTooltip() {
        val uid = AuthManager.getInstance().getCurrentUser().uid
        val prefs = AppPreferences.instance
        if (!prefs.isNewEventShown(uid)) {
            prefs.setNewEventShown(uid, true)
            val tooltipDialog = TooltipDialog.newInstance(
                getString(R.string.tooltip_log_events),
                location = TooltipDialog.Companion.TooltipLocationHelper.BottomCenterArrow
            )
            tooltipDialog.show(childFragmentManager)
        }
    }
}
