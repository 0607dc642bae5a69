/*
 * Extension and top-level helpers that wire EditText callbacks, build picker models and display
 * names for events, write event durations and quantities into TextViews, and keep reminders in
 * step with newly logged events. Event-based reminders get a new due time from the event time plus
 * the reminder's interval. They are then written to the local reminder DAO and set up again
 * through ControllerReminderImpl. Pack-wide reminder entries are looked up through PackDataManager
 * and removed for the current user. Duration text goes from getEventDuration through
 * DateUtilsKt.formatDuration into setSpannable.
 */
package com.pelnotra.dog.utils

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.pelnotra.dog.R
import com.pelnotra.dog.constants.EventType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.manager.AuthorizationManager
import com.pelnotra.dog.domain.manager.DatabaseManager
import com.pelnotra.dog.domain.manager.PackDataManager
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.ReminderData
import com.pelnotra.dog.domain.model.reminder.ReminderStatus
import com.pelnotra.dog.domain.model.reminder.TimeIntervals
import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog.Companion.DefaultTempModel
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog.Companion.DefaultWeightModel
import com.pelnotra.dog.ui.helper.UnitsUtils
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Span flag used by setSpannable so the colour does not spread to text inserted at either edge of
 * the suffix.
 */
const val spanExclusive = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

fun EditText.onDone(callback: (() -> Unit)) {
    this.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback()
        }
        // Returning false marks the action as not handled, so the platform's default action
        // handling still runs after the callback.
        return@setOnEditorActionListener false
    }
}

/**
 * Only onTextChanged forwards text; a null sequence is passed on as an empty string.
 */
fun EditText.onTextChanged(callback: (s: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            callback(p0?.toString() ?: "")
        }
    })
}

/**
 * Any event that is not a weight is treated as a temperature. The picker gets the matching unit,
 * state.toInt() as the whole part, and the fraction from UnitsUtils.getFraction.
 */
fun Event.getInitModel(): NumbersAndUnitsPickerDialog.Companion.InitModel {
    val isWeight = displayType == EventType.WEIGHT.ordinal
    val state = if (isWeight) weightByUnits else temperatureByUnits
    val fraction = UnitsUtils.getFraction(state)
    val type = if (isWeight) {
        weightMeasure
    } else {
        temperatureMeasure
    }

    return if (isWeight) {
        DefaultWeightModel(type, state.toInt(), fraction)
    } else {
        DefaultTempModel(type, state.toInt(), fraction)
    }
}

/**
 * Custom EVENT types prefer the one-time title and fall back to the matching custom action's name,
 * giving null when neither exists. Other types use the string resource of the enum entry indexed
 * by displayType.
 */
fun Event.getDisplayedName(context: Context, customActions: List<CustomAction>): String? {
    if (displayType == EventType.EVENT.ordinal) {
        val actionName = customActions.find { it.id == customActionId }?.name
        return customActionOneTimeTitle ?: actionName
    }

    return context.getString(EventType.values()[displayType].nameStringRes)
}

/**
 * Both calendars are mutated, with seconds and milliseconds zeroed, so whole clock minutes are
 * counted: 10:00:50 to 10:01:10 gives 60,000 ms, shown as "1 min".
 */
fun getEventDuration(start: Calendar, end: Calendar): String {
    start[Calendar.SECOND] = 0
    start[Calendar.MILLISECOND] = 0
    end[Calendar.SECOND] = 0
    end[Calendar.MILLISECOND] = 0
    val diff = end.timeInMillis - start.timeInMillis
    return DateUtilsKt().formatDuration(diff)
}

var Calendar.dayOfMonth: Int
    get() = get(Calendar.DAY_OF_MONTH)
    set(day) = set(Calendar.DAY_OF_MONTH, day)

fun Event.toReminderData(): ReminderData =
    ReminderData(customActionOneTimeTitle, petId, user, customActionId, displayType, true)

/**
 * Maps an interval unit to the Calendar field used with Calendar.add; any other interval falls
 * back to weeks.
 */
fun TimeIntervals.toCalendarType(): Int =
    when (this) {
        TimeIntervals.DAY -> Calendar.DAY_OF_MONTH
        TimeIntervals.MINUTE -> Calendar.MINUTE
        TimeIntervals.HOUR -> Calendar.HOUR_OF_DAY
        else -> Calendar.WEEK_OF_MONTH
    }

/**
 * Removes the current user's pack entries that match time-since-event reminders being deleted. An
 * entry is kept when another local reminder with the same pet, event type and type remains.
 */
fun removeFromFirebaseIfNeed(remindersToRemove: List<Reminder>, allReminders: List<Reminder>) {
    val package_ = DogLogApplication.getGroupContainer().groupId
    // True when a reminder with a different id in allReminders shares pet, event type and reminder
    // type.
    fun isContains(reminder: Reminder): Boolean {
        allReminders.forEach { reminderl: Reminder ->
            if (reminderl.petId == reminder.petId && reminderl.eventType == reminder.eventType && reminderl.type == reminder.type && reminderl.id != reminder.id) return true
        }
        return false
    }

    // The work runs in the subscription callback once pack reminders (key to entry) arrive; for
    // each reminder, only the first matching entry is removed, by its key.
    PackDataManager.getInstance().subscribeToRemindersData(package_) { reminders ->
        remindersToRemove.forEach {
            if (it.type.isTimeSinceEvent && !isContains(it)) {
                // Entries match on user id, pet, event type, and custom action id and name.
                val current = AuthorizationManager.getInstance().currentUser?.uid
                reminders.toList().find { p ->
                    p.second.userId == current && p.second.petId == it.petId && p.second.eventType == it.eventType && p.second.customActionId == it.customActionId && p.second.customActionName == it.customActionName
                }?.let { p ->
                    PackDataManager.getInstance().removeReminder(package_, p.first)
                }
            }
        }
    }
}

/**
 * Takes the first time-since-event reminder for one of the given pets with the same event type and
 * custom action, and moves its due time to newDate plus its interval.
 */
fun List<Reminder>.findAndUpdateReminder(
    type: Int?,
    actionName: String?,
    actionId: String?,
    newDate: Long,
    context: Context,
    pets: List<String>
) {
    this.find { reminder: Reminder ->
        reminder.petId in pets && reminder.eventType == type && reminder.customActionName == actionName && reminder.customActionId == actionId && reminder.type.isTimeSinceEvent
    }?.let {
        val date = newDate.toCalendar()
        // Without an interval, the due time stays at newDate itself; an HOUR interval with value 3
        // and a newDate of 08:00 gives 11:00.
        it.amountTime.intervals?.let { timeSince ->
            val calendarType = timeSince.toCalendarType()
            date.add(calendarType, it.amountTime.reminderValue)
        }
        it.dateTimeRemid = date
        val dbReminder = DatabaseManager.getReminderDao().getById(it.id)
        // The new time is compared with the stored row, so an unchanged due time leads to no
        // write, sync or setup.
        if (dbReminder.dateTimeRemid != it.dateTimeRemid) {
            // A changed time re-activates the reminder, which is then saved, synced and set up
            // again, in that order.
            it.status = ReminderStatus.ACTIVE
            DatabaseManager.getReminderDao().update(it)
            ControllerReminderImpl.sync()
            ControllerReminderImpl.setUp(context, it)
        }
    }
}

/**
 * Shows prefix and suffix as one text, colours only the suffix black, and makes the view visible.
 */
fun TextView.setSpannable(prefix: String, suffix: String) {
    val span = SpannableStringBuilder()
    span.append(prefix + suffix)
    span.setSpan(
        ForegroundColorSpan(getColor(R.color.color_black)),
        prefix.length,
        span.length,
        spanExclusive
    )
    text = SpannedString(span)
    visible()
}

fun TextView.setDuration(event: Event) {
    // Duration is shown only for events that are neither weight nor temperature and have both
    // times set and different; otherwise the view is hidden.
    val isDurationNeed = event.displayType != EventType.WEIGHT.ordinal && event.displayType != EventType.TEMPERATURE.ordinal
    if (event.startTime != 0L && event.endTime != 0L && event.startTime != event.endTime && isDurationNeed) {
        setSpannable(context.getString(R.string.feedDuration), getEventDuration(event.startTime.toCalendar(), event.endTime.toCalendar()))
    } else {
        gone()
    }
}

fun TextView.setQuantity(event: Event) {
    // A zero quantity hides the view. Otherwise the value gets at most two decimals and no
    // grouping, then a space and the unit, so 1.0 shows as "1" and 2.456 as "2.46".
    if (event.quantity != 0.0) {
        setSpannable(context.getString(R.string.feedQuantity), DecimalFormat("####.##").format(event.quantity) + " ${event.quantityUnit}")
    } else {
        gone()
    }
}
