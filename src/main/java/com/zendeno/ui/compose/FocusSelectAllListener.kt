/*
 * Copies focus into focusState and, on gaining focus, resets the field's text to value.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class FocusSelectAllListener(
    private val value: String,
    private val focusState: MutableState<Boolean>,
    private val textState: MutableState<TextFieldValue>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) = onFocusChanged(state)

    private fun onFocusChanged(state: FocusState) {
        focusState.value = state.isFocused

        if (state.isFocused) {
            // The collapsed range at value.length places the cursor after the last character
            // rather than selecting any text.
            textState.value = textState.value.copy(
                text = value,
                selection = TextRange(value.length)
            )
        }
    }
}
