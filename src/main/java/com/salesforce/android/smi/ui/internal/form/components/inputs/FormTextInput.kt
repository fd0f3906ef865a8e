/*
 * Renders one form text field that is bound to a mutable TextInput model and writes the edited
 * text back into that model. A remembered TextFieldValue holds the text and cursor. onValueChange
 * trims input to maximumCharacterCount and stores it, and the next recomposition copies the text
 * into textInput.value. The label, keyboard type, branding colors and footer come from the model
 * and the optional validationError. The footer shows the validation message and a character
 * counter. A private extension maps the model's keyboard types onto Compose KeyboardType values.
 */
package com.salesforce.android.smi.ui.internal.form.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.brandingTokens

@Composable
internal fun FormTextInput(
    modifier: Modifier = Modifier,
    textInput: TextInput,
    validationError: Input.ValidationError?,
) {
    // Keyed on textInput.id, so a different input starts with fresh state taken from its stored
    // value. While the id stays the same, the text and cursor survive recomposition, and later
    // changes to textInput.value are not read back into the field.
    var textFieldValueState by remember(textInput.id) {
        mutableStateOf(
            TextFieldValue(
                text = textInput.value ?: "",
                // Place the cursor at the end of the existing text.
                selection = TextRange(textInput.value?.length ?: 0),
            ),
        )
    }
    // This runs during composition, not in a callback, so the model matches the latest field text
    // after every recomposition that follows an edit.
    textInput.value = textFieldValueState.text

    val singleLine = textInput.textInputType != TextInput.TextInputType.Multiline
    // Only an explicit true marks the field required; a null flag is treated as optional and shows
    // the bare title.
    val labelText: String = if (textInput.required == true) {
        stringResource(R.string.smi_form_message_required, textInput.label.title)
    } else {
        textInput.label.title
    }

    OutlinedTextField(
        modifier = modifier.fillMaxWidth(),
        value = textFieldValueState,
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = textInput.keyboardType.toKeyboardType()),
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedTextColor = MaterialTheme.brandingTokens.formInputText,
            focusedTextColor = MaterialTheme.brandingTokens.formInputText,
            focusedContainerColor = MaterialTheme.brandingTokens.formInputBackground,
            unfocusedContainerColor = MaterialTheme.brandingTokens.formInputBackground,
            focusedBorderColor = MaterialTheme.brandingTokens.formInputBorderActive,
            unfocusedBorderColor = MaterialTheme.brandingTokens.formInputBorder,
            errorBorderColor = MaterialTheme.brandingTokens.formInputBorderError,
            focusedLabelColor = MaterialTheme.brandingTokens.formTitleText,
            unfocusedLabelColor = MaterialTheme.brandingTokens.formTitleText,
        ),
        isError = validationError != null,
        singleLine = singleLine,
        onValueChange = { newValue ->
            textFieldValueState = textInput.maximumCharacterCount?.let {
                // The field keeps at most the first maximumCharacterCount characters. With a limit
                // of 10, a paste that yields 14 characters keeps characters 0 to 9. coerceAtMost
                // stops substring from reading past the end when the text is shorter than the
                // limit.
                newValue.copy(text = newValue.text.substring(0, it.toInt().coerceAtMost(newValue.text.length)))
            } ?: newValue
        },
        label = {
            Text(
                text = labelText,
            )
        },
        placeholder = {
            textInput.placeholder?.let {
                Text(
                    text = it,
                )
            }
        },
        prefix = {
            textInput.prefixText?.let {
                Text(
                    text = it,
                )
            }
        },
        supportingText = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) gives the message the spare width and leaves the counter at the far
                // end. An empty string stands in when there is no error, so the row layout holds.
                Text(
                    modifier = Modifier.weight(1f),
                    text = validationError.mapToString(LocalContext.current) ?: "",
                )

                textInput.maximumCharacterCount?.let {
                    val maximumCharacterCount = it.toInt()
                    // Show the character counter once 80% of the limit is reached.
                    val threshold = if (textFieldValueState.text.length.toDouble() / maximumCharacterCount >= .8) {
                        maximumCharacterCount
                    } else {
                        null
                    }

                    threshold?.let {
                        Text(
                            text = stringResource(
                                R.string.smi_form_message_divider,
                                textFieldValueState.text.length,
                                it,
                            ),
                            color = if (validationError == null) {
                                MaterialTheme.brandingTokens.formInputFooterLabel
                            } else {
                                MaterialTheme.colorScheme.error
                            },
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        },
        minLines = 1,
        maxLines = 10,
    )
}

@Composable
private fun FormTextInputPreview() {
    // Sample input with a 10-character limit and an empty value, so the counter stays hidden until
    // eight characters are typed.
    val textInput = TextInput(
        id = "id1",
        label = TitleItem.DefaultTitleItem(
            title = "fake title",
        ),
        required = false,
        placeholder = "fake placeholder",
        prefixText = "fake prefix",
        maximumCharacterCount = 10,
        textContentType = TextInput.TextContentType.EmailAddress,
    ).apply {
        this.value = ""
    }
    // SMITheme supplies the brandingTokens that FormTextInput reads for its colors.
    SMITheme {
        FormTextInput(
            textInput = textInput,
            validationError = null,
        )
    }
}

/**
 * A null type falls back to plain text, the same as Default. Types without a closer Compose
 * counterpart also map to Text, and NumbersAndPunctuation and DecimalPad both map to Decimal.
 */
private fun TextInput.TextKeyboardType?.toKeyboardType(): KeyboardType {
    return when (this) {
        null, TextInput.TextKeyboardType.Default -> KeyboardType.Text
        TextInput.TextKeyboardType.AsciiCapable -> KeyboardType.Ascii
        TextInput.TextKeyboardType.NumbersAndPunctuation -> KeyboardType.Decimal
        TextInput.TextKeyboardType.URL -> KeyboardType.Uri
        TextInput.TextKeyboardType.NumberPad -> KeyboardType.Number
        TextInput.TextKeyboardType.PhonePad -> KeyboardType.Phone
        TextInput.TextKeyboardType.NamePhonePad -> KeyboardType.Text
        TextInput.TextKeyboardType.EmailAddress -> KeyboardType.Email
        TextInput.TextKeyboardType.DecimalPad -> KeyboardType.Decimal
        TextInput.TextKeyboardType.Twitter -> KeyboardType.Text
        TextInput.TextKeyboardType.WebSearch -> KeyboardType.Text
    }
}
