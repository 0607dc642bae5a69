/*
 * Applies the same typing rules as the profile-name watcher, with a 15 character limit. It also
 * passes each newly accepted text to the optional onChangedListener. Rejected edits restore
 * oldPackName with the cursor at the end and do not notify the listener. Text whose spaces were
 * collapsed is not reported directly. If the watcher is attached to editText, the re-entered call
 * reports it.
 */
package com.pelnotra.dog.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class ValidationTextWatcher(private val editText: EditText, private val onChangedListener: ((String) -> Unit)? = null) : TextWatcher {
    private var oldPackName = ""
    override fun beforeTextChanged(
        charSequence: CharSequence,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        if (s.length > 15) {
            editText.setText(oldPackName)
            editText.setSelection(editText.text.length)
        } else {
            if (s.length <= 1 && s.toString().contains(" ")) {
                editText.setText("")
                oldPackName = ""
                // Clearing a lone space notifies the listener with an empty string.
                onChangedListener?.invoke(oldPackName)
            } else {
                var text = true
                val arrayOfChars1 = s.toString().toCharArray()
                for (element in arrayOfChars1) {
                    val builder = StringBuffer()
                    builder.append(element)
                    // matches() needs the whole one-character buffer to match, so each character
                    // is tested alone.
                    val matcher = ValidationUtils.allowedNameCharsPattern.matcher(builder)
                    if (!matcher.matches()) {
                        text = false
                    }
                }
                if (text) {
                    if (s.contains("  ")) {
                        val result = s.toString().replace(" +".toRegex(), " ")
                        editText.setText(result)
                        editText.setSelection(editText.text.length)
                    } else {
                        oldPackName = s.toString()
                        onChangedListener?.invoke(oldPackName)
                    }
                } else {
                    editText.setText(oldPackName)
                    editText.setSelection(editText.text.length)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {}
}
