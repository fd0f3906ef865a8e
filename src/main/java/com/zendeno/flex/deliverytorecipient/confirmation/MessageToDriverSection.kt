/*
 * Shows a message-to-driver header cell followed by a text field whose contents are kept in local
 * remembered state. That local state is seeded from value only on first composition. Edits are
 * passed on through onNewAccessCode only when they pass the length check against charLimit, while
 * over-limit edits snap the field back to the caller's value. The error is computed from value
 * rather than from the local text, so it changes only once the caller supplies the new value.
 * Pressing Done hides the keyboard and clears focus.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.flex.confirmation.deliverytorecipient.isAllowedMessageToDriver
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellDescriptionBelow

// Whitespace is counted as a single space when checking the length limit
private val whitespaceRegex = Regex("\\s")

@Composable
fun MessageToDriverSection(
    value: String,
    enabled: Boolean,
    charLimit: Int,
    focusRequester: FocusRequester,
    placeholder: String,
    onFocus: (() -> Unit)?,
    onNewAccessCode: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // remember has no key, so later changes to value do not reset this state. Only the rejection
    // branch and onClear overwrite it.
    val inputValue = remember { mutableStateOf(value) }

    Spacer(size = 8.dp)
    TableCellDescriptionBelow(
        label = stringResource(R.string.flex_home_delivery_message_to_driver_title),
        description = stringResource(R.string.flex_home_delivery_message_to_driver_description),
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_support_chat,
            iconTint = LocalColors.current.contentAccent
        ),
    )

    // onFocus runs each time the field gains focus. The label repeats the placeholder only while
    // value is non-empty.
    CellInputField(
        modifier = Modifier.padding(start = 40.dp).onFocusChanged { if (it.isFocused) onFocus?.invoke() },
        value = inputValue.value,
        onValueChange = {
            if (whitespaceRegex.replace(it, " ").length <= charLimit) {
                // An accepted edit updates the field and is reported to the caller at once.
                inputValue.value = it
                onNewAccessCode(it)
            } else {
                // With charLimit 5, typing a sixth character fails the check and the field reverts
                // to the caller's value, not to the previous local text.
                inputValue.value = value
            }
        },
        enabled = enabled,
        label = placeholder.takeIf { value.isNotEmpty() }.orEmpty(),
        placeholder = placeholder,
        error = InputError(stringResource(R.string.flex_home_delivery_message_to_driver_error_text)).takeIf {
            // The error is shown whenever isAllowedMessageToDriver rejects value, independent of
            // the length limit.
            !isAllowedMessageToDriver(value)
        },
        onClear = {
            inputValue.value = ""
            onNewAccessCode("")
        },
        focusRequester = focusRequester,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                focusManager.clearFocus()
            }
        ),
        inputLimit = InputLimit(charLimit)
    )
}
