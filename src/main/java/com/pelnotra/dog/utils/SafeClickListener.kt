/*
 * Runs the wrapped click action only if at least defaultInterval milliseconds have passed since
 * the last accepted click.
 */
package com.pelnotra.dog.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(private var defaultInterval: Int = 2000, private val onSafeCLick: (View) -> Unit) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {

        // Dropped clicks leave lastTimeClicked unchanged: with 2000 ms, clicks 1500 and 2100 ms
        // after an accepted one are dropped and run, respectively.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
