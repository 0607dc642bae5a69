/*
 * Debounced handler that tells the reminder fragment to clear its pending lists;
 * PackActivity.setCancelClickListener can replace it on the same button.
 */
package com.pelnotra.dog.ui.activity.pack

import android.os.SystemClock
import android.view.View

class CancelClickListener(
    private val lastClickTimes: MutableMap<Int, Long>,
    private val clickedView: View,
    private val activity: PackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = SystemClock.uptimeMillis()
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        // clicks within 400 ms of the previous one are ignored
        if (clickTime - lastClickTime > 400L) {
            activity.reminderFragment?.clearPendingLists()
        }
        // Updated on every click, ignored or not.
        lastClickTimes[view.id] = clickTime
    }
}
