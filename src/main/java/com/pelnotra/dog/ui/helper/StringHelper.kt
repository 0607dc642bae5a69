/*
 * Capitalizes the first letter of each space-separated word, using the default locale.
 */
package com.pelnotra.dog.ui.helper

import java.util.Locale

object StringHelper {

    fun getCapitalizedString(rawString: String): String {
        val strings = rawString.split(" ").dropLastWhile { it.isEmpty() }
        val stringBuilder = StringBuilder()
        for (str in strings) {
            // Every word gets a trailing space, so "good boy" returns "Good Boy ".
            stringBuilder.append(str.take(1).uppercase(Locale.getDefault()) + str.drop(1) + " ")
        }
        return stringBuilder.toString()
    }
}
