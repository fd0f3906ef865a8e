/*
 * Shows an address text field that can shrink-and-fade into view after a delay and that moves
 * keyboard focus on any IME action. A launched effect keyed on animationKey sets two flags.
 * isHidden blanks the field's text and placeholder. isShown sets the targets for the scale and
 * alpha animations applied through the modifier. The caller owns the text, and edits and the clear
 * button both report through onFieldChanged.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.zendeNoAnimationEasing
import kotlinx.coroutines.delay

@Composable
fun OstAddressField(
    value: String,
    placeHolder: String,
    error: InputError?,
    enabled: Boolean = true,
    showClear: Boolean = true,
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester?,
    keyboardOptions: KeyboardOptions,
    onFieldChanged: (String) -> Unit,
    animationKey: Long? = null,
    animationDelay: Int? = null,
    trailingContent: @Composable (() -> Unit)? = null,
) {
    val localFocusManager = LocalFocusManager.current

    // A 300 ms tween with no start delay, shared by the scale and alpha animations so both move
    // together.
    val enterAnimation = FloatTweenSpec(300, 0, zendeNoAnimationEasing)

    // Visible animation
    val isShown = remember { mutableStateOf(false) }
    val isHidden = remember { mutableStateOf(false) }

    val animatedScale: Float by animateFloatAsState(
        targetValue = if (isShown.value) 1f else 0.9f,
        animationSpec = enterAnimation,
    )

    val animatedAlpha: Float by animateFloatAsState(
        targetValue = if (isShown.value) 1f else 0f,
        animationSpec = enterAnimation,
    )


    // Restarts whenever animationKey changes, and a null key or delay leaves both flags untouched.
    // For example, a delay of 200 keeps the field blank for 500 ms, and then the 300 ms tween
    // brings scale from 0.9 and alpha from 0 up to 1.
    LaunchedEffect(animationKey) {
        if (animationKey != null && animationDelay != null) {
            isHidden.value = true
            isShown.value = false
            delay(animationDelay.toLong() + 300L)
            isHidden.value = false
            isShown.value = true
        }
    }

    // Without an animationKey both factors stay at 1, so the field is drawn at full size and
    // opacity whatever the flags hold.
    val animationModifier = Modifier
        .scale(if (animationKey != null) animatedScale else 1f)
        .alpha(if (animationKey != null) animatedAlpha else 1f)

    // The placeholder moves up to the label only once text exists, so an empty field shows it
    // inside instead.
    CellInputField(
        modifier = animationModifier,
        value = if (isHidden.value) "" else value,
        label = if (value.isEmpty()) "" else placeHolder,
        placeholder = if (isHidden.value) "" else placeHolder,
        readOnly = false,
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onAny = {
                if (nextFocusRequester != null) {
                    // If a next field is given, focus moves to it; otherwise focus is cleared,
                    // ending input.
                    nextFocusRequester.requestFocus()
                } else {
                    localFocusManager.clearFocus()
                }
            }
        ),
        onValueChange = onFieldChanged,
        // The clear button is offered only when showClear is set.
        onClear = if (showClear) { { onFieldChanged("") } } else null,
        error = error,
        focusRequester = focusRequester,
        trailingIcon = trailingContent
    )
}
