/*
 * Renders a postal-code input field that can play a flash animation and shows a spinner or the
 * looked-up city at its end. The caller owns the value through viewState and onZipCodeChanged, and
 * two remembered flags drive the animation. The trailing slot tries the loading spinner first and
 * falls back to the city text.
 */
package com.zendeno.ost.zipcode.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import com.zendeno.ost.zipcode.ZipCodeFieldViewState.City
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoAnimationEasing
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.TextStyles
import kotlinx.coroutines.delay

@Composable
fun ZipCodeInputField(
    modifier: Modifier = Modifier,
    viewState: ZipCodeFieldViewState,
    onZipCodeChanged: (String) -> Unit,
    zipCodeFocus: FocusRequester,
    hasError: Boolean,
    validateCity: Boolean,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next
    ),
    zipCodeKeyboardActions: KeyboardActions,
    flashKey: Long? = null,
    flashDelay: Int? = null,
) {
    // Shared by both scale and alpha; its 300 ms matches the 300 added to flashDelay in the effect
    // below.
    val scaleTweenSpec = tween<Float>(
        durationMillis = 300,
        easing = ZendeNoAnimationEasing
    )

    // Starts false, so until a flash finishes the targets are 0.9 scale and 0 alpha; these only
    // take effect when flashKey is non-null, otherwise the modifiers use 1.
    val animSettled = remember { mutableStateOf(false) }
    // While true, both the shown value and the placeholder render as empty, but viewState.zipCode
    // itself is left untouched.
    val animFlashing = remember { mutableStateOf(false) }

    val animatedScale = animateFloatAsState(
        targetValue = if (animSettled.value) 1f else 0.9f,
        animationSpec = scaleTweenSpec
    )

    val animatedAlpha = animateFloatAsState(
        targetValue = if (animSettled.value) 1f else 0f,
        animationSpec = scaleTweenSpec
    )

    // Blank the field, wait for the given delay plus the animation time, then animate the value back in.
    LaunchedEffect(key1 = flashKey) {
        // Both values are required, and a new flashKey cancels any running effect and restarts the
        // sequence.
        if (flashKey != null && flashDelay != null) {
            animFlashing.value = true
            animSettled.value = false
            // For example, a flashDelay of 200 keeps the field blank for 500 ms, after which it
            // fades and grows back in over 300 ms.
            delay(timeMillis = flashDelay.toLong() + 300)
            animFlashing.value = false
            animSettled.value = true
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The error shows when hasError is set, or when validateCity is on and the city is
        // Automatic with an empty name; other city states can only error through hasError. The
        // label appears only once a zip code has been typed.
        CellInputField(
            modifier = Modifier
                .scale(scale = if (flashKey != null) animatedScale.value else 1f)
                .alpha(alpha = if (flashKey != null) animatedAlpha.value else 1f)
            ,
            value = if (animFlashing.value) "" else viewState.zipCode,
            onValueChange = onZipCodeChanged,
            enabled = enabled,
            onClear = { onZipCodeChanged.invoke("") },
            label = if (viewState.zipCode.isEmpty()) "" else stringResource(R.string.general_postalCode_label),
            placeholder = if (animFlashing.value) "" else stringResource(R.string.general_postalCode_label),
            error = if (hasError || (validateCity && (viewState.city as? City.Automatic)?.value?.isEmpty() == true)) InputError(stringResource(R.string.ost_validPostalCode_error_text)) else null,
            focusRequester = zipCodeFocus,
            keyboardOptions = keyboardOptions,
            keyboardActions = zipCodeKeyboardActions,
            trailingIcon = loadingContent(viewState) ?: toCityEndContent(viewState)
        )
    }
}

/**
 * Yields a 24 dp progress bar only while the city is Loading; returning null otherwise lets the
 * caller fall back to the city text.
 */
private fun loadingContent(viewState: ZipCodeFieldViewState): (@Composable () -> Unit)? =
    when (viewState.city) {
        is City.Loading -> {
            {
                ZendeNoProgressBar(
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        else -> null
    }

/**
 * Shows the city name in the secondary color only for an Automatic city with a non-empty value;
 * every other case leaves no trailing icon.
 */
private fun toCityEndContent(viewState: ZipCodeFieldViewState): (@Composable () -> Unit)? =
    when (val city = viewState.city) {
        is City.Automatic -> when {
            city.value.isNotEmpty() -> {
                {
                    Text(
                        text = city.value,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                }
            }
            else -> null
        }
        else -> null
    }
