/*
 * Wraps cellInputField as an address input that can shrink and fade out, then back in, each time
 * resetKey changes. Two remembered flags drive this: showLabel sets the targets of the scale and
 * alpha animations, and isTransitioning blanks the shown value and placeholder while the field is
 * hidden. The effect keyed on resetKey flips these flags in a fixed order. The scale and alpha
 * modifiers are applied only when resetKey is non-null. Keyboard actions move focus to nextFocus,
 * or clear focus when there is none.
 */
package ui.ost

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.ui.compose.cellInputField
import app.ui.compose.MotionDefaults
import app.ui.compose.InputError
import kotlinx.coroutines.delay

@Composable
fun addressField(
    value: String,
    placeHolder: String,
    error: InputError?,
    enabled: Boolean = true,
    readOnly: Boolean = true,
    focusRequester: FocusRequester,
    nextFocus: FocusRequester?,
    keyboardOptions: KeyboardOptions,
    onFieldChanged: (String) -> Unit,
    resetKey: Long? = null,
    delayMs: Int? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val focusManager = LocalFocusManager.current
    // One 300ms tween is shared by both animations so scale and alpha move together, and the same
    // 300ms is added to the wait in the effect.
    val animateSpec =
        TweenSpec<Float>(
            durationMillis = 300,
            delay = 0,
            easing = MotionDefaults.EmphasizedEasing,
        )

    // Starts false, so when resetKey is set the field first composes at scale 0.9 and alpha 0 and
    // animates in once the effect sets it true.
    var showLabel by remember { mutableStateOf(false) }
    var isTransitioning by remember { mutableStateOf(false) }

    val scale by animateFloatAsState(
        targetValue = if (showLabel) 1f else 0.9f,
        animationSpec = animateSpec,
    )
    val alpha by animateFloatAsState(
        targetValue = if (showLabel) 1f else 0f,
        animationSpec = animateSpec,
    )

    // The label is blank while the value is empty; for example, value "" gives label "" with
    // placeholder placeHolder, and value "12 Main St" gives label placeHolder.
    val scopedLabel = if (value.isEmpty()) "" else placeHolder
    // While transitioning, both placeholder and value passed down are blanked so nothing shows as
    // the field fades; the caller's value itself is left unchanged.
    val scopedPlaceHolder = if (isTransitioning) "" else placeHolder
    val scopedValue = if (isTransitioning) "" else value

    // Hides the field content on reset, then shows it again after the given delay.
    LaunchedEffect(resetKey) {
        // Without both a reset key and a delay no transition runs, and the label is shown at once.
        if (resetKey == null || delayMs == null) {
            showLabel = true
            return@LaunchedEffect
        }

        // Content is blanked before the fade-out starts; a new resetKey cancels a running effect
        // and starts over from here.
        isTransitioning = true
        showLabel = false
        // Waits the caller's delay plus the 300ms tween, e.g. delayMs 200 keeps the field hidden
        // for 500ms, the first 300ms of which the fade-out plays.
        delay(delayMs.toLong() + 300)

        isTransitioning = false
        showLabel = true
    }

    // onClear is routed through onFieldChanged with an empty string, so clearing reaches the
    // caller the same way as typing.
    cellInputField(
        modifier =
            Modifier
                .scale(if (resetKey != null) scale else 1f)
                .alpha(if (resetKey != null) alpha else 1f),
        value = scopedValue,
        onValueChange = onFieldChanged,
        enabled = enabled,
        onClear = { onFieldChanged("") },
        label = scopedLabel,
        placeholder = scopedPlaceHolder,
        isPassword = false,
        translateY = (-16).dp,
        error = error,
        focusRequester = focusRequester,
        keyboardOptions = keyboardOptions,
        keyboardActions =
            KeyboardActions(
                onAny = {
                    if (nextFocus != null) {
                        // Any IME action moves focus to the next field when one is given,
                        // otherwise clears focus to end editing.
                        nextFocus.requestFocus()
                    } else {
                        focusManager.clearFocus()
                    }
                },
            ),
        readOnly = readOnly,
        trailingContent = trailing,
    )
}
