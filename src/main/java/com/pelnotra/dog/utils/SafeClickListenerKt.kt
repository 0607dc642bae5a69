/*
 * Extension functions that wrap a click action in SafeClickListener before attaching it to a view:
 * the deprecated one keeps the 2000 ms interval, the short one uses 500 ms.
 */
@file:JvmName("SafeClickListenerKt")

package com.pelnotra.dog.utils

import android.view.View

@Deprecated("raplce with onDebounceClickListener")
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)

}

fun View.setShortSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener(500) {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)

}
