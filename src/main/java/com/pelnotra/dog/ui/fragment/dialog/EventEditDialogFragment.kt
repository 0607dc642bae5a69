/*
 * Lets the user edit an existing Event: it shows the event's date, time, comment and measured
 * value, and saves the edits as a new Event through a repository chosen by group type. `create`
 * stores the event in the arguments. `onViewCreated` builds the working `event` from that
 * argument, seeds `editTime` from its date, and runs `populateViews` to fill the views and attach
 * click listeners. The date, time and units pickers change `editTime` and `event`; the units
 * picker's result arrives in `onActivityResult`. The save and cancel listeners are set on the host
 * activity in `onCreate`, before any view exists. On save, the working copy is compared against
 * `eventArgument` to decide whether to write the event or just close.
 */
package com.pelnotra.dog.ui.fragment.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.PetInfo
import com.pelnotra.dog.ui.activity.pack.PackActivity
import com.pelnotra.dog.ui.fragment.BaseFragment
import app.chart.PetUnitConverter
import app.dog.sync.DatabaseRepository
import app.dog.sync.DogDataRepository
import app.ui.eventutil.DateFormatter
import app.ui.eventutil.InputValidators
import app.ui.eventutil.TimeFormatHelper
import app.ui.eventutil.addTextChangeListener
import app.ui.eventutil.glucoseLevelMessage
import app.ui.eventutil.getTextString
import app.ui.eventutil.hide
import app.ui.eventutil.hideFragmentKeyboard
import app.ui.eventutil.show
import app.ui.eventutil.showFragmentMessage
import app.ui.eventutil.toUnitsPickerValue
import binding.DialogEventEditAltBinding
import java.util.Calendar

class EventEditDialogFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the activity-level save and cancel
     * listeners check it for null so they do nothing while no view exists.
     */
    private var binding: DialogEventEditAltBinding? = null
    /**
     * Working copy changed by the pickers, the comment listener and saveEvent; assigned in
     * onViewCreated, so reading it earlier throws.
     */
    private lateinit var event: Event
    /**
     * Set to true only in onActivityResult when the glucose value or unit changes, and never set
     * back to false here; updateMeasureViews shows the glucose level message only while it is
     * true.
     */
    private var glucoseChanged: Boolean = false

    /**
     * Read from the arguments on every access and compared against `event` by the change checks;
     * null when the key is missing or holds something other than an Event.
     */
    private val eventArgument: Event?
        get() = arguments?.getSerializable("ARG_EVENT") as? Event

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val dialogBinding: DialogEventEditAltBinding
        get() = binding!!

    /**
     * Edited timestamp: the date picker sets year, month and day, while the time picker and
     * setEditTime set hour and minute; seconds and milliseconds keep the values loaded from the
     * event.
     */
    private lateinit var editTime: Calendar

    /**
     * Calendar.before is strict, so a time equal to now counts as not in the future.
     */
    private fun isNotInFuture(calendar: Calendar): Boolean = !Calendar.getInstance().before(calendar)

    private fun isCommentChanged(): Boolean = eventArgument?.comment != event.comment

    /**
     * Because the pickers change only date, hour and minute, picking a different time and then the
     * original one again makes this false.
     */
    private fun isDateChanged(): Boolean {
        val originalEvent = eventArgument ?: return false
        return editTime != DateFormatter.calendarFromSeconds(originalEvent.date)
    }

    /**
     * Save writes only when this holds; otherwise the save listener just closes the fragment.
     */
    private fun isEditTimeValid(): Boolean = !Calendar.getInstance().before(editTime)

    /**
     * Any difference in the eight weight, temperature or glucose fields counts as a change; with
     * no argument it reports none.
     */
    private fun hasMeasureChanged(): Boolean {
        val originalEvent = eventArgument ?: return false
        return !(originalEvent.weightMeasure == event.weightMeasure
                && originalEvent.weightKg == event.weightKg
                && originalEvent.weightPound == event.weightPound
                && originalEvent.temperatureMeasure == event.temperatureMeasure
                && originalEvent.temperatureCelsius == event.temperatureCelsius
                && originalEvent.temperatureFahrenheit == event.temperatureFahrenheit
                && originalEvent.glucose == event.glucose
                && originalEvent.glucoseUnit == event.glucoseUnit)
    }

    /**
     * Text that does not parse becomes null; "2.50" parses to 2.5 and so matches a stored 2.5.
     */
    private fun isQuantityChanged(): Boolean =
        event.quantity != dialogBinding.timeAndQuantity.binding.etQuantity.getTextString().toDoubleOrNull() ||
                event.quantityUnit != dialogBinding.timeAndQuantity.binding.tvQuantityName.getTextString()

    /**
     * Keyed on `type`, not `displayType`; only poop, medicine and vaccine events compare the
     * specific field label, and every other type reports no change.
     */
    private fun isSpecificFieldChanged(): Boolean {
        return when {
            event.type == EventType.POOP.ordinal ->
                event.stoolQualityUnit != dialogBinding.timeAndQuantity.binding.tvSpecificEventFieldName.getTextString()
            event.type == EventType.MEDICINE.ordinal ->
                event.medicineUnit != dialogBinding.timeAndQuantity.binding.tvSpecificEventFieldName.getTextString()
            event.type == EventType.VACCINE.ordinal ->
                event.vaccine != dialogBinding.timeAndQuantity.binding.tvSpecificEventFieldName.getTextString()
            else -> false
        }
    }

    /**
     * The removal is committed, not executed immediately, so the fragment is still attached when
     * this returns.
     */
    private fun dismissDialog() {
        hideFragmentKeyboard()
        (activity as? PackActivity)?.showFeedTab()
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            // When data is null all three extras are null, the string becomes "null.null", and the
            // parsed value falls back to 0.0.
            val firstSelected = data?.getIntExtra("EXTRA_FIRST_SELECTED", 0)
            val secondSelected = data?.getStringExtra("EXTRA_SECOND_SELECTED")
            val unitSelected = data?.getStringExtra("EXTRA_UNITS_SELECTED")
            if (event.displayType == EventType.WEIGHT.ordinal) {
                event.weightMeasure = PetUnitConverter.INSTANCE.fromWeightAbbrev(unitSelected)
                // Whole and fractional parts are joined as text: 12 and "5" give 12.5, while 12
                // and "05" give 12.05.
                val selected = "$firstSelected.$secondSelected".toDoubleOrNull() ?: 0.0
                // The unit the user picked gets the raw value and the other unit is derived by
                // conversion, so both fields stay in step.
                if (event.weightMeasure == PetInfo.WeightUnit.KG.value) {
                    event.weightKg = selected
                    event.weightPound = PetUnitConverter.INSTANCE.kgToLbs(selected)
                } else {
                    event.weightPound = selected
                    event.weightKg = PetUnitConverter.INSTANCE.lbsToKg(selected)
                }
            } else if (event.displayType == EventType.TEMPERATURE.ordinal) {
                event.temperatureMeasure = PetUnitConverter.INSTANCE.fromTemperatureSymbol(unitSelected)
                val selected = "$firstSelected.$secondSelected".toDoubleOrNull() ?: 0.0
                if (event.temperatureMeasure == PetInfo.TemperatureUnit.CELSIUS.value) {
                    event.temperatureCelsius = selected
                    event.temperatureFahrenheit = PetUnitConverter.INSTANCE.celsiusToFahrenheit(selected)
                } else {
                    event.temperatureFahrenheit = selected
                    event.temperatureCelsius = PetUnitConverter.INSTANCE.fahrenheitToCelsius(selected)
                }
            } else if (event.displayType == EventType.BLOOD_GLUCOSE.ordinal) {
                val selected = "$firstSelected.$secondSelected".toDoubleOrNull() ?: 0.0
                // The flag is raised when the value changes, or when the value is the same but the
                // unit differs; picking 100 again with the same unit leaves it unchanged.
                if (event.glucose == selected) {
                    if (event.glucoseUnit != unitSelected)
                        glucoseChanged = true
                } else {
                    glucoseChanged = true
                }
                event.glucose = selected
                event.glucoseUnit = unitSelected
            }
            // Refreshes the picker text and the glucose message from the updated event.
            updateMeasureViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as PackActivity).setCancelClickListener {
            if (binding == null) return@setCancelClickListener
            dismissDialog()
        }

        (activity as PackActivity).setSaveClickListener {
            if (binding == null) return@setSaveClickListener
            // Writes only if at least one check reports a change and the edited time is not in the
            // future; a future time closes without saving.
            if ((hasMeasureChanged() || isDateChanged() || isCommentChanged() || dialogBinding.timeAndQuantity.hasTimeChanged()
                            || dialogBinding.timeAndQuantity.hasExpirationDateChanged() || isSpecificFieldChanged() || isQuantityChanged())
                    && isEditTimeValid()
            ) {
                saveEvent()
            } else {
                dismissDialog()
            }
        }
    }

    /**
     * First copies the time, quantity and type-specific values from timeAndQuantity's callback
     * into `event`, then builds the saved Event from `event`.
     */
    private fun saveEvent() {
        val groupId = DogLogApplication.getGroupContainer().groupId
        val groupType = DogLogApplication.getGroupContainer().groupType
        // Captured before the callback runs; it becomes the new Event's user.
        val editedUser = event.user
        dialogBinding.timeAndQuantity.updateEvent { updatedEvent ->
            event.startTime = updatedEvent.startTime
            event.endTime = updatedEvent.endTime
            event.quantity = updatedEvent.quantity
            event.quantityUnit = updatedEvent.quantityUnit
            event.stoolQualityUnit = updatedEvent.stoolQualityUnit
            event.medicineUnit = updatedEvent.medicineUnit
            event.vaccine = updatedEvent.vaccine
            event.vaccineExpirationDate = updatedEvent.vaccineExpirationDate
        }
        // PET groups write through DogDataRepository and PACK groups through DatabaseRepository;
        // with any other group type nothing is written and the fragment stays open.
        if (groupType == GroupType.PET) {
            if (InputValidators.isWithinMaxLength(dialogBinding.commentEditText.text.toString())) {
                // Milliseconds to seconds, truncating: 1_700_000_000_123 ms becomes 1_700_000_000.
                val timestamp = editTime.time.time / 1000
                // A new Event is built and fields are copied one by one, so a field not listed
                // below takes whatever value the constructor gives it.
                val updatedEvent = Event(editedUser, timestamp, event.displayType, dialogBinding.commentEditText.text.toString(), "")
                updatedEvent.petId = event.petId
                updatedEvent.pet = event.pet
                updatedEvent.user = updatedEvent.user
                updatedEvent.userName = event.userName
                updatedEvent.temperatureMeasure = event.temperatureMeasure
                updatedEvent.temperatureCelsius = event.temperatureCelsius
                updatedEvent.temperatureFahrenheit= event.temperatureFahrenheit
                updatedEvent.weightMeasure = event.weightMeasure
                updatedEvent.weightKg = event.weightKg
                updatedEvent.weightPound= event.weightPound
                updatedEvent.startTime = event.startTime
                updatedEvent.endTime = event.endTime
                updatedEvent.quantity = event.quantity
                updatedEvent.quantityUnit = event.quantityUnit
                updatedEvent.stoolQualityUnit = event.stoolQualityUnit
                updatedEvent.medicineUnit = event.medicineUnit
                updatedEvent.vaccine = event.vaccine
                updatedEvent.vaccineExpirationDate = event.vaccineExpirationDate
                updatedEvent.glucose = event.glucose
                updatedEvent.glucoseUnit = event.glucoseUnit
                // Written under the original eventId, so it replaces that event instead of adding
                // one.
                DogDataRepository.getInstance().saveEvent(groupId, event.eventId, updatedEvent)
                dismissDialog()
            } else {
                // A comment that fails the length check shows an error on the field and keeps the
                // fragment open.
                dialogBinding.commentEditText.error = requireContext().getString(R.string.error_wrong_comment)
            }
        } else if (groupType == GroupType.PACK) {
            // Same copying steps as the PET branch; only the repository differs.
            if (InputValidators.isWithinMaxLength(dialogBinding.commentEditText.text.toString())) {
                val timestamp = editTime.time.time / 1000
                val updatedEvent = Event(editedUser, timestamp, event.displayType, dialogBinding.commentEditText.text.toString(), "")
                updatedEvent.petId = event.petId
                updatedEvent.pet = event.pet
                updatedEvent.userName = event.userName
                updatedEvent.user = updatedEvent.user
                updatedEvent.temperatureMeasure = event.temperatureMeasure
                updatedEvent.temperatureCelsius = event.temperatureCelsius
                updatedEvent.temperatureFahrenheit= event.temperatureFahrenheit
                updatedEvent.weightMeasure = event.weightMeasure
                updatedEvent.weightKg = event.weightKg
                updatedEvent.weightPound= event.weightPound
                updatedEvent.startTime = event.startTime
                updatedEvent.endTime = event.endTime
                updatedEvent.quantity = event.quantity
                updatedEvent.quantityUnit = event.quantityUnit
                updatedEvent.stoolQualityUnit = event.stoolQualityUnit
                updatedEvent.medicineUnit = event.medicineUnit
                updatedEvent.vaccine = event.vaccine
                updatedEvent.vaccineExpirationDate = event.vaccineExpirationDate
                updatedEvent.glucose = event.glucose
                updatedEvent.glucoseUnit = event.glucoseUnit
                DatabaseRepository.getInstance().saveEvent(groupId, event.eventId, updatedEvent)
                dismissDialog()
            } else {
                dialogBinding.commentEditText.error = requireContext().getString(R.string.error_wrong_comment)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = DialogEventEditAltBinding.inflate(inflater, container, false)
        return dialogBinding.rootView
    }

    /**
     * Copies only hour and minute and keeps the date; unlike the time picker, it does not reject
     * future times.
     */
    fun setEditTime(updatedCalendar: Calendar) {
        editTime.set(Calendar.HOUR_OF_DAY, updatedCalendar.get(Calendar.HOUR_OF_DAY))
        editTime.set(Calendar.MINUTE, updatedCalendar.get(Calendar.MINUTE))
        dialogBinding.timeTextView.text = DateFormatter.formatTimeOfDay(editTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the save and cancel listeners do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The change checks compare this working copy against eventArgument.
        event = Event(eventArgument)
        // `event.date` is in seconds; the non-null assertion throws if no calendar comes back.
        editTime = DateFormatter.calendarFromSeconds(event.date)!!
        populateViews()
    }

    private fun showDatePicker() {
        // Month is zero-based, as Calendar expects.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val futureTime = Calendar.getInstance()
            futureTime.set(year, month, dayOfMonth)
            // The candidate combines the picked day with the current edit hour and minute; with an
            // edit time of 23:00 and now 10:00, picking today is rejected.
            futureTime.set(Calendar.HOUR_OF_DAY, editTime.get(Calendar.HOUR_OF_DAY))
            futureTime.set(Calendar.MINUTE, editTime.get(Calendar.MINUTE))
            if (isNotInFuture(futureTime)) {
                editTime.set(year, month, dayOfMonth)
                // Also passes the date to timeAndQuantity so its times use the same day.
                dialogBinding.timeAndQuantity.setDate(year, month, dayOfMonth)
                dialogBinding.dateTextView.text = DateFormatter.formatWeekdayMonthDay(editTime.time.time)
            } else showFragmentMessage(getString(R.string.error_future_date))

        }
        DatePickerDialog(
                requireContext(), dateSetListener,
                editTime.get(Calendar.YEAR), editTime.get(Calendar.MONTH), editTime.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showTimePicker() {
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            val futureTime = Calendar.getInstance()
            // The candidate combines editTime's date with the picked hour and minute, so a past
            // date accepts any time while today rejects times after now.
            futureTime.set(editTime.get(Calendar.YEAR), editTime.get(Calendar.MONTH), editTime.get(Calendar.DAY_OF_MONTH))
            futureTime.set(Calendar.HOUR_OF_DAY, hour)
            futureTime.set(Calendar.MINUTE, minute)
            if (isNotInFuture(futureTime)) {
                editTime.set(Calendar.HOUR_OF_DAY, hour)
                editTime.set(Calendar.MINUTE, minute)
                dialogBinding.timeTextView.text = DateFormatter.formatTimeOfDay(editTime)
            } else showFragmentMessage(getString(R.string.error_future_time))
        }
        TimePickerDialog(
                requireContext(), timeSetListener, editTime.get(Calendar.HOUR_OF_DAY), editTime.get(Calendar.MINUTE),
                TimeFormatHelper.is24Hour()
        ).show()
    }

    private fun showUnitsPicker() {
        val dialog = NumbersAndUnitsPickerDialog.create(event.toUnitsPickerValue())
        // Makes this fragment the target so the picker's result reaches onActivityResult with code
        // 1001.
        dialog.setTargetFragment(this, 1001)
        dialog.show(parentFragmentManager, "NumbersAndUnitsPickerDialog")
    }

    private fun populateViews() {
        // Uses `event.date`, which matches editTime at this point because populateViews runs right
        // after editTime is seeded.
        val calendar = DateFormatter.calendarFromSeconds(event.date)
        dialogBinding.dateTextView.text = DateFormatter.formatWeekdayMonthDayOf(calendar)
        dialogBinding.timeTextView.text = DateFormatter.formatTimeOfDay(calendar)
        dialogBinding.commentEditText.setText(event.comment)
        // Moves the cursor to the end only when the field holds the whole comment, because
        // setSelection past the text length would throw.
        if (dialogBinding.commentEditText.text!!.length >= event.comment.length) {
            dialogBinding.commentEditText.setSelection(event.comment.length)
        }
        updateMeasureViews()

        // Keeps `event.comment` in step with the field so isCommentChanged sees each edit.
        dialogBinding.commentEditText.addTextChangeListener {
            event.comment = it
        }

        dialogBinding.timeAndQuantity.setSpacesVisible(true)
        dialogBinding.timeAndQuantity.setEvent(event)

        // Each listener gets its own new map, so throttling is tracked per listener and keyed by
        // view id.
        dialogBinding.dateTextView.setOnClickListener(DateClickListener(mutableMapOf(), dialogBinding.dateTextView, this))
        dialogBinding.timeTextView.setOnClickListener(TimeClickListener(mutableMapOf(), dialogBinding.timeTextView, this))
        dialogBinding.pickerTextView.setOnClickListener(UnitsClickListener(mutableMapOf(), dialogBinding.pickerTextView, this))
        dialogBinding.measuredUnitsEditIconImageView.setOnClickListener(
                PickerClickListener(
                        mutableMapOf(),
                        dialogBinding.measuredUnitsEditIconImageView, this
                )
        )
    }

    /**
     * Only weight, temperature and glucose events show the picker; the info link shows for weight
     * and temperature but not glucose.
     */
    private fun updateMeasureViews() {
        when (event.displayType) {
            EventType.WEIGHT.ordinal,
            EventType.TEMPERATURE.ordinal,
            EventType.BLOOD_GLUCOSE.ordinal -> {
                show(dialogBinding.pickerTextView)
                show(dialogBinding.pickerLayout)
                if (event.displayType == EventType.WEIGHT.ordinal) {
                    show(dialogBinding.goToInfoTextView)
                    dialogBinding.pickerTextView.text = event.weightDisplay()
                } else if (event.displayType == EventType.TEMPERATURE.ordinal) {
                    show(dialogBinding.goToInfoTextView)
                    dialogBinding.pickerTextView.text = event.temperatureDisplay()
                } else if (event.displayType == EventType.BLOOD_GLUCOSE.ordinal) {
                    hide(dialogBinding.goToInfoTextView)
                    dialogBinding.pickerTextView.text = event.bloodGlucoseDisplay()
                    glucoseLevelMessage(event).let {
                        // The level message needs both a non-empty text and a glucose change made
                        // through the picker in this session.
                        if (it.isNotEmpty() && glucoseChanged) {
                            show(dialogBinding.glucoseLevelTxt)
                            dialogBinding.glucoseLevelTxt.text = it
                        } else {
                            hide(dialogBinding.glucoseLevelTxt)
                        }
                    }
                }
            }
            else -> {
                hide(dialogBinding.pickerLayout)
                hide(dialogBinding.goToInfoTextView)
                hide(dialogBinding.pickerTextView)
            }
        }
    }

    // Ignores repeated clicks on the same view that come within 400 ms of the previous one
    abstract class BaseClickListener(
            private val clickTimes: MutableMap<Int, Long>,
            @Suppress("unused") private val anchor: View,
            protected val fragment: EventEditDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A view with no stored time defaults to 0, so its first click passes once uptime
            // exceeds 400 ms.
            val uptime = SystemClock.uptimeMillis()
            if (uptime - (clickTimes[v.id] ?: 0L) > 400L)
                onThrottledClick()
            // The time is recorded even for ignored clicks: clicks at 1000, 1300 and 1800 ms run,
            // skip and run, because 1800 is 500 ms after 1300.
            clickTimes[v.id] = uptime
        }

        /**
         * Subclasses put the action here; it runs only for clicks that pass the 400 ms check.
         */
        protected abstract fun onThrottledClick()
    }

    class DateClickListener(clickTimes: MutableMap<Int, Long>, anchor: View, fragment: EventEditDialogFragment) :
            BaseClickListener(clickTimes, anchor, fragment) {
        /**
         * Opens the date picker for the fragment this listener was built with.
         */
        override fun onThrottledClick() {
            fragment.showDatePicker()
        }
    }

    class TimeClickListener(clickTimes: MutableMap<Int, Long>, anchor: View, fragment: EventEditDialogFragment) :
            BaseClickListener(clickTimes, anchor, fragment) {
        /**
         * Opens the time picker.
         */
        override fun onThrottledClick() {
            fragment.showTimePicker()
        }
    }

    class UnitsClickListener(clickTimes: MutableMap<Int, Long>, anchor: View, fragment: EventEditDialogFragment) :
            BaseClickListener(clickTimes, anchor, fragment) {
        /**
         * Clicking the value text opens the units picker.
         */
        override fun onThrottledClick() {
            fragment.showUnitsPicker()
        }
    }

    class PickerClickListener(clickTimes: MutableMap<Int, Long>, anchor: View, fragment: EventEditDialogFragment) :
            BaseClickListener(clickTimes, anchor, fragment) {
        /**
         * The edit icon opens the same units picker as the value text.
         */
        override fun onThrottledClick() {
            fragment.showUnitsPicker()
        }
    }

    companion object {
        /**
         * Stores the event under "ARG_EVENT", the key that eventArgument reads.
         */
        fun create(event: Event): EventEditDialogFragment = EventEditDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ARG_EVENT", event)
            }
        }
    }

}
