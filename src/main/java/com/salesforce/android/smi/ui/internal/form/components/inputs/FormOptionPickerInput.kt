/*
 * Shows the option list for an option-picker input and holds its single selection in remembered
 * state. The selection is copied back into the input on every recomposition. Tapping the selected
 * option clears it, and tapping another replaces it.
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
internal fun FormOptionPickerInput(optionPickerInput: Input.OptionPickerInput, validationError: Input.ValidationError?) {
    // The state is keyed on the input id. A different input therefore starts from its own stored
    // value instead of inheriting the previous selection.
    val inputIdState = remember(optionPickerInput.id) { mutableStateOf(optionPickerInput.value) }
    var selectedOption by inputIdState
    optionPickerInput.value = selectedOption
    FormOptionPicker(
        optionItems = optionPickerInput.optionItems,
        selectedOption = selectedOption,
        validationError = validationError,
        ImageVector.vectorResource(R.drawable.smi_icon_check),
        onClickedItem = {
            selectedOption = if (selectedOption == it) {
                null
            } else {
                it
            }
        },
    )
}
