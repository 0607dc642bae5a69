/*
 * Debounced handler that asks the activity's reminder fragment, when one exists, to schedule a
 * reminder refresh.
 */
package com.pelnotra.dog.ui.activity.pack

import android.os.SystemClock
import android.view.View

class AddReminderClickListener(
    private val lastClickTimes: MutableMap<Int, Long>,
    private val clickedView: View,
    private val activity: PackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = SystemClock.uptimeMillis()
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        // clicks within 400 ms of the previous one are ignored
        if (clickTime - lastClickTime > 400L) {
            activity.reminderFragment?.scheduleReminderRefresh()
        }
        // Stamped even for ignored clicks, so steady taps under 400 ms apart stay ignored.
        lastClickTimes[view.id] = clickTime
    }
}
