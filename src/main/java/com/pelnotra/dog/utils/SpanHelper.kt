/*
 * Joins three optional parts into one SpannableString, treating null as empty, with the first and
 * last parts at normal size and the middle shrunk to 63 percent.
 */
package com.pelnotra.dog.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

object SpanHelper {

    fun getTextWithSmallMediator(context: Context, first: String?, middle: String?, last: String?): SpannableString {
        val sb = SpannableString("${first.orEmpty()}${middle.orEmpty()}${last.orEmpty()}")
        val startSpan1 = 0
        val endSpan1 = first?.length ?: 0
        val startSpan2 = first?.length ?: 0
        // Span bounds are cumulative lengths: first "12", middle ".5" and last "kg" give spans 0
        // to 2, 2 to 4 and 4 to 6.
        val endSpan2 = "${first.orEmpty()}${middle.orEmpty()}".length
        val startSpan3 = "${first.orEmpty()}${middle.orEmpty()}".length
        val endSpan3 = "${first.orEmpty()}${middle.orEmpty()}${last.orEmpty()}".length
        sb.setSpan(RelativeSizeSpan(1f), startSpan1, endSpan1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(RelativeSizeSpan(0.63f), startSpan2, endSpan2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(RelativeSizeSpan(1f), startSpan3, endSpan3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

}
