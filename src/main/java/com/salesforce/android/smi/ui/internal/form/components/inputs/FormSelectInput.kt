/*
 * Shows a select-type form input as an option picker and keeps the chosen options in Compose state
 * keyed by the input's id. Each composition copies that state back into the input's value. A tap
 * toggles the tapped option. In single-selection mode, picking a new option replaces any earlier
 * one.
 */
package com.salesforce.android.smi.ui.internal.form.components.inputs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R

@Composable
fun FormSelectInput(
    selectInput: Input.SelectInput,
    validationError: Input.ValidationError?,
) {
    // Keying on the input id gives a different input its own stored value instead of the previous
    // selection, while the same id keeps its state across recompositions.
    val selectedOptionState = remember(selectInput.id) {
        mutableStateOf(selectInput.value)
    }
    var selectedOptions by selectedOptionState

    // The click handler below builds its new list from this value, so it starts from the current
    // selection.
    selectInput.value = selectedOptions

    val selectionIcon = when (selectInput.multipleSelection) {
        true -> ImageVector.vectorResource(R.drawable.smi_icon_check)
        false -> ImageVector.vectorResource(R.drawable.smi_icon_check)
    }

    FormOptionPicker(
        selectInput.optionItems,
        selectedOptions,
        validationError,
        selectionIcon
    ) { optionItem ->
        val newOptions = selectInput.value.toMutableList()
        // Options are matched by optionId, so an item built separately with the same id counts as
        // already selected.
        val existingIndex = newOptions.indexOfFirst { it.optionId == optionItem.optionId }
        if (existingIndex == -1) {
            if (selectInput.multipleSelection) {
                newOptions.add(optionItem)
            } else {
                // Example: with single selection and A chosen, tapping B clears A and leaves [B].
                newOptions.clear()
                newOptions.add(optionItem)
            }
        } else {
            // Tapping a selected option removes it in either mode, so a single selection can end
            // up empty.
            newOptions.removeAt(existingIndex)
        }

        // Assigning a new list changes the state and triggers recomposition, which writes it back
        // onto the input.
        selectedOptions = newOptions
    }
}
