/*
 * Debounced handler that toggles the activity's filter drawer: it closes the drawer when open and
 * otherwise opens it.
 */
package com.pelnotra.dog.ui.activity.pack

import android.os.SystemClock
import android.view.View

class FilterClickListener(
    private val lastClickTimes: MutableMap<Int, Long>,
    private val clickedView: View,
    private val activity: PackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = SystemClock.uptimeMillis()
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        // clicks within 400 ms of the previous one are ignored
        if (clickTime - lastClickTime > 400L) {
            // A null drawer counts as closed, and the openDrawer call below then does nothing
            // through the safe call.
            val isDrawerOpen = activity.drawerHelper?.isDrawerOpen ?: false
            if (isDrawerOpen) {
                activity.drawerHelper?.closeDrawer()
            } else {
                activity.drawerHelper?.openDrawer()
            }
        }
        lastClickTimes[view.id] = clickTime
    }
}
