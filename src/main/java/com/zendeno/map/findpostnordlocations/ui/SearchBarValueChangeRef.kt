/*
 * Forwards every new text field value to the view model's search bar handler; invoke and
 * onValueChanged follow the same path, so either entry point can be used.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.ui.text.input.TextFieldValue

import com.zendeno.map.findpostnordlocations.SearchViewModel

internal class SearchBarValueChangeRef(
    private val viewModel: SearchViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        onValueChanged(textFieldValue)
    }

    public fun onValueChanged(textFieldValue: TextFieldValue) {
        viewModel.onSearchBarValueChanged(textFieldValue)
    }
}
