/*
 * Builds an email entry screen by passing texts and callbacks to EnterDelegate and supplying a
 * CellInputField as its content. The field shows state.delegateName, reports each edit through
 * onDelegateNameChanged, and submits through the keyboard action. The state drives the field's
 * error styling and when it takes focus.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import kotlinx.coroutines.delay

@Composable
fun EnterEmailDelegate(
    state: EnterDelegateState,
    title: String = stringResource(R.string.register_register_label),
    actionText: String = stringResource(R.string.profile_addEmail_action),
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    onDelegateNameChanged: (String) -> Unit,
) {
    // Remembered so the same requester survives recomposition and stays attached to the field
    // below.
    val inputFieldFocus = remember { FocusRequester() }

    // Keyed on the progress flag, so the effect restarts each time the flag flips.
    LaunchedEffect(state.showProgressBar) {
        // Focus the email input shortly after no progress is shown anymore.
        if (!state.showProgressBar) {
            // If progress shows again during this wait, the effect is cancelled and focus is not
            // requested.
            delay(100)
            inputFieldFocus.requestFocus()
        }
    }

    EnterDelegate(
        state = state,
        typeDescription = stringResource(R.string.register_emailAddress_label),
        typeTitle = title,
        primaryButtonText = actionText,
        onCloseClicked = onCloseClicked,
        onSubmitPressed = onSubmitPressed,
    ) {
        // Clearing sends an empty string through the same change callback, so the caller handles
        // typing and clearing alike; Done or any other IME action submits.
        CellInputField(
            value = state.delegateName,
            modifier = Modifier.wrapContentHeight().let { modifier ->
                when {
                    // Any non-null error id adds a rounded, alert-colored border, and the
                    // InputError passed below carries no text.
                    state.errorLabelRes != null -> {
                        modifier.border(width = 1.5.dp, color = LocalColors.current.contentAlert, shape = RoundedCornerShape(64.dp))
                    }

                    else -> {
                        // Null falls back to the plain modifier through the elvis operator below.
                        null
                    }
                } ?: modifier
            },
            onValueChange = { onDelegateNameChanged(it) },
            onClear = { onDelegateNameChanged("") },
            error = if (state.errorLabelRes != null) InputError(null) else null,
            placeholder = stringResource(R.string.general_emailPlaceholder_action),
            readOnly = false,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            focusRequester = inputFieldFocus,
            keyboardActions = KeyboardActions(onAny = { onSubmitPressed() }),
        )
    }
}
