/*
 * Device helpers: a manufacturer check, plus showing or hiding the soft keyboard through the input
 * method service.
 */
package com.pelnotra.dog.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.Locale

object DeviceUtils {

    /**
     * Matches any manufacturer string containing "samsung", lowercased with the default locale.
     */
    fun isSamsung(): Boolean = Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("samsung")

    fun showKeyboard(view: View?) {
        // Returns silently when the view, its context or the service is missing.
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Does nothing unless the context is an Activity with a focused view, whose window token is
     * used to hide the keyboard.
     */
    fun hideKeyboard(context: Context?) {
        (context as? Activity)?.let { activity ->
            activity.currentFocus?.let { focus ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                    ?.hideSoftInputFromWindow(focus.windowToken, 0)
            }
        }
    }

    fun printScreenInfo(context: Context) {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val density = context.resources.displayMetrics.density
        val heightPixels = context.resources.displayMetrics.heightPixels
        val density1 = context.resources.displayMetrics.density
    }
}
