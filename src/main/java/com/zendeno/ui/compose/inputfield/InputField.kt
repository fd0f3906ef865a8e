/*
 * Draws a single-line, pill-shaped Compose text field in one row: a leading slot or a fixed gap,
 * the text area with a placeholder overlay, a clear button while there is text, and a trailing
 * slot or a computed gap. Tapping anywhere on the row moves focus through the shared
 * FocusRequester and shows the soft keyboard. Focus changes on the text field show or hide the
 * keyboard. The caller owns the text: the field only renders the value it is given and reports
 * edits through onValueChange.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation

package com.zendeno.ui.compose.inputfield

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.ZendeNoIconButtonDefaults
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

/**
 * The default requester is remembered at this call site, so a caller who needs to move focus from
 * outside must pass its own requester.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    searchBackground: Color = localColors.current.searchBackground,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit,
    requester: FocusRequester = remember { FocusRequester() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    leadingIcon: @Composable (RowScope.() -> Unit)? = null,
    trailingIcon: @Composable (RowScope.() -> Unit)? = null,
) {
    // This can be null; each use goes through a safe call, so keyboard showing and hiding is
    // skipped when it is null.
    val localKeyboardController = LocalSoftwareKeyboardController.current
    val containerBackgroundStroke = RoundedCornerShape(100.dp)
    val colors = localColors.current
    // The field height also sizes the clear button's ripple radius and the right-hand gap.
    val iconSize = InputFieldDefaults.height

    val interactionSource = remember { MutableInteractionSource() }
    // The lambda is keyed on requester and controller, so it is rebuilt only when either changes.
    // The trailing Unit makes the lambda return Unit, because the safe call on show() would
    // otherwise give Unit?.
    val textFieldClickAction = remember(requester, localKeyboardController) {
        {
            requester.requestFocus()
            localKeyboardController?.show()
            Unit
        }
    }

    // Order matters here. The first background and the clip both use the 100dp shape, so drawing
    // and touch stay inside the pill. The clickable has no indication. After the 1dp padding, the
    // inner fill uses the theme's searchBackground. A custom searchBackground therefore shows only
    // as a 1dp ring around that fill.
    Row(
        modifier = modifier
            .requiredHeight(InputFieldDefaults.height)
            .background(searchBackground, containerBackgroundStroke)
            .clip(containerBackgroundStroke)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = textFieldClickAction
            )
            .padding(1.dp)
            .background(localColors.current.searchBackground, RoundedCornerShape(98.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        if (leadingIcon != null) {
            leadingIcon()
        } else {
            // With no leading icon, a 20dp gap keeps the text clear of the rounded edge.
            Spacer(20.dp)
        }

        // weight(1f) gives the text area all the width the side elements leave over.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester)
                    .onFocusChanged {
                        // Focus gained from any source, including the row tap or the clear button,
                        // shows the keyboard; focus lost hides it.
                        if (it.isFocused) {
                            localKeyboardController?.show()
                        } else {
                            localKeyboardController?.hide()
                        }
                    },
                textStyle = TextStyles.body.copy(
                    color = colors.searchContentActive,
                ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(colors.contentAccent)
            )

            // The hint shares the Box with the text field and is drawn over it at TopStart only
            // while value is empty.
            if (value.isEmpty()) {
                Text(
                    text = hint,
                    color = colors.searchContentPlaceholder,
                    maxLines = 1,
                    style = TextStyles.body
                )
            }
        }

        // The clear button exists only while there is text, so clearing removes it on the next
        // composition.
        if (value.isNotEmpty()) {
            ZendeNoIconButton(
                painter = painterResource(R.drawable.ic_cross_small),
                contentDescription = null,
                tint = colors.contentTertiary,
                indication = rememberRipple(
                    bounded = false,
                    radius = iconSize / 2
                ),
                onClick = remember(onValueChange, requester){
                    {
                        // The empty string is reported to the caller, then focus is requested
                        // again so typing can continue.
                        onValueChange("")
                        requester.requestFocus()
                    }
                },
            )
        }

        if (trailingIcon != null) {
            trailingIcon.invoke(this)
        } else {
            // The gap is half the button size minus half the field height; for example, a 48.dp
            // button and a 40.dp height give a 4.dp gap.
            Spacer(ZendeNoIconButtonDefaults.size / 2 - iconSize / 2)
        }
    }
}
