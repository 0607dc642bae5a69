/*
 * Shows statistics charts for a pack's dog-care events: a frequency bar chart, a weekly chart for
 * premium users and a measurement-analysis chart, all driven by filter text views in a bottom
 * sheet. Group subscriptions fill the in-memory lists of events, members, pets and custom actions.
 * Once events, members and pets have each reported, every later update calls refreshAll. Each
 * refresh reads the current filter texts, copies the events, builds chart data off the main thread
 * and binds it back on the main thread. The filter choosers write their choice into a text view,
 * reset dependent filters and refresh again.
 */
package com.pelnotra.dog.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionCallback2
import app.chart.BarChartHelper
import app.chart.EventChartFactory
import com.pelnotra.dog.ui.model.BarChartData
import app.dog.sync.AppPreferences
import app.dog.sync.ContentSync
import app.dog.sync.InviteRepository
import app.ui.eventutil.InputValidators
import app.ui.eventutil.formatQuantity
import app.ui.eventutil.hide
import app.ui.eventutil.orFalse
import app.ui.eventutil.setVisible
import app.ui.eventutil.show
import app.ui.eventutil.showMessage
import app.ui.eventutil.showNoInternetIfOffline
import app.util.Dialogs
import binding.FragmentStatsAltBinding
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.constants.TimePeriod
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.base.GroupContainer
import com.pelnotra.dog.domain.model.event.ActionCategoryType
import com.pelnotra.dog.ui.activity.pack.PackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.Navigator
import java.util.concurrent.TimeUnit

class StatsFragmentAlt : Fragment() {
    private var _binding: FragmentStatsAltBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!


    companion object {
        /**
         * Set by newInstance and cleared in onDestroy; shared by every instance because it lives
         * in the companion.
         */
        private var activity : PackActivity ? = null
        fun newInstance(ac : PackActivity): StatsFragmentAlt {
            activity  = ac
            return StatsFragmentAlt()
        }
    }

    private var daysSinceCreated = 0f

    // Data state
    private val events = ArrayList<Event>()
    private val users = ArrayList<UserData>()
    private val userNames = HashMap<String, String>()
    private val pets = ArrayList<Pet>()
    private val customActions = ArrayList<CustomAction>()
    private var selectedPet: Pet? = null
    private var selectedCustomAction: CustomAction? = null

    // Filter options
    private var measurementNames: List<String> = emptyList()
    private var unitNames: List<String> = emptyList()
    private val legendItems = mutableListOf<String>()

    // Loading flags
    private var eventsLoaded = false
    private var membersLoaded = false
    private var petsLoaded = false


    // Getter helpers for packActivity
    private fun getPackActivity(): PackActivity?{
        // Resolves to the fragment's own host activity, not the companion field, and gives null
        // when detached or hosted by another activity type.
        return (this.activity as? PackActivity)
    }

    /**
     * Resolved on first access, which happens in onViewCreated, so the binding already exists when
     * the behavior is looked up.
     */
    private val bottomSheetLazy = lazy { BottomSheetBehavior.from(binding.filterLayout) }
    private val bottomSheet by bottomSheetLazy

    private val emailSubmitLazy = lazy {
        // Blank input only shows a message; a valid address sends an invite for the current group,
        // with an empty id when the group has none; anything else shows the invalid-email message.
        Dialogs.TextCallback { text ->
            if (text.isBlank()) {
                showMessage(this, getString(R.string.stats_email_cannot_be_empty)); return@TextCallback
            }
            if (InputValidators.isValidEmail(text)) {
                InviteRepository.INSTANCE.sendInvite(text, DogLogApplication.getGroupContainer().groupId ?: "",
                    object : CompletionCallback2 {
                        override fun onSuccess() = showMessage(this@StatsFragmentAlt, getString(R.string.stats_report_sent))
                        override fun onError() = showMessage(this@StatsFragmentAlt, getString(R.string.stats_report_sending_error)) }) }
            else showMessage(this, getString(R.string.stats_email_not_valid))
        }
    }
    private val emailSubmitListener by emailSubmitLazy

    /**
     * Premium packs get the export dialog; others are sent to the premium screen instead.
     */
    private val exportClickListener = View.OnClickListener {
        if (AppPreferences.instance.isPackPremiumState())
            showExportDialog(emailSubmitListener)
        else Navigator.getInstance().openPremium(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStatsAltBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        StatsFragmentAlt.activity = null
    }

    override fun onResume() {
        super.onResume()
        // Only hides the upsell button; nothing here shows it again when premium lapses.
        if(isPremium()){
            binding.goPremium.hide()
        }

    }
    /**
     * Keeps the host's export button in step with this fragment's visibility when it is shown or
     * hidden by a transaction.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden){
            getPackActivity()?.hideExportButton()
        } else {
            getPackActivity()?.showExportButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filters start collapsed; the order below styles charts last, after subscriptions and
        // listeners are in place.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        setupClickListeners()
        subscribeLegend()
        loadCreatedDate()
        subscribeToData()
        clearCharts()
    }


    // Ignores a click that comes within 400 ms of the previous click on the same view
    private inline fun View.setOnDebouncedClickListener(crossinline action: () -> Unit) {
        // One map per view, keyed by the clicked view id. The timestamp is stored even for ignored
        // clicks, so clicks at 1000, 1300 and 1600 ms fire only once: each gap is 300 ms, not over
        // 400.
        val lastClickTimes = LinkedHashMap<Int, Long>()
        setOnClickListener { clicked ->
            val now = SystemClock.uptimeMillis()
            if (now - (lastClickTimes[clicked.id] ?: 0L) > 400L) action()
            lastClickTimes[clicked.id] = now
        }
    }

    private fun setupClickListeners() {
        binding.filter.petLayout.setOnDebouncedClickListener { showPetChooser() }
        binding.filter.eventTypeLayout.setOnDebouncedClickListener { showEventChooser() }
        binding.filter.measurementTypeLayout.setOnDebouncedClickListener { if (ensurePremiumAccess(binding.filter.measurementTextView.text.toString())) showMeasurementChooser() }
        binding.filter.unitTypeLayout.setOnDebouncedClickListener { showUnitChooser() }
        binding.filter.timePeriodLayout.setOnDebouncedClickListener { showTimePeriodChooser() }
        binding.filter.caregiverLayout.setOnDebouncedClickListener { showCaregiverChooser() }
        binding.cvFilter.setOnDebouncedClickListener { toggleBottomSheet() }

        // Hands the export handler to the host, which owns the export button.
        getPackActivity()?.setExportClickListener(exportClickListener)

        // Any scroll collapses the filter sheet.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        })

        binding.goPremium.setOnDebouncedClickListener {

            Navigator.getInstance().openPremium(requireContext())
        }
    }

    private fun subscribeToData() {
        // Resetting the flags makes the first refresh wait until events, members and pets have all
        // arrived at least once.
        eventsLoaded = false
        membersLoaded = false
        petsLoaded = false


        DogLogApplication.getGroupContainer().subscribeToEvents { list ->
            if (view == null) return@subscribeToEvents
            events.clear()
            // Only events whose isVisible is true are kept; null entries and hidden events are
            // dropped.
            if(list.isNotEmpty()){
                events.clear()
                for (i in list.indices)
                    if (list[i]?.isVisible.orFalse())
                        list[i]?.let { events.add(it) }
            }
            binding.filter.totalEventsTextView.text = events.size.toString()
            val hasNoEvents = events.isEmpty()
            binding.noDataTextView.setVisible(hasNoEvents)
            // Grid lines are switched on when data exists; this callback never switches them back
            // off.
            if (!hasNoEvents) {
                binding.barChart.axisLeft.setDrawGridLines(true)
            }
            eventsLoaded = true
            // Each callback checks the other flags, so refreshAll runs once all three sources have
            // loaded, and on every later update of any of them.
            if (membersLoaded && petsLoaded) refreshAll()
        }

        DogLogApplication.getGroupContainer().subscribeToMembers { list ->
            if (view == null) return@subscribeToMembers
            users.clear()
            users.addAll(list)
            cacheUserNames(users)
            membersLoaded = true
            if (eventsLoaded && petsLoaded) refreshAll()
        }

        DogLogApplication.getGroupContainer().subscribeToPets(object : GroupContainer.SubscriptionListener<Pet> {
            override fun onChange(petList: List<Pet>) {
                if (getPackActivity() == null || view == null) return
                pets.clear()
                pets.addAll(petList)
                getPackActivity()?.setPets(pets)
                // The host always receives the first pet, while the fragment only preselects a pet
                // when there is exactly one; with several pets it starts at all pets and shows the
                // pet filter row.
                if (pets.isNotEmpty()) getPackActivity()?.selectedPet = pets[0]
                binding.filter.petLayout.setVisible(pets.size > 1)
                selectedPet = if (petList.size == 1) pets.firstOrNull() else null
                petsLoaded = true
                if (eventsLoaded && membersLoaded && petsLoaded) refreshAll()
            }
        })

        // Custom actions do not gate refreshAll; only enabled actions are kept for the event
        // chooser and weekly chart.
        DogLogApplication.getGroupContainer().subscribeToCustomActions { list ->
            customActions.clear()
            list.forEach { if (it?.enabled!!) customActions.add(it) }
        }
    }

    private fun loadCreatedDate() {
        computeDaysSince(DogLogApplication.getGroupContainer().dateCreated)
    }

    /**
     * Users without a name are left out, so they never appear in the caregiver chooser or match a
     * filter key.
     */
    private fun cacheUserNames(list: List<UserData>) {
        userNames.clear()
        list.forEach { user -> user.name?.let { userNames[user.uid] = it } }
    }

    private fun subscribeLegend() {
        // Collects the legend's string children into legendItems; non-string values are skipped.
        ContentSync.getInstance().loadLegend { content -> content.children.mapNotNullTo(legendItems) { it.value as? String } }
    }

    // --- Chart population ---

    private fun refreshAmountEvents() {
        // Defaults to "All" when no pet is chosen; the displayed time period, uppercased, must
        // match a TimePeriod constant name because valueOf throws otherwise.
        val petName = selectedPet?.name ?: "All"
        val caregiverName = binding.filter.caregiverType.text.toString()
        val eventType = binding.filter.eventTypeTextView.text.toString()
        val timePeriod = TimePeriod.valueOf(binding.filter.timePeriodTextView.text.toString().uppercase())

        // The copy gives the background build a fixed list while subscription callbacks may clear
        // and refill events.
        val eventsSnapshot = ArrayList(events)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val chart = EventChartFactory.instance.buildFrequencyChart(
                eventsSnapshot,
                findFilterKey(caregiverName),
                petName,
                eventType,
                selectedCustomAction,
                timePeriod,
                daysSinceCreated,
            )
            withContext(Dispatchers.Main) { bindAmountData(chart) }
        }
    }

    private fun refreshPremiumChart() {
        // Empties the chart first so stale bars never remain behind a placeholder or a pending
        // rebuild.
        BarChartHelper.populateChart(binding.premiumChart, BarData(emptyList()), emptyList(), false)

        val petName = selectedPet?.name
        // Non-premium users see only the generic title with prompt and placeholder hidden.
        if (!isPremium()) {
            binding.timesOfEvent.text = getString(R.string.timesOfEvents)
            binding.selectPerAndEventDataTextView.hide()
            binding.premiumChartPlaceholderImageView.hide()
            return
        }

        // The weekly chart needs one specific pet; otherwise the selection prompt and placeholder
        // are shown.
        if (petName == null || isAllPets()) {
            binding.timesOfEvent.text = getString(R.string.timesOfEvents)
            binding.selectPerAndEventDataTextView.show()
            binding.premiumChartPlaceholderImageView.show()
            return
        }

        val eventType = binding.filter.eventTypeTextView.text.toString()
        val caregiverName = binding.filter.caregiverType.text.toString()
        binding.timesOfEvent.text = getString(R.string.timesOfEventsArgs, eventType)

        val eventsSnapshot = ArrayList(events)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val chart = EventChartFactory.instance.buildWeeklyChart(
                eventsSnapshot,
                findFilterKey(caregiverName),
                petName,
                eventType,
                customActions,
            )
            withContext(Dispatchers.Main) {
                if (chart.totalEventsCount == 0) binding.selectPerAndEventDataTextView.show() else binding.selectPerAndEventDataTextView.hide()
                binding.premiumChartPlaceholderImageView.hide()
                chart.barData.setValueFormatter(object : ValueFormatter() {
                    // Zero bars get no label, and other values print as whole numbers, e.g. 3.0
                    // shows as "3".
                    override fun getFormattedValue(value: Float) = if (value == 0f) "" else value.toInt().toString()
                })
                BarChartHelper.populateChart(binding.premiumChart, chart.barData, chart.sectionsName, false)
            }
        }
    }

    private fun refreshMeasurementChart() {
        val petName = selectedPet?.name ?: "All"
        val eventType = binding.filter.eventTypeTextView.text.toString()
        val measurement = getMeasurementText()
        val unit = getUnitText()
        val caregiverName = binding.filter.caregiverType.text.toString()
        val timePeriod = TimePeriod.valueOf(binding.filter.timePeriodTextView.text.toString().uppercase())

        // Filter values are read before this check, but nothing is built unless one pet is
        // selected, the event filter is not "All" and the measurement and unit choices are
        // complete.
        if (hasNoPet() || isAllPets() || !canRefreshMeasurementChart()) return showMeasurementPlaceholder()

        val eventsSnapshot = ArrayList(events)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val chart = EventChartFactory.instance.buildMeasurementChart(
                eventsSnapshot,
                findFilterKey(caregiverName),
                petName,
                eventType,
                selectedCustomAction,
                timePeriod,
                measurement,
                unit,
                legendItems.toList(),
            )
            withContext(Dispatchers.Main) {
                // An empty unit falls back to the measurement name, e.g. unit "" with measurement
                // "Duration" gives "Duration", which the title then shows as "Minutes".
                val effectiveUnit = unit.ifEmpty { measurement }
                updateMeasurementTitle(effectiveUnit, eventType)
                updateMeasurementSummary(chart.averageEvents, effectiveUnit, eventType)
                bindMeasurementData(chart)
            }
        }
    }


    // --- Filter UI helpers ---

    private fun refreshAll() { refreshAmountEvents(); refreshPremiumChart(); refreshMeasurementView() }

    /**
     * Decides whether the measurement filters apply: no pet or "All" hides them; weight and
     * temperature are open to everyone; other event types need premium, otherwise the locked state
     * is shown.
     */
    private fun refreshMeasurementView() {
        val petName = selectedPet?.name
        val caregiverName = binding.filter.caregiverType.text.toString()
        val eventType = binding.filter.eventTypeTextView.text.toString()
        when {
            petName == null || isAllPets() -> { hideFilterLayouts(); showMeasurementPlaceholder() }
            isWeightOrTemperature(eventType) -> applyFilters(findEventType(eventType), caregiverName, petName, eventType)
            isPremium() -> applyFilters(findEventType(eventType), caregiverName, petName, eventType)
            else -> showPremiumMeasurementLocked()
        }
    }



    private fun applyFilters(type: EventType, caregiverText: String, petName: String, eventType: String) {
        // The measurement list is recomputed only when nothing is chosen or the field still shows
        // the premium label; the unit list only when no unit is chosen and measurements exist.
        if (binding.filter.measurementTextView.length() == 0 || isPremiumFilter(binding.filter.measurementTextView.text.toString()))
            updateMeasurementFilter(type, caregiverText, petName, eventType)
        if (binding.filter.unitsTypeTextView.length() == 0 && measurementNames.isNotEmpty())
            updateUnitFilter(type, caregiverText, petName, eventType)
        refreshMeasurementChart()
    }




    /**
     * Clearing both texts and lists makes the next applyFilters recompute measurements and units
     * from scratch for the new pet or event.
     */
    private fun resetFilters() {
        binding.filter.measurementTextView.text = ""
        binding.filter.unitsTypeTextView.text = ""
        measurementNames = emptyList()
        unitNames = emptyList()
    }

    // --- Dialog choosers ---

    private fun showPetChooser() {
        // Index 0 is "All", so pet positions are offset by one in the click handler.
        val names = mutableListOf("All").apply { addAll(pets.map { it.name }) }
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_pets_chooser_title)
            .setItems(names.toTypedArray()) { _, which ->
                if (which == 0) loadCreatedDate() else computeDaysSince(pets[which - 1].dateCreated)
                // getOrNull(-1) yields null for "All", clearing the pet selection; the host's
                // selected pet is only changed for a real pet.
                selectedPet = pets.getOrNull(which - 1)
                binding.filter.petTextView.text = names[which]
                if (which != 0) getPackActivity()?.selectedPet = pets[which - 1]
                resetFilters(); refreshAll()
            }.show()
    }

    private fun showEventChooser() {
        // Keys keep insertion order, so the dialog lists them in the order buildEventsFilterData
        // added them.
        val eventMap = buildEventsFilterData()
        val names = eventMap.keys.toTypedArray()
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_event_chooser_title)
            .setItems(names) { _, which ->
                val name = names[which]
                // Picking a premium-labelled entry opens the premium screen and leaves the current
                // filter unchanged.
                if (!ensurePremiumAccess(name)) return@setItems
                binding.filter.eventTypeTextView.text = name
                // Built-in event types map to null, so only custom actions set
                // selectedCustomAction.
                selectedCustomAction = eventMap[name]
                resetFilters(); refreshAll()
            }.show()
    }

    private fun showMeasurementChooser() {
        val names = measurementNames.toTypedArray()
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_event_measurements_chooser_title)
            .setItems(names) { _, which ->
                binding.filter.measurementTextView.text = names[which]
                // Clearing the unit forces applyFilters to rebuild the unit list for the new
                // measurement.
                binding.filter.unitsTypeTextView.text = ""
                refreshMeasurementView()
            }.show()
    }

    private fun showUnitChooser() {
        val names = unitNames.toTypedArray()
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_event_units_chooser_title)
            .setItems(names) { _, which ->
                binding.filter.unitsTypeTextView.text = names[which]
                refreshMeasurementView()
            }.show()
    }

    private fun showTimePeriodChooser() {
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_time_period_chooser_title)
            .setItems(R.array.graph_time_period) { _, which ->
                binding.filter.timePeriodTextView.text = resources.getStringArray(R.array.graph_time_period)[which]
                refreshAll()
            }.show()
    }

    private fun showCaregiverChooser() {
        val nameList = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        nameList.add("All")
        // Names follow the map's iteration order; the picked name is turned back into a uid by
        // findFilterKey.
        userNames.keys.forEach { nameList.add(userNames[it]) }
        AlertDialog.Builder(requireContext()).setTitle(R.string.graph_caregiver_chooser_title)
            .setAdapter(nameList) { _, which -> binding.filter.caregiverType.text = nameList.getItem(which); refreshAll() }.show()
    }



    private fun toggleBottomSheet() {
        // Any state other than expanded counts as closed, so the toggle opens it; the arrow turns
        // to 90 when opening and 270 when closing.
        val visible = bottomSheet.state == BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.state = if (visible) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_EXPANDED
        binding.ivArrowFilter.rotation = if (visible) 270f else 90f
    }

    // --- Export dialog ---

    private fun showExportDialog(listener: Dialogs.TextCallback) {
        val context =   requireContext()
        // Offline devices get a notice and no dialog.
        if (showNoInternetIfOffline(context)) return

        val emailTextView = layoutInflater.inflate(R.layout.dialog_export_report, null)
        val emailEditText = emailTextView.findViewById<EditText>(R.id.email_report)!!

        AlertDialog.Builder(context)
            .setView(emailTextView)
            .setMessage(R.string.stats_export_message)
            .setPositiveButton(getString(R.string.action_confirm)) { _, _ -> listener.onText(emailEditText.text.toString().trim()) }
            .setNegativeButton(getString(R.string.action_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    // --- UI state helpers ---

    private fun clearCharts() {
        BarChartHelper.styleBarChart(binding.barChart)
        // Measurement values are drawn inside the bars instead of above them.
        BarChartHelper.styleBarChart(binding.measurementAnalysisChart.apply { setDrawValueAboveBar(false) })
        BarChartHelper.styleBarChart(binding.premiumChart)
    }

    private fun updateMeasurementTitle(unit: String, eventType: String) {
        // Poop events are titled by stool quality regardless of unit, and "Duration" is shown as
        // minutes; an empty result uses the plain title.
        val displayUnit = when {
            eventType.equals(EventType.POOP.name, ignoreCase = true) -> "Stool Quality"
            unit == "Duration" -> "Minutes"
            else -> unit
        }
        binding.measurementAnalysisTitle.text = if (displayUnit.isNotEmpty())
            getString(R.string.stats_measurement_analysis_with_unit, displayUnit)
        else
            getString(R.string.stats_measurement_analysis)
    }

    private fun updateMeasurementSummary(total: Float, unit: String, eventType: String) {
        // Poop charts show the numbered legend instead of an average; every other type shows the
        // average and hides the legend.
        val isPoop = eventType.equals(EventType.POOP.name, ignoreCase = true)
        showMeasurementAverage(!isPoop, total, unit)
        updateLegend(isPoop)
    }

    private fun bindMeasurementData(chart: BarChartData) {
        BarChartHelper.populateChart(binding.measurementAnalysisChart, chart.barData, chart.sectionsName, true)
        // A missing bar data object counts as empty, like zero entries.
        val isEmpty = (chart.barData?.entryCount ?: 0) == 0
        if (isEmpty) binding.selectMeasurementDataTextView.text = getString(R.string.no_events_logged)
        binding.selectMeasurementDataTextView.setVisible(isEmpty)
        binding.chartPlaceholderImageView.hide()
    }

    private fun bindAmountData(chart: BarChartData) {
        BarChartHelper.populateChart(binding.barChart, chart.barData, chart.sectionsName, true)
        binding.avgTextView.text = buildAverageText(chart.averageEvents, null)
        // The label is "Events" when the event filter is "All", otherwise the event name plus "s",
        // e.g. "Walk" becomes "Walks".
        val eventType = if (isAllPets()) "Events" else "${binding.filter.eventTypeTextView.text}s"
        binding.noDataTextView.setVisible(chart.barData.entryCount == 0)
        binding.filter.totalEventsTextView.text = chart.totalEventsCount.toString()
        binding.filter.totalEventsKeyTextView.text = String.format(getString(R.string.stats_total_logged_format), eventType)
        val timePeriodName = TimePeriod.valueOf(binding.filter.timePeriodTextView.text.toString().uppercase()).description
        binding.barChartDescriptionTextView.text = String.format(getString(R.string.stats_by_format), eventType, timePeriodName)
    }

    private fun showPremiumMeasurementLocked() {
        // Shows the measurement row with the premium label so a tap is routed to the premium
        // screen, and hides the unit row.
        setFilterVisibility(binding.filter.measurementTypeLayout, binding.filter.measurementDecor,
            binding.filter.measurementTextView, true, getString(R.string.premium))
        setFilterVisibility(binding.filter.unitTypeLayout, binding.filter.unitDecor, null, visible = false, text = null)
        showMeasurementPlaceholder()
    }

    private fun updateMeasurementFilter(type: EventType, caregiver: String, pet: String, eventType: String) {
        // The measurement row is shown only with more than one option; with a single option the
        // row stays hidden and getMeasurementText uses that option directly.
        measurementNames = EventChartFactory.instance.getAvailableUnits(events, findFilterKey(caregiver), pet, eventType, type.ordinal, selectedCustomAction)
        setFilterVisibility(binding.filter.measurementTypeLayout, binding.filter.measurementDecor,
            binding.filter.measurementTextView, measurementNames.size > 1, measurementNames.firstOrNull())
        // Units are hidden here and re-shown only by updateUnitFilter once a measurement is known.
        setFilterVisibility(binding.filter.unitTypeLayout, binding.filter.unitDecor, null, visible = false, text = null)
    }

    private fun updateUnitFilter(type: EventType, caregiver: String, pet: String, eventType: String) {
        // Units depend on the measurement resolved by getMeasurementText, so this must run after
        // updateMeasurementFilter.
        unitNames = EventChartFactory.instance.getQuantityUnits(events, findFilterKey(caregiver), pet, eventType, type.ordinal, getMeasurementText(), selectedCustomAction)
        setFilterVisibility(binding.filter.unitTypeLayout, binding.filter.unitDecor,
            binding.filter.unitsTypeTextView, unitNames.size > 1, unitNames.firstOrNull())
    }

    private fun setFilterVisibility(layout: View, decor: View, textView: TextView?, visible: Boolean, text: String?) {
        if (visible) {
            layout.show(); decor.show()
            // A null or blank text leaves the existing text in place.
            if (!text.isNullOrBlank()) textView?.text = text
        } else {
            layout.hide(); decor.hide()
        }
    }

    private fun hideFilterLayouts() {
        binding.filter.measurementTypeLayout.hide(); binding.filter.measurementDecor.hide()
        binding.filter.unitTypeLayout.hide(); binding.filter.unitDecor.hide()
    }

    private fun isWeightOrTemperature(eventType: String) =
        eventType.equals(EventType.WEIGHT.name, true) || eventType.equals(EventType.TEMPERATURE.name, true)
    private fun isPremiumText(text: String) = text.contains(getString(R.string.premium))
    private fun isPremiumFilter(text: String) = isPremiumText(text)
    private fun isPremium() = AppPreferences.instance.isPackPremiumState()
    /**
     * Vaccine and blood glucose are locked only for non-premium packs.
     */
    private fun isPremiumEventType(id: Int) = !isPremium() && (id == EventType.VACCINE.ordinal || id == EventType.BLOOD_GLUCOSE.ordinal)
    private fun hasNoPet() = selectedPet == null
    /**
     * True when the event-type filter reads "All", ignoring case.
     */
    private fun isAllPets() = binding.filter.eventTypeTextView.text.toString().equals("All", true)
    private fun getMeasurementText() = if (measurementNames.size == 1) measurementNames[0] else binding.filter.measurementTextView.text.toString()
    private fun getUnitText() = if (unitNames.size == 1) unitNames[0] else binding.filter.unitsTypeTextView.text.toString()
    /**
     * True when there are no measurements at all, or when a measurement is fixed or chosen and a
     * unit is also settled.
     */
    private fun canRefreshMeasurementChart() = measurementNames.isEmpty() || ((measurementNames.size == 1 || binding.filter.measurementTextView.length() > 0) && hasUnitSelected())
    /**
     * A unit counts as settled when there are none, exactly one, or one is entered.
     */
    private fun hasUnitSelected() = unitNames.isEmpty() || unitNames.size == 1 || binding.filter.unitsTypeTextView.length() > 0

    /**
     * Returns false for premium-labelled text after opening the premium screen, or showing an
     * error when detached from a context; true lets the caller continue.
     */
    private fun ensurePremiumAccess(current: String): Boolean {
        if (isPremiumText(current)) {
            context?.let { Navigator.getInstance().openPremium(it) } ?: showMessage(this, getString(R.string.something_went_wrong))
            return false
        }
        return true
    }

    private fun updateLegend(visible: Boolean) {
        if (visible) {
            binding.measurementLegendTextView.text = buildLegendText(); binding.measurementLegendTextView.show()
        } else {
            binding.measurementLegendTextView.hide()
        }
    }

    /**
     * Numbers items from 1 with two per line, e.g. A, B, C gives "1 - A   2 - B" then "3 - C" on
     * the next line, with no separator after the last item.
     */
    private fun buildLegendText(): String {
        val builder = StringBuilder()
        legendItems.forEachIndexed { index, item ->
            val number = index + 1
            builder.append("$number - $item")
            when {
                number % 2 == 0 && index < legendItems.size - 1 -> builder.append("\n")
                index < legendItems.size - 1 -> builder.append("   ")
            }
        }
        return builder.toString()
    }

    private fun buildAverageText(avg: Float, unit: String?): SpannableString {
        val formatted = if (unit.isNullOrEmpty())
            getString(R.string.stats_average, formatQuantity(avg))
        else
            getString(R.string.stats_average, formatQuantity(avg) + " " + unit)
        // Bolds the first eight characters of the formatted string.
        return SpannableString(formatted).apply { setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }





    /**
     * Starts with the "All" entry, then for each category in enum order adds its built-in event
     * types, except SPARE and EVENT, followed by that category's custom actions; a repeated name
     * keeps its first position but takes the later value.
     */
    private fun buildEventsFilterData(): LinkedHashMap<String, CustomAction?> {
        val map = LinkedHashMap<String, CustomAction?>()
        map[getString(R.string.graph_events_all)] = null
        for (category in ActionCategoryType.values()) {
            for (entry in EventType.values()) {
                if (entry != EventType.SPARE && entry != EventType.EVENT && entry.eventCategory == category) {
                    // Non-premium packs see " - Premium" appended, which ensurePremiumAccess later
                    // detects.
                    map[getString(entry.nameStringRes) + if (isPremiumEventType(entry.ordinal)) " - Premium" else ""] = null
                }
            }
            for (action in customActions) {
                if (action.categoryEnum == category) map[action.name] = action
            }
        }
        return map
    }

    private fun showMeasurementPlaceholder() {
        binding.measurementAnalysisTitle.text = getString(R.string.stats_measurement_analysis)
        binding.chartPlaceholderImageView.show()
        binding.selectMeasurementDataTextView.text = getString(R.string.stats_select_event_pet_measurement)
        binding.selectMeasurementDataTextView.show()
        binding.measurementAnalysisAvgTextView.hide()
        binding.measurementLegendTextView.hide()
        // Also clears the measurement chart so no earlier bars remain under the placeholder.
        BarChartHelper.populateChart(binding.measurementAnalysisChart, BarData(emptyList()), emptyList(), false)
    }

    private fun computeDaysSince(createdAt: Long) {
        // The stored value is treated as seconds and converted to milliseconds.
        val diff = System.currentTimeMillis() - createdAt * 1000
        // Whole days are truncated, then one is added, e.g. 2 days 3 hours gives 3.
        daysSinceCreated = TimeUnit.MILLISECONDS.toDays(diff) + 1f
    }

    /**
     * "All" passes through unchanged; a display name matched case-insensitively becomes that
     * user's uid, the first match winning; an unknown name gives an empty key.
     */
    private fun findFilterKey(displayName: String): String {
        if (displayName.equals("All", true)) return "All"
        for (entry in userNames.entries) {
            if (entry.value.equals(displayName, true)) return entry.key
        }
        return ""
    }

    /**
     * Matches the displayed, localized name exactly and falls back to EVENT when nothing matches,
     * as for custom actions.
     */
    private fun findEventType(filter: String): EventType {
        for (entry in EventType.values()) {
            if (entry.nameStringRes != 0 && getString(entry.nameStringRes) == filter) return entry
        }
        return EventType.EVENT
    }

    private fun showMeasurementAverage(show: Boolean, value: Float, unit: String) {
        if (show) {
            // Replaces the unit with its paired display label from measurementUnits when one
            // exists, otherwise shows it as is.
            val displayUnit = EventChartFactory.instance.measurementUnits.find { it.first == unit }?.second ?: unit
            binding.measurementAnalysisAvgTextView.text = buildAverageText(value, displayUnit)
            binding.measurementAnalysisAvgTextView.show()
        } else {
            binding.measurementAnalysisAvgTextView.hide()
        }
    }

}
