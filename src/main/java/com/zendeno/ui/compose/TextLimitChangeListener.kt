/*
 * Filters text field edits by a length limit, stores the accepted ones and reports text changes to
 * onChange.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextLimitChangeListener(
    private val limit: InputLimit?,
    private val value: String,
    private val onChange: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    private fun onValueChanged(value: TextFieldValue) {
        // Edits longer than limit are dropped without touching textState; a null limit accepts any
        // length.
        if (limit != null && value.text.length > limit.limit) {
            return
        }
        textState.value = value

        if (this.value != value.text) {
            onChange(value.text)
        }
    }

    override fun invoke(value: TextFieldValue) = onValueChanged(value)
}
