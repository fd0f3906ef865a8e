/*
 * Draws one form input: an optional hint line in the branding form-option-title colour, then the
 * composable that matches the input's concrete type. The same validation error is passed unchanged
 * to whichever child is chosen, so each child decides how to show it.
 */
package com.salesforce.android.smi.ui.internal.form.components.inputs

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.internal.theme.brandingTokens

@Composable
fun FormSingleInput(
    input: Input,
    validationError: Input.ValidationError?
) {
    // No text is drawn when the hint is null.
    input.hintText?.let {
        Text(
            color = MaterialTheme.brandingTokens.formOptionTitle,
            text = it,
        )
    }

    // Any input type not listed here takes the empty branch and shows only its hint, if there is
    // one.
    when (input) {
        is Input.DatePickerInput -> {
            FormDatePickerInput(
                datePickerInput = input,
                validationError = validationError,
            )
        }
        is Input.OptionPickerInput -> {
            FormOptionPickerInput(
                optionPickerInput = input,
                validationError = validationError,
            )
        }
        is Input.SelectInput -> {
            FormSelectInput(
                selectInput = input,
                validationError = validationError,
            )
        }
        is Input.TextInput -> {
            FormTextInput(
                textInput = input,
                validationError = validationError,
            )
        }
        else -> {}
    }
}
