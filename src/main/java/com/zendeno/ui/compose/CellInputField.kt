/*
 * Compose text input styled as a table cell, built on BasicTextField with its own label,
 * placeholder, clear button, divider and error line. The field is fully controlled: it shows value
 * and passes each edit to onValueChange, and it shows the edit only once the caller updates value.
 * An edit past the limit is never passed on, so the text on screen stays as it was. All error
 * styling comes from one flag, hasError.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

/**
 * Text input laid out as a table cell: an optional [label] above the text, a divider below it and,
 * with an [error], the error message under the divider (label and divider turn to the alert
 * colour). Input longer than [inputLimit] is dropped whole. With [onClear], a clear button shows
 * while there is text.
 */
@Composable
fun CellInputField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String = "",
    error: InputError? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    inputLimit: InputLimit? = null,
    onClear: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Read once per composition and shared by every colour choice below.
    val colors = LocalColors.current
    // Error state depends only on error being non-null. An InputError with a null message still
    // recolours the label and thickens the divider, but shows no text.
    val hasError = error != null
    // The 16dp horizontal and 8dp vertical padding go inside the caller's modifier, so the content
    // is inset from whatever size the cell is given.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        if (label != null) {
            Text(
                text = label,
                color = if (hasError) colors.contentAlert else colors.contentSecondary,
                style = TextStyles.description,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // Edits longer than inputLimit.limit are never forwarded. For example, with a
                // limit of 10, pasting 12 characters into an empty field leaves it empty rather
                // than cut to 10; exactly 10 is accepted. A disabled field draws its text in the
                // tertiary colour.
                BasicTextField(
                    value = value,
                    onValueChange = { text ->
                        if (inputLimit == null || text.length <= inputLimit.limit) onValueChange(text)
                    },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    enabled = enabled,
                    readOnly = readOnly,
                    singleLine = singleLine,
                    textStyle = TextStyles.body.copy(
                        color = if (enabled) colors.contentPrimary else colors.contentTertiary,
                    ),
                    cursorBrush = SolidColor(colors.contentAccent),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                )
                // The placeholder is drawn over the empty field in the same Box, aligned
                // CenterStart like the text. It disappears as soon as value is non-empty, not when
                // the field gains focus.
                if (value.isEmpty()) {
                    Text(text = placeholder, color = colors.contentPlaceholder, style = TextStyles.body)
                }
            }
            // Shown only when there is text to clear and the field is editable. onClear must reset
            // value itself; the field does not empty on its own.
            if (onClear != null && value.isNotEmpty() && enabled && !readOnly) {
                ZendeNoIconButton(
                    painter = painterResource(ViewsR.drawable.ic_cross_small),
                    contentDescription = stringResource(TranslationsR.string.general_clearText_vo),
                    tint = colors.contentTertiary,
                    onClick = onClear,
                )
            }
            // Trailing content follows the clear button in the same row, so both can show at once.
            trailingIcon?.invoke()
        }
        // Turns 2dp and alert-coloured with an error; otherwise 1dp in the plain divider colour.
        androidx.compose.material.Divider(
            color = if (hasError) colors.contentAlert else colors.dividerPrimary,
            thickness = if (hasError) 2.dp else 1.dp,
        )
        // Shown only when error carries a non-null message, 4dp under the divider.
        error?.message?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(top = 4.dp),
                color = colors.contentAlert,
                style = TextStyles.description,
            )
        }
    }
}
