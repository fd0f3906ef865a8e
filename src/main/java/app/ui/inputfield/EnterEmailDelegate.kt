/*
 * Shows an email-entry form by passing an email label and a CellInputField to EnterDelegate. The
 * field holds no text of its own: it shows state.delegateName and reports edits and clears through
 * onDelegateNameChanged. Once state.showProgressBar is false, an effect waits 100 ms and then
 * calls f on the FocusRequester that the field also uses.
 */
package app.ui.inputfield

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
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AlertMode
import app.ui.compose.CellInputField
import app.ui.compose.InputError
import app.ui.compose.ThemeColors
import kotlinx.coroutines.delay
import t3.r_2

/**
 * The default title and submit label are read from string resources during composition unless the
 * caller passes its own.
 */
@Composable
public fun EnterEmailDelegate(
    state: EnterDelegateState,
    title: String = stringResource(StringIds.register_register_label),
    submitLabel: String = stringResource(StringIds.profile_addEmail_action),
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    onDelegateNameChanged: (String) -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so the effect and the field share
    // the same instance.
    val focusRequester = remember { FocusRequester() }
    // Focus the input shortly after loading has finished
    LaunchedEffect(state.showProgressBar) {
        // The effect restarts whenever showProgressBar changes, which cancels any delayed call
        // that is still waiting.
        if (!state.showProgressBar) {
            delay(100)
            focusRequester.f()
        }
    }

    EnterDelegate(
        state = state,
        label = stringResource(StringIds.register_emailAddress_label),
        title = title,
        submitLabel = submitLabel,
        onCloseClicked = onCloseClicked,
        onSubmitPressed = onSubmitPressed
    ) {
        // When errorLabelRes is set, the field gets a border and InputError(null), but the
        // resource id itself is not passed to it.
        CellInputField(
            modifier = Modifier.wrapContentHeight().then(if (state.errorLabelRes != null) Modifier.border(1.5.dp, ThemeColors.schemeLazy.current.borderColor, RoundedCornerShape(64.dp)) else Modifier),
            padding = Modifier.padding(horizontal = 0.dp),
            value = state.delegateName,
            onValueChanged = { onDelegateNameChanged(it) },
            clearButton = { onDelegateNameChanged("") },
            errorLabel = if (state.errorLabelRes != null) InputError(null) else null,
            placeholder = stringResource(StringIds.general_emailPlaceholder_action),
            alertMode = AlertMode.AlertAndClear,
            focusRequester = focusRequester,
            size = 48.dp,
            keyboardOptions = KeyboardOptions(imeAction = r_2.b.b()),
            keyboardActions = KeyboardActions(onAny = { onSubmitPressed() }),
            isNumberValue = false
        )
    }
}
