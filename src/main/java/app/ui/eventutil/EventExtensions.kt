/*
 * Gives Kotlin callers receiver and top-level forms of helpers in EventUtilsKt. Every function
 * here is a single delegating call with no state of its own, so its behavior and failures come
 * from EventUtilsKt. Because of @file:JvmName, Java sees these functions as static methods of
 * EventExtensions, with the receiver as the first argument.
 */
@file:JvmName("EventExtensions")

package app.ui.eventutil

import android.content.Context
import android.widget.EditText
import com.pelnotra.dog.domain.model.CustomAction
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.TimeIntervals

// Kotlin extension forms of the Java statics in EventUtilsKt, named as the Kotlin callers call them.

fun Context.showNoInternetIfOffline(callback: () -> Unit = {}): Boolean = EventUtilsKt.showNoInternetIfOffline(this, callback)

/**
 * Takes a nullable Context but asserts it with !!, so a null context throws NullPointerException
 * before EventUtilsKt is reached. The empty lambda leaves only the Boolean result. Java calls this
 * function showNoInternetIfOfflineFor.
 */
@JvmName("showNoInternetIfOfflineFor")
fun showNoInternetIfOffline(context: Context?): Boolean = EventUtilsKt.showNoInternetIfOffline(context!!) {}

fun Context.isOffline(): Boolean = EventUtilsKt.showNoInternetIfOffline(this) {}

fun Context.isDoubleClick(): Boolean = EventUtilsKt.showNoInternetIfOffline(this) {}

fun isInputBlocked(context: Context): Boolean = EventUtilsKt.showNoInternetIfOffline(context) {}

fun EditText.addTextChangeListener(callback: (String) -> Unit) = EventUtilsKt.addTextChangeListener(this, callback)

fun EditText.setOnDoneAction(callback: () -> Unit) = EventUtilsKt.setOnDoneAction(this, callback)

fun TimeIntervals.toCalendarField(): Int = EventUtilsKt.toCalendarField(this)

fun Event.toReminderData() = EventUtilsKt.toReminderData(this)

fun Event.getEventTitle(context: Context, customActions: List<CustomAction>): String? = EventUtilsKt.getEventTitle(this, context, customActions)

fun Event.toUnitsPickerValue() = EventUtilsKt.toUnitsPickerValue(this)

fun glucoseLevelMessage(event: Event): String = EventUtilsKt.glucoseLevelMessage(event)

fun formatQuantity(q: Float): String = EventUtilsKt.formatQuantity(q)

/**
 * Makes the same call, with the same arguments, as deleteReminders below, under a second name.
 */
fun syncReminderEvents(remindersToRemove: List<Reminder>, allReminders: List<Reminder>) = EventUtilsKt.deleteReminders(remindersToRemove, allReminders)

fun deleteReminders(remindersToRemove: List<Reminder>, allReminders: List<Reminder>) = EventUtilsKt.deleteReminders(remindersToRemove, allReminders)
