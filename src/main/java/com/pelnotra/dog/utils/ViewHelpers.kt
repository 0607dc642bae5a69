/*
 * Kotlin extension helpers for views, colors, calendars and screen sizes. The screen and
 * status-bar sizes read Resources directly rather than calling the statics.
 */
package com.pelnotra.dog.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.eventutil.CalendarUtilsKt
import app.ui.eventutil.DimenUtils
import app.ui.eventutil.ViewExtensionsKt
import java.util.Calendar

// The helpers that Extentions.kt and Fragment.kt call from this package, as one-line calls of the
// Java statics in app.ui.eventutil.

fun View.visible() = ViewExtensionsKt.show(this)

fun View.gone() = ViewExtensionsKt.hide(this)

fun View.hideKeyboard(): Boolean = ViewExtensionsKt.hideKeyboardWithDefaults(this, false, 1, null)

fun TextView.getColor(colorRes: Int): Int = ViewExtensionsKt.getColorValue(this, colorRes)

fun Long.toCalendar(): Calendar = CalendarUtilsKt.toCalendar(this)

fun Context.compatColor(colorRes: Int): Int = DimenUtils.getColor(this, colorRes)

/**
 * The size is in pixels, taken from the Resources' DisplayMetrics rather than from the window's
 * bounds.
 */
fun Activity.getScreenHeight(): Int = resources.displayMetrics.heightPixels

fun Activity.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * getIdentifier returns 0 when the platform has no status_bar_height dimen, and
 * getDimensionPixelSize then throws Resources.NotFoundException.
 */
fun Context.getStatusBarHeight(): Int =
    resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
