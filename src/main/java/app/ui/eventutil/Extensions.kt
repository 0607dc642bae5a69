@file:JvmName("Extensions")

package app.ui.eventutil

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelnotra.dog.domain.model.Event
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.TimeIntervals
import com.pelnotra.dog.domain.model.CustomAction

// Kotlin extension forms of the Java statics in ViewExtensionsKt, EventUtilsKt, FragmentUtilsKt and
// CalendarUtilsKt, named as the Kotlin callers call them.

fun View.show() = ViewExtensionsKt.show(this)

fun View.hide() = ViewExtensionsKt.hide(this)

@JvmName("showView")
fun show(view: View) = ViewExtensionsKt.show(view)

@JvmName("hideView")
fun hide(view: View) = ViewExtensionsKt.hide(view)

fun View.setVisible(isVisible: Boolean) = ViewExtensionsKt.setVisible(this, isVisible)

fun View.animateVisibility(isVisible: Boolean, duration: Long = 100L) = ViewExtensionsKt.animateVisibility(this, isVisible, duration)

fun View.disable() = ViewExtensionsKt.disable(this)

fun View.setEnabledState(isEnabled: Boolean) = ViewExtensionsKt.setEnabledState(this, isEnabled)

fun TextView.getTextString(): String = ViewExtensionsKt.getTextString(this)

fun ViewGroup.getDimensionValue(dimenRes: Int): Float = ViewExtensionsKt.getDimensionValue(this, dimenRes)

fun Context.showNoInternetIfOffline(callback: () -> Unit = {}): Boolean = EventUtilsKt.showNoInternetIfOffline(this, callback)

@JvmName("showNoInternetIfOfflineFor")
fun showNoInternetIfOffline(context: Context?): Boolean = EventUtilsKt.showNoInternetIfOffline(context!!) {}

fun Context.isOffline(): Boolean = EventUtilsKt.showNoInternetIfOffline(this) {}

fun Context.isDoubleClick(): Boolean = EventUtilsKt.showNoInternetIfOffline(this) {}

fun isInputBlocked(context: Context): Boolean = EventUtilsKt.showNoInternetIfOffline(context) {}

fun EditText.addTextChangeListener(callback: (String) -> Unit) = EventUtilsKt.addTextChangeListener(this, callback)

fun EditText.setOnDoneAction(callback: () -> Unit) = EventUtilsKt.setOnDoneAction(this, callback)

fun Boolean?.orFalse(): Boolean = CalendarUtilsKt.orFalse(this)

fun Long.toCalendar(): java.util.Calendar = CalendarUtilsKt.toCalendar(this)

fun TimeIntervals.toCalendarField(): Int = EventUtilsKt.toCalendarField(this)

fun Event.toReminderData() = EventUtilsKt.toReminderData(this)

fun Event.getEventTitle(context: Context, customActions: List<CustomAction>): String? = EventUtilsKt.getEventTitle(this, context, customActions)

fun Event.toUnitsPickerValue() = EventUtilsKt.toUnitsPickerValue(this)

fun glucoseLevelMessage(event: Event): String? = EventUtilsKt.glucoseLevelMessage(event)

fun formatQuantity(q: Float): String = EventUtilsKt.formatQuantity(q)

fun syncReminderEvents(remindersToRemove: List<Reminder>, allReminders: List<Reminder>) = EventUtilsKt.deleteReminders(remindersToRemove, allReminders)

fun deleteReminders(remindersToRemove: List<Reminder>, allReminders: List<Reminder>) = EventUtilsKt.deleteReminders(remindersToRemove, allReminders)

fun Fragment.hideFragmentKeyboard() = FragmentUtilsKt.hideView(this)

fun Fragment.showFragmentMessage(text: String) = FragmentUtilsKt.showToast(this, text)

fun showMessage(fragment: Fragment, text: String) = FragmentUtilsKt.showToast(fragment, text)

val Context.alarmManager: AlarmManager
    get() = getSystemService(AlarmManager::class.java)
