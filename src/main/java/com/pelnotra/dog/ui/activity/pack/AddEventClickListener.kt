/*
 * Debounced handler that opens the pack custom-actions screen with request code 1001, whose OK
 * result PackActivity.onActivityResult uses to scroll the event fragment to the added category.
 */
package com.pelnotra.dog.ui.activity.pack

import android.os.SystemClock
import android.view.View
import navigation.Navigator

class AddEventClickListener(
    private val lastClickTimes: MutableMap<Int, Long>,
    private val clickedView: View,
    private val activity: PackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = SystemClock.uptimeMillis()
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        // clicks within 400 ms of the previous one are ignored
        if (clickTime - lastClickTime > 400L) {
            Navigator.getInstance().openPackCustomActions(activity, 1001)
        }
        // Stamped even when the click was dropped.
        lastClickTimes[view.id] = clickTime
    }
}
