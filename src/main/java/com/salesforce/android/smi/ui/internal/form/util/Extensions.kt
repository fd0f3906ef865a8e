/*
 * Turns a form validation error into a localized message taken from the given context's string
 * resources.
 */
package com.salesforce.android.smi.ui.internal.form.util

import android.content.Context

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R

/**
 * This is declared on the nullable type so callers can pass an absent error directly. Null, or any
 * error type not matched below, gives null, meaning no message.
 */
internal fun Input.ValidationError?.mapToString(
    context: Context
): String? = when (this) {
    is Input.InputValidationError -> when (this) {
        // The inner when has no else branch, so the compiler requires every case of this error
        // type to be listed, and a new case needs its own branch here.
        Input.InputValidationError.Required -> context.getString(
            R.string.smi_form_message_text_input_required_message
        )
    }
    is Input.OptionPickerInput.OptionPickerInputValidationError -> when (this) {
        Input.OptionPickerInput.OptionPickerInputValidationError.RequiredOneOrMore -> context.getString(
            R.string.smi_form_message_option_required_message
        )
    }
    is Input.TextInput.TextInputValidationError -> when (this) {
        // Each text format failure maps to its own message.
        Input.TextInput.TextInputValidationError.EmailAddress -> context.getString(
            R.string.smi_form_message_text_invalid_email
        )
        Input.TextInput.TextInputValidationError.MaxCharacters -> ""
        Input.TextInput.TextInputValidationError.URL -> context.getString(
           R.string.smi_form_message_text_invalid_url
        )
    }
    else -> null
}
