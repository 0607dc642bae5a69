/*
 * Runs a screen for creating, viewing or editing one reminder, which fires either at a chosen date
 * and time or a set amount of time after a chosen pet event. Setup reads the intent extras and
 * fills the form from any passed reminder. It then subscribes to pets, events, custom actions and
 * stored reminder data, whose callbacks refill the choosers. The mutable calendar field is shared:
 * the date and time pickers write it, and buildReminder reads it in specific-time mode. Saving
 * resolves the chosen event from eventsByName, builds a fresh Reminder, and inserts or updates it.
 * For a time-since-event reminder it may also register reminder data for that event before the
 * activity finishes.
 */
package com.pelnotra.dog.ui.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.pelnotra.dog.ui.activity.BaseActivity
import com.google.gson.Gson
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.ActionDetails
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.Pet
import com.pelnotra.dog.domain.model.reminder.LeadTime
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.ReminderData
import com.pelnotra.dog.domain.model.reminder.ReminderStatus
import com.pelnotra.dog.domain.model.reminder.ReminderType
import com.pelnotra.dog.domain.model.reminder.RepeatType
import com.pelnotra.dog.domain.model.reminder.TimeIntervals
import app.util.Dialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl
import com.pelnotra.dog.ui.controller.ControllerReminder
import app.dog.sync.DatabaseProvider
import app.dog.sync.DatabaseRepository
import app.ui.eventutil.AnalyticsLogger
import app.ui.eventutil.DateFormatter
import app.ui.eventutil.KeyboardUtils
import app.ui.eventutil.KeyboardUtils2
import app.ui.eventutil.NetworkChecker
import app.ui.eventutil.TimeFormatHelper
import android.widget.Toast
import app.ui.eventutil.animateVisibility
import app.ui.eventutil.getEventTitle
import app.ui.eventutil.orFalse
import app.ui.eventutil.setEnabledState
import app.ui.eventutil.setVisible
import app.ui.eventutil.show
import app.ui.eventutil.syncReminderEvents
import app.ui.eventutil.toCalendar
import app.ui.eventutil.toCalendarField
import app.ui.eventutil.toReminderData
import binding.CreateReminderBinding
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * Two modes share one form: the radio group shows dateTimeGroup for a specific time or
 * timeSinceEventGroup for time since an event, and that visibility later decides the saved type
 * and repeat.
 */
class CreateReminderActivity : BaseActivity() {

    /**
     * Only assigned in getLayoutRes; every other method reads it.
     */
    private lateinit var binding: CreateReminderBinding

    /**
     * True while the form accepts input; set from the editable_json extra or by enterEditMode.
     */
    private var editable = false
    /**
     * Holds the date and hour/minute picked for specific-time reminders; buildReminder stores this
     * same instance, not a copy.
     */
    private val calendar = DateFormatter.currentCalendar()
    private val pets = mutableListOf<Pet>()
    /**
     * Display title paired with its event, deduplicated by title; filled by updateEventOptions and
     * searched by label text in findSelectedEvent.
     */
    private val eventsByName = mutableListOf<Pair<String, Event>>()
    private var events: List<Event> = ArrayList()
    private var customActions: List<CustomAction> = ArrayList()
    private var reminderData: List<ReminderData> = ArrayList()
    private val reminderTimeCalculator: ControllerReminder = ControllerReminderImpl

    private var reminder: Reminder? = null
    /**
     * Set only when no reminder_json extra is present, which selects insert rather than update on
     * save.
     */
    private var isNew: Boolean = false

    private var event: Event? = null
    private var pet: Pet? = null
    /**
     * Lead time chosen in the lead-time dialog, saved unchanged into the reminder.
     */
    private var leadTime: LeadTime? = null
    /**
     * Delay in minutes for time-since-event reminders; it also gates isFormValid in that mode.
     */
    private var amountTime: LeadTime? = null
    private var repeatType: RepeatType = RepeatType.NEVER
    private var groupId: String? = null

    override fun getLayoutRes(): View {
        binding = CreateReminderBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Save starts disabled until updateSaveButton finds a title and, in time-since-event mode, a
     * pet, an amount and an event. The radio listener is attached last, so the checked state set
     * while populating does not reach onRadioChanged.
     */
    override fun initialization() {
        setSaveEnabled(false)
        readIntentExtras()

        binding.cancelButton.onDebouncedClick { confirmExit() }
        binding.backButton.onDebouncedClick { onBackPressed() }
        binding.saveButton.onDebouncedClick { saveReminder() }
        binding.editButton.onDebouncedClick { enterEditMode() }

        binding.llCurrentDate.onDebouncedClick { showDatePicker() }
        binding.txtDate.onDebouncedClick { showDatePicker() }
        binding.llCurrentTime.onDebouncedClick { showTimePicker() }
        binding.txtTime.onDebouncedClick { showTimePicker() }
        binding.llRepeats.onDebouncedClick { showRepeatDialog() }

        binding.txtLeadTime.onDebouncedClick { showLeadTimePicker() }
        binding.llLeadTime.onDebouncedClick { showLeadTimePicker() }
        binding.etReminderTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateSaveButton()
            }
        })

        // Runs after the title watcher is attached, so setting the title here already re-evaluates
        // the save button.
        populateForm()

        AnalyticsLogger.INSTANCE.logSimpleEvent("Open_Reminders")

        binding.llPet.onDebouncedClick { showPetChooser() }
        binding.llTimeSince.onDebouncedClick { showTimeSinceDialog() }
        binding.llEventType.onDebouncedClick { showEventChooser() }
        binding.titleSelectableRegion.onDebouncedClick {
            // The edit button is hidden only in editable mode, so tapping the title area raises
            // the keyboard only while editing.
            if (binding.editButton.isGone) {
                KeyboardUtils2.showSoftInput(this, binding.etReminderTitle)
            }
        }
        setFormEditable()
        loadPets()
        loadEvents()
        loadCustomActions()
        loadReminderData()
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onRadioChanged(checkedId)
        }
    }

    override fun onBackPressed() {
        // In edit mode, leaving asks to discard changes instead of closing right away.
        if (editable) {
            confirmExit()
        } else {
            super.onBackPressed()
        }
    }

    private fun updateSaveButton() {
        // A title is required in both modes; isFormValid adds the extra time-since-event checks.
        val isTitleValid = binding.etReminderTitle.text.toString().isNotEmpty()
        val isFormValid = isFormValid()
        setSaveEnabled(isTitleValid && isFormValid)
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("editable_json")) {
            editable = intent.getBooleanExtra("editable_json", false)
        }
        // With reminder_json the screen shows an existing reminder parsed by Gson and refreshed
        // from the database; without it the screen creates a new one.
        val json = intent.getStringExtra("reminder_json")
        if (json != null) {
            reminder = Gson().fromJson(json, Reminder::class.java)
            loadReminderAsync()
        } else {
            isNew = true
        }

        if (reminder != null && reminder?.id != 0) {
            loadReminderAsync()
        }
        if (intent.hasExtra("current_group_id")) {
            groupId = intent.getStringExtra("current_group_id")
        }
    }

    /**
     * Toggles every input together, blanks the notes hint in read-only mode, and then switches the
     * toolbar buttons to match.
     */
    private fun setFormEditable() {
        val views = listOf(
            binding.etReminderTitle,
            binding.txtDate, binding.txtTime, binding.llCurrentDate,
            binding.llCurrentTime, binding.txtRepeats, binding.llRepeats,
            binding.txtLeadTime, binding.llCurrentTime, binding.llLeadTime,
            binding.edNotes, binding.llPet, binding.llTimeSince,
            binding.llEventType, binding.radioGroup
        )
        views.forEach { it.setEnabledState(editable) }
        binding.rbSpecificTime.isClickable = editable
        binding.rbTimeSinceEvent.isClickable = editable
        binding.edNotes.hint =
            if (!editable) "" else getString(R.string.ed_notes)

        updateButtons()
    }

    /**
     * Reads the stored reminder by id on the IO dispatcher and replaces the parsed copy once it
     * arrives. buildReminder later takes dateCreatedTime from this field, so the stored record's
     * creation time is kept on update.
     */
    private fun loadReminderAsync() {
        lifecycleScope.launch {
            reminder?.let {
                val rem = withContext(Dispatchers.IO) {
                    DatabaseProvider.instance.partnerDao.getById(it.id.toLong())
                }
                reminder?.dateCreatedTime = rem.dateCreatedTime
                reminder = rem
            }
        }
    }


    /**
     * Copies the reminder's fields into the form, or shows the current date and time when there is
     * no reminder.
     */
    private fun populateForm() {
        var populated = false
        reminder?.let { rem ->
            binding.etReminderTitle.setText(rem.title)
            binding.edNotes.setText(rem.notes)

            rem.dateTimeRemid?.let { cal ->
                calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                binding.txtDate.text = DateFormatter.formatMonthDayYear(calendar)
                calendar.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY))
                calendar.set(Calendar.MINUTE, cal.get(Calendar.MINUTE))
            }

            updateRepeatText(rem)

            rem.leadTime?.let { lt ->
                leadTime = lt

                val intervals = resources.getStringArray(R.array.time_intervals_array)
                // A lead time with no interval falls back to the first label in the interval
                // array.
                val index = lt.intervals?.ordinal ?: 0
                var unit = intervals[index]
                // Adds a plural "s" for values above one; a value of 2 with label L shows "2 Ls",
                // while 1 shows "1 L".
                if (lt.reminderValue > 1) {
                    unit += "s"
                }
                binding.txtLeadTime.text = "${leadTime?.reminderValue} $unit"
            }

            binding.txtTime.text = DateFormatter.formatClockTime(calendar)

            updateSaveButton()

            applyReminderType(rem.type == ReminderType.SPECIFIC_TIME)

            // The time-since amount is restored only for EVERY_TIME reminders, the repeat type
            // buildReminder forces in time-since-event mode.
            if (rem.repeatType == RepeatType.EVERY_TIME && rem.amountTime != null) {
                amountTime = rem.amountTime
                updateLeadTimeLabel(rem.amountTime!!)
            }
            populated = true
        }

        if (!populated) {
            setDefaultDateTime()
        }
    }

    /**
     * Splits a minute count into hours and minutes using integer division and remainder; 135 shows
     * "2 h 15 min".
     */
    private fun updateLeadTimeLabel(amountTime: LeadTime) {
        val hours = amountTime.reminderValue / 60
        val minutes = amountTime.reminderValue % 60
        binding.tvTimeSinceEventInnerTitle.text = String.format("%s h %s min", hours, minutes)
        binding.tvTimeSinceEventInnerTitle.setTextColor(ContextCompat.getColor(this, R.color.color_black))
    }

    /**
     * Picks the repeat type from the current radio state before labelling it. EVERY_TIME with
     * specific time checked becomes NEVER, and NEVER with time-since checked becomes EVERY_TIME.
     * Any other case takes the reminder's own repeat type, or NEVER when it has none.
     */
    private fun updateRepeatText(reminder: Reminder) {
        val isSpecificTime =
            repeatType == RepeatType.EVERY_TIME && binding.rbSpecificTime.isChecked
        val isTimeSinceEvent =
            repeatType == RepeatType.NEVER && binding.rbTimeSinceEvent.isChecked
        if (isSpecificTime) {
            repeatType = RepeatType.NEVER
        } else if (isTimeSinceEvent) {
            repeatType = RepeatType.EVERY_TIME
        } else {
            repeatType = reminder.repeatType ?: RepeatType.NEVER
        }

        // Resolved lazily: the array is only indexed when its label is shown
        val repeats by lazy { resources.getStringArray(R.array.repeats_array) }
        val repeatLabel by lazy { repeats[repeatType.ordinal] }
        // EVERY_TIME gets its own string; any other type is looked up in repeats_array by enum
        // ordinal.
        val repeatText =
            if (repeatType == RepeatType.EVERY_TIME) getString(R.string.everyTime) else repeatLabel

        binding.txtRepeats.text = repeatText
    }

    private fun setDefaultDateTime() {
        // Resets the shared calendar to now, so saving without touching the pickers uses the
        // moment the form opened.
        calendar.time = Calendar.getInstance().time
        binding.txtDate.text = DateFormatter.formatMonthDayYear(calendar)
        binding.txtTime.text = DateFormatter.formatClockTime(calendar)
    }

    private fun showTimePicker() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val is24Hour = TimeFormatHelper.is24Hour()
        // The picker opens on the calendar's current hour and minute and writes the choice back
        // into that calendar.
        val timePickerDialog = TimePickerDialog(this, { _, i, i1 ->
            calendar.set(Calendar.HOUR_OF_DAY, i)
            calendar.set(Calendar.MINUTE, i1)
            binding.txtTime.text = DateFormatter.formatClockTime(calendar)
        }, hour, minute, is24Hour)

        timePickerDialog.show()
    }

    private fun showDatePicker() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DATE)
        // Calendar months and DatePickerDialog months are both zero-based, so the month passes
        // through unchanged; setting y, m, d keeps the hour and minute already in the calendar.
        val datePicker = DatePickerDialog(this, { _, y, m, d ->
            calendar.set(y, m, d)
            binding.txtDate.text = DateFormatter.formatMonthDayYear(calendar)
            updateSaveButton()
        }, year, month, day)

        datePicker.show()
    }

    private fun showRepeatDialog() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        // The selected row index becomes the RepeatType ordinal, so the order of repeats_array
        // must match the enum order.
        Dialogs.createRepeatsDialog(this, { _, i ->
            repeatType = RepeatType.values()[i]
            val titles = resources.getStringArray(R.array.repeats_array)
            binding.txtRepeats.text = titles[repeatType.ordinal]
            updateSaveButton()
        }, R.array.repeats_array).show()
    }

    private fun showLeadTimePicker() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        Dialogs.showCustomLeadDialog(this, leadTime) { lead, label ->
            leadTime = lead
            var timeUnitLabel = label
            // Same plural rule as populateForm: values above one get an "s" appended to the unit
            // label.
            if (lead.reminderValue > 1) {
                timeUnitLabel += "s"
            }
            binding.txtLeadTime.text = "${leadTime?.reminderValue} $timeUnitLabel"
            clearInputFocus()
        }.show()
    }

    private fun showTimeSinceDialog() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        // The result is always in minutes, so it is shown as hours and minutes and then rechecked
        // for save.
        showAmountOfTimeDialog(this, amountTime) { value, _ ->
            amountTime = value
            updateLeadTimeLabel(value)
            updateSaveButton()
            clearInputFocus()
        }
    }

    /** Lets the user enter hours and minutes and reports the total in minutes. */
    private fun showAmountOfTimeDialog(
        context: Context,
        time: LeadTime?,
        listener: Dialogs.LeadTimeCallback
    ) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_amount_of_time)
        // The dialog is sized to 90% of the screen width, with height wrapping its content.
        val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        val timeValueHour = dialog.findViewById<TextView>(R.id.tvTimeValueHour)!!
        val timeValueMinute = dialog.findViewById<TextView>(R.id.tvTimeValueMinute)!!
        // Prefills from the existing amount by splitting minutes into hours and minutes; with no
        // amount both fields start empty.
        timeValueHour.text = time?.let { (it.reminderValue / 60).toString() } ?: ""
        timeValueMinute.text = time?.let { (it.reminderValue % 60).toString() } ?: ""

        timeValueHour.onDebouncedClick {
            // Hour choices are limited to 0–23 and minute choices to 0–59.
            Dialogs.showNumberPickerDialog(context, null, 0, 23) { value ->
                timeValueHour.text = value.toString()
            }
        }
        timeValueMinute.onDebouncedClick {
            Dialogs.showNumberPickerDialog(context, null, 0, 59) { value ->
                timeValueMinute.text = value.toString()
            }
        }

        val btnSave = dialog.findViewById<Button>(R.id.btn_save)!!
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)!!
        btnSave.onDebouncedClick {
            val label = context.resources.getStringArray(R.array.time_intervals_array)[0]
            // A field counts as set only when it is non-empty and not "0", so both fields empty or
            // zero shows a toast and keeps the dialog open.
            if (!isTimeValueSet(timeValueHour) && !isTimeValueSet(timeValueMinute)) {
                Toast.makeText(this, getString(R.string.selectTimePlease), Toast.LENGTH_SHORT).show()
                return@onDebouncedClick
            }
            // Zero or missing hours contribute nothing. Hours "2" and minutes "15" give 135. Hours
            // "3" with no minutes gives 180. Hours "0" with minutes "5" gives 5.
            val hours = timeValueHour.text.toString().toIntOrNull()
            val hoursInMinutes = if (hours != null && hours > 0) hours * 60 else null
            val minutes = timeValueMinute.text.toString().toIntOrNull()
            val totalMinutes = if (minutes != null) {
                minutes + (hoursInMinutes ?: 0)
            } else {
                hoursInMinutes ?: return@onDebouncedClick
            }
            // The amount is always stored with the first TimeIntervals value and the first
            // interval label, as a plain minute count.
            listener.onLeadTime(LeadTime(totalMinutes, TimeIntervals.values()[0]), label)
            dialog.dismiss()
        }
        btnCancel.onDebouncedClick { dialog.dismiss() }
        dialog.show()
    }

    private fun isTimeValueSet(view: TextView): Boolean {
        return view.text.isNotEmpty() && view.text != "0"
    }

    /**
     * Rebuilds the event title list from events and customActions, and is called from both loaders
     * because titles depend on both. The rebuild is skipped only when an EVENT-type event exists,
     * there are no custom actions, and the first such event's one-time title is empty but not
     * null.
     */
    private fun updateEventOptions() {
        val petEvent =
            events.firstOrNull { it.displayType == EventType.EVENT.ordinal }
        val hasNoValidTitle =
            petEvent?.customActionOneTimeTitle?.isEmpty()

        val noEventsToDispay =
            events.none { it.displayType == EventType.EVENT.ordinal }
        if (noEventsToDispay || customActions.isNotEmpty() || !hasNoValidTitle.orFalse()) {
            val listEvents =
                mutableListOf<Pair<String, Event>>()
            for (e in events) {
                val title = e.getEventTitle(this, customActions)
                // Titles are deduplicated: the first event producing a title wins, and events with
                // a null title are left out.
                val exists = listEvents.any { title == it.first }
                if (!exists && title != null) {
                    listEvents.add(Pair(title, e))
                }

                // When viewing a time-since-event reminder, the event with the reminder's eventId
                // labels the event row.
                val shouldDisplay = reminder?.type?.isTimeSinceEvent().orFalse()
                if (shouldDisplay) {
                    if (e.eventId == reminder?.eventId) {
                        setEventTypeText(title)
                    }
                }
            }

            eventsByName.clear()
            eventsByName.addAll(listEvents)
        }
    }

    private fun showEventChooser() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        // Names are sorted for display, and the picked name is used only as label text;
        // findSelectedEvent matches it back to an event on save.
        val sorted = eventsByName.toMutableList().map { it.first }.sorted()
        AlertDialog.Builder(this)
            .setTitle(R.string.graph_event_chooser_title)
            .setItems(
                sorted.toTypedArray()
            ) { _, i ->
                setEventTypeText(sorted[i])
                updateSaveButton()
            }
            .show()
    }

    private fun showPetChooser() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.graph_pets_chooser_title)
            .setItems(
                pets.map { it.name }.toTypedArray()
            ) { _, i ->
                pet = pets[i]
                setPetNameText(pets[i].name)
                updateSaveButton()
            }
            .show()
    }

    /**
     * Specific-time mode is always valid here; time-since-event mode needs a pet, an amount and a
     * non-empty event label.
     */
    private fun isFormValid(): Boolean {
        var valid = true
        if (binding.rbTimeSinceEvent.isChecked) {
            if (pet != null && amountTime != null && ((binding.tvEventType.text?.length ?: 0) > 0)) {
                valid = true
            } else {
                valid = false
            }
        }
        return valid
    }

    private fun clearInputFocus() {
        binding.edNotes.clearFocus()
        binding.etReminderTitle.clearFocus()
    }

    private fun setSaveEnabled(enabled: Boolean) {
        // Colour and enabled state change together, so a disabled save button also looks grey.
        binding.saveButton.setTextColor(if (enabled) Color.WHITE else Color.GRAY)
        binding.saveButton.isEnabled = enabled
    }

    private fun setPetNameText(text: String) {
        binding.tvPet.text = text
        binding.tvPet.setTextColor(ContextCompat.getColor(this, R.color.color_black))
    }

    private fun setEventTypeText(text: String?) {
        binding.tvEventType.text = text
        binding.tvEventType.setTextColor(ContextCompat.getColor(this, R.color.color_black))
    }

    private fun loadPets() {
        // Nothing subscribes when there is no group container. With exactly one pet it is selected
        // and its row shown.
        DogLogApplication.getGroupContainer()?.subscribeToPets { pets ->
            if (pets.size == 1) {
                pet = pets.first()
                binding.llPet.show()
                pet?.name?.let { name -> setPetNameText(name) }
            }

            this.pets.clear()
            this.pets.addAll(pets.filterNotNull())
            // When editing, the pet whose id matches the reminder's petId becomes the selection
            // and replaces the single-pet default.
            reminder?.let {
                for (pet in this.pets)
                    if (pet.id == it.petId) {
                        this.pet = pet
                        pet.name?.let { name -> setPetNameText(name) }
                    }
            }

        }
    }

    private fun loadEvents() {
        DatabaseRepository.getInstance().loadEvents(groupId) {
            events = it
            updateEventOptions()
        }
    }

    private fun loadCustomActions() {
        DogLogApplication.getGroupContainer()?.subscribeToCustomActions { actions ->
            customActions = actions.filterNotNull().toMutableList()
            updateEventOptions()
        }
    }

    private fun loadReminderData() {
        DatabaseRepository.getInstance().loadReminders(groupId) {
            // Only the map values are kept, each cast to ReminderData; a value of another type
            // throws ClassCastException.
            reminderData = it.values.map { t -> t as ReminderData }.toMutableList()
        }
    }

    private fun saveReminder() {
        // Time-since-event reminders need a connection, because saveOrFinish may send reminder
        // data for the event. Without one, a dialog is shown and nothing is saved.
        if (binding.rbTimeSinceEvent.isChecked && !NetworkChecker.getInstance().isConnected(baseContext)) {
            Dialogs.showOkCallbackDialog(this,
                getString(R.string.no_internet_connection),
                getString(R.string.time_since_error)) {}
            return
        }
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        // The event must be resolved before buildReminder, which copies its ids and titles and
        // uses its date in time-since-event mode.
        event = findSelectedEvent()
        val rem = buildReminder()

        if (isNew) {
            DatabaseProvider.instance.partnerDao.insert(rem)
            reminderTimeCalculator.setUp(this, rem)
        } else {
            // An edited reminder whose computed alarm time is already past is marked INACTIVE
            // before the update is written.
            val timestamp = reminderTimeCalculator.calculateAlarmTime(rem)
            if (Calendar.getInstance().timeInMillis > timestamp) {
                rem.status = ReminderStatus.INACTIVE
            }
            reminderTimeCalculator.silentUpdateReminder(this, rem)
            syncReminderGroup(rem)
        }
        updateSaveButton()
        AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Reminder")
        saveOrFinish()
    }

    private fun saveOrFinish() {
        // In time-since-event mode, reminder data for the event is added only when the loaded list
        // lacks an equal entry. The activity finishes in that callback, so the progress dialog
        // covers the wait.
        val isTimeSinceEvent = binding.timeSinceEventGroup.isVisible
        if (isTimeSinceEvent && !reminderData.contains(event?.toReminderData())) {
            showProgress()
            DatabaseRepository.getInstance().addReminderData(groupId, event) {
                dismissProgress()
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Only reached for existing reminders, which always came with reminder_json, so the original
     * can be parsed again for comparison. Related events are synced only when the type, event
     * type, pet or custom action fields changed.
     */
    private fun syncReminderGroup(rem: Reminder) {
        val old = Gson().fromJson(
            intent.getStringExtra("reminder_json"),
            Reminder::class.java
        )
        if (rem.type != old.type ||
            rem.eventType != old.eventType ||
            rem.petId != old.petId ||
            rem.customActionId != old.customActionId ||
            rem.customActionName != old.customActionName
        ) {
            syncReminderEvents(
                listOf(old),
                DatabaseProvider.instance.partnerDao.getAllForPack(groupId)
            )
        }
    }

    /**
     * Builds a new Reminder from the form on every save and does not modify the reminder passed
     * in.
     */
    private fun buildReminder(): Reminder {
        val rem = Reminder()
        rem.title = binding.etReminderTitle.text.toString()
        applyDateTime(rem)
        // Time-since-event reminders are always saved as EVERY_TIME, whatever the repeat row
        // showed.
        rem.repeatType = if (binding.dateTimeGroup.isVisible) repeatType else RepeatType.EVERY_TIME
        rem.leadTime = leadTime
        rem.amountTime = amountTime
        rem.notes = binding.edNotes.text.toString()
        rem.packid = groupId
        // New reminders are stamped with the current time; edited ones keep the creation time of
        // the loaded reminder.
        rem.dateCreatedTime = if (isNew) Calendar.getInstance() else reminder?.dateCreatedTime
        rem.type = ReminderType.fromBoolean(binding.dateTimeGroup.isVisible)
        event?.let {
            rem.eventId = it.eventId
            rem.eventType = it.displayType
            rem.customActionId = it.customActionId
            rem.customActionName = it.customActionOneTimeTitle
        }

        rem.petId = pet?.id

        // Runs last so the past-time check sees every field set above.
        reminderTimeCalculator.rebuildCheckIfPast(rem)
        return rem
    }

    private fun applyDateTime(rem: Reminder) {
        // In time-since-event mode the base is the chosen event's date, moved forward by
        // amountTime in the calendar field its interval maps to. With no event selected, the
        // stored date is null.
        val dateTimeForReminder =
            if (binding.timeSinceEventGroup.isVisible) event?.let { it.date.toCalendar() } else calendar
        if (binding.timeSinceEventGroup.isVisible) {
            dateTimeForReminder?.apply {
                amountTime?.let { lead ->
                    lead.intervals?.let {
                        add(it.toCalendarField(), lead.reminderValue)
                    }
                }
            }
        }
        rem.dateTimeRemid = dateTimeForReminder
    }

    private fun onRadioChanged(checkedId: Int) {
        val isSpecificTime = checkedId == R.id.rbSpecificTime
        applyReminderType(isSpecificTime)
    }

    /**
     * Keeps both radio buttons, both groups and the repeat row consistent with one flag. The
     * repeat row is tappable only in specific-time mode.
     */
    private fun applyReminderType(isSpecificTime: Boolean) {
        binding.rbSpecificTime.isChecked = isSpecificTime
        binding.rbTimeSinceEvent.isChecked = !isSpecificTime
        binding.dateTimeGroup.animateVisibility(isSpecificTime)
        binding.timeSinceEventGroup.animateVisibility(!isSpecificTime)
        if (!isSpecificTime) {
            binding.llRepeats.setOnClickListener(null)
        } else {
            binding.llRepeats.onDebouncedClick { showRepeatDialog() }
        }

        var repeatsTextSet = false

        // A reminder with a repeat type is labelled by updateRepeatText. Otherwise the label
        // defaults to the every-time text in time-since mode, or the first repeats_array entry for
        // a specific time.
        reminder?.let {
            if (it.repeatType != null) {
                repeatsTextSet = true
                updateRepeatText(it)
            }
        }

        if (!repeatsTextSet) {
            val repeats = resources.getStringArray(R.array.repeats_array)[0]
            val repeatText = if (!isSpecificTime) getString(R.string.everyTime) else repeats
            binding.txtRepeats.text = repeatText
        }
        if (pets.size == 1) {
            binding.llPet.show()
        }

        updateSaveButton()
    }

    private fun confirmExit() {
        KeyboardUtils.INSTANCE.hideKeyboard(this)
        Dialogs.showDiscardDialog(this, ActionDetails.CLOSE_REMINDER) { finish() }
    }

    private fun updateButtons(){
        // The toolbar title follows the mode: editable and new shows the create title, editable
        // shows the edit title, and read-only shows the plain reminder title.
        binding.toolbarTitle.text = getString(
            if(editable && isNew) R.string.ed_create_reminder
            else if (editable) R.string.ed_reminder
            else if(!editable) R.string.reminder else R.string.empty)
        // Cancel and save appear only while editing, and back and edit only while read-only.
        binding.cancelButton.setVisible(editable)
        binding.backButton.setVisible(!editable)
        binding.saveButton.setVisible(editable)
        binding.editButton.setVisible(!editable)
    }

    private fun enterEditMode() {
        // Entering edit mode happens once, enables the inputs, and enables save without running
        // the form checks.
        if (!editable) {
            editable = true
            setFormEditable()
            setSaveEnabled(true)
        }
    }

    /**
     * Finds the event whose display title equals the current event label, or returns null when
     * none matches. The matched Event inside eventsByName is changed in place: it gets the
     * selected pet's id and, for EVENT-type events without a one-time title, the name of its
     * custom action.
     */
    private fun findSelectedEvent(): Event? {
        val targetTuple = eventsByName.firstOrNull {
            it.first == binding.tvEventType.text
        }
        return if(targetTuple != null){
            targetTuple.second.petId = pet?.id
            with(targetTuple.second) {
                if (displayType == EventType.EVENT.ordinal) {
                    if (customActionOneTimeTitle.isNullOrEmpty()) {
                        val customActionName =
                            customActions.find { it.id == customActionId }?.name
                        customActionOneTimeTitle = customActionName
                    }
                }
                this
            }
        } else {
            null
        }
    }

}

/** Runs [action] on click, ignoring clicks within 400 ms of the previous click on the same view. */
private inline fun View.onDebouncedClick(crossinline action: () -> Unit) {
    // Each call creates its own map, so every registration keeps a separate click history keyed by
    // view id.
    val lastClickTimes = LinkedHashMap<Int, Long>()
    setOnClickListener { view ->
        val uptimeMillis = SystemClock.uptimeMillis()
        // A view with no earlier click compares against 0, so its first click normally runs.
        // SystemClock.uptimeMillis is unaffected by wall-clock changes.
        if (uptimeMillis - (lastClickTimes[view.id] ?: 0L) > 400L) {
            action()
        }
        // The time is recorded even for ignored clicks, so steady fast tapping stays ignored.
        // Clicks at 1000, 1300 and 1800 ms run, skip and run, because the third click comes 500 ms
        // after the second.
        lastClickTimes[view.id] = uptimeMillis
    }
}
