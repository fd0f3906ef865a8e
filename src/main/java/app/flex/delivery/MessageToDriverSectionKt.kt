/*
 * Renders the message-to-driver block: a top spacing, a titled description cell with a chat icon,
 * then a single text input. The input shows local state seeded once from value. An edit within
 * maxLength updates that state and is reported through onNewAccessCode. A longer edit puts value
 * back into the state and reports nothing. An error appears under the field when PrintableText
 * rejects value. The Done action hides the keyboard and clears focus, and onImeAction is passed to
 * the field as its click handler.
 */
package app.flex.delivery

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.CellInputField
import app.ui.compose.ContentItem
import app.ui.compose.InputError
import app.ui.compose.MaxLength
import app.ui.compose.TableCellDescriptionBelow
import app.ui.compose.ThemeColors
import app.ui.compose.spacer
import validation.PrintableText
import com.zendeno.common.views.DrawableIds

private val whitespaceRegex = Regex("\\s")

@Composable
fun MessageToDriverSection(
    value: String,
    isEnabled: Boolean,
    maxLength: Int,
    focusRequester: FocusRequester,
    placeholder: String,
    onImeAction: (() -> Unit)?,
    onNewAccessCode: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // remember without keys keeps this state across recompositions, so a later change of value
    // does not overwrite it; only onTextValueChange and onClear write to it.
    val text = remember { mutableStateOf(value) }

    spacer(height = 8.dp)

    TableCellDescriptionBelow(
        topic = stringResource(StringIds.flex_home_delivery_message_to_driver_title),
        description = stringResource(StringIds.flex_home_delivery_message_to_driver_description),
        leadingItem = ContentItem.Icon(
            image = DrawableIds.ic_support_chat,
            tint = ThemeColors.getSchemeLazy().current.accent,
            null,
        ),
    )

    // Error Text
    val isTextCorrect = PrintableText.isPrintable(value)
    // Based on the value parameter rather than the local text; null when printable, so the field
    // then shows no error.
    val errorText = if (!isTextCorrect) {
        InputError(stringResource(StringIds.flex_home_delivery_message_to_driver_error_text))
    } else null

    // Keyboard and Focus management
    val keyboardActions = KeyboardActions {
        // keyboardController can be null, in which case hiding is skipped and focus is still
        // cleared.
        keyboardController?.hide()
        focusManager.clearFocus()
    }
    // The keys rebuild the lambda when the limit, callback or value change, so it never compares
    // against a stale limit or restores a stale value. Example: with maxLength 5, typing "hello
    // world" (11 characters) fails the check, text goes back to value and onNewAccessCode is not
    // called.
    val onTextValueChange: (String) -> Unit = remember(maxLength, text, onNewAccessCode, value) {
        { newValue: String ->
            if (newValue.replace(whitespaceRegex, " ").length <= maxLength) {
                text.value = newValue
                onNewAccessCode(newValue)
            } else {
                text.value = value
            }
        }
    }
    // Empties the local text and reports "" so the field and the caller hold the same empty value.
    val onClear = remember(text, onNewAccessCode) {
        {
            text.value = ""
            onNewAccessCode("")
        }
    }

    CellInputField(
        modifier = Modifier.padding(start = 40.dp),
        value = text.value,
        valueChange = onTextValueChange,
        selected = isEnabled,
        clear = onClear,
        placeholder = if (value.isNotEmpty()) placeholder else "",
        label = placeholder,
        isEnabled = isEnabled,
        keyboardActions = keyboardActions,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        isReadOnly = false,
        maxLength = MaxLength(maxLength),
        error = errorText,
        focusRequester = focusRequester,
        onClick = onImeAction
    )
}
