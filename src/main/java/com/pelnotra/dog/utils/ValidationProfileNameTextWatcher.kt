/*
 * Enforces profile-name rules on an EditText as the user types: at most 100 characters, no lone
 * space, only characters accepted by ValidationUtils.allowedNameCharsPattern, and no runs of
 * spaces. oldPackName holds the last accepted text. A rejected edit puts that text back and moves
 * the cursor to the end. If this watcher is attached to editText, each setText here re-enters
 * onTextChanged with the new text, so collapsed spaces are checked and saved on that second pass.
 */
package com.pelnotra.dog.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class ValidationProfileNameTextWatcher(private val editText: EditText) : TextWatcher {
    private var oldPackName = ""
    override fun beforeTextChanged(
        charSequence: CharSequence,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        if (s.length > 100) {
            editText.setText(oldPackName)
            editText.setSelection(editText.text.length)
        } else {
            // A field holding only a single space is cleared, so a name cannot start with a space.
            if (s.length <= 1 && s.toString().contains(" ")) {
                editText.setText("")
                oldPackName = ""
            } else {
                var text = true
                val arrayOfChars1 = s.toString().toCharArray()
                for (element in arrayOfChars1) {
                    // Each character is matched on its own, so one character that fails the
                    // pattern rejects the whole edit.
                    val builder = StringBuffer()
                    builder.append(element)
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
