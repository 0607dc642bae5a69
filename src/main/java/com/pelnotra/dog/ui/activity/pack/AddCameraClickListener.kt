/*
 * Debounced handler that passes a new PhotoEvent to the activity's event fragment, doing nothing
 * while that fragment is null.
 */
package com.pelnotra.dog.ui.activity.pack

import android.os.SystemClock
import android.view.View
import com.pelnotra.dog.ui.model.PhotoEvent

class AddCameraClickListener(
    private val lastClickTimes: MutableMap<Int, Long>,
    private val clickedView: View,
    private val activity: PackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = SystemClock.uptimeMillis()
        val lastClickTime = lastClickTimes[view.id] ?: 0L
        // clicks within 400 ms of the previous one are ignored
        if (clickTime - lastClickTime > 400L) {
            activity.eventFragment?.onEventClick(PhotoEvent(), false)
        }
        // Stamped even for ignored clicks, so taps every 300 ms keep being dropped.
        lastClickTimes[view.id] = clickTime
    }
}
