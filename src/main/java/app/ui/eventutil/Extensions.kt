/*
 * Gives Kotlin callers receiver forms of statics in ViewExtensionsKt, CalendarUtilsKt and
 * FragmentUtilsKt, each a single delegating call, plus an alarmManager property. Java sees them as
 * static methods of Extensions.
 */
@file:JvmName("Extensions")

package app.ui.eventutil

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

// Kotlin extension forms of the Java statics in ViewExtensionsKt, FragmentUtilsKt and
// CalendarUtilsKt, named as the Kotlin callers call them (those of EventUtilsKt: EventExtensions.kt).

fun View.show() = ViewExtensionsKt.show(this)

fun View.hide() = ViewExtensionsKt.hide(this)

@JvmName("showView")
fun show(view: View) = ViewExtensionsKt.show(view)

@JvmName("hideView")
fun hide(view: View) = ViewExtensionsKt.hide(view)

fun View.setVisible(isVisible: Boolean) = ViewExtensionsKt.setVisible(this, isVisible)

/**
 * Java callers get no default value and must pass duration; Kotlin callers get 100.
 */
fun View.animateVisibility(isVisible: Boolean, duration: Long = 100L) = ViewExtensionsKt.animateVisibility(this, isVisible, duration)

fun View.disable() = ViewExtensionsKt.disable(this)

fun View.setEnabledState(isEnabled: Boolean) = ViewExtensionsKt.setEnabledState(this, isEnabled)

fun TextView.getTextString(): String = ViewExtensionsKt.getTextString(this)

fun ViewGroup.getDimensionValue(dimenRes: Int): Float = ViewExtensionsKt.getDimensionValue(this, dimenRes)

fun Boolean?.orFalse(): Boolean = CalendarUtilsKt.orFalse(this)

fun Long.toCalendar(): java.util.Calendar = CalendarUtilsKt.toCalendar(this)

fun Fragment.hideFragmentKeyboard() = FragmentUtilsKt.hideView(this)

fun Fragment.showFragmentMessage(text: String) = FragmentUtilsKt.showToast(this, text)

fun showMessage(fragment: Fragment, text: String) = FragmentUtilsKt.showToast(fragment, text)

/**
 * The property has a getter and no backing field, so each read repeats the lookup; !! throws
 * NullPointerException if the service is unavailable.
 */
val Context.alarmManager: AlarmManager
    get() = getSystemService(AlarmManager::class.java)!!
