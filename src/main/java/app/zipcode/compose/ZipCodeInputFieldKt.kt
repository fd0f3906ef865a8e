/*
 * Renders a postal code input field with a validation error and, at its end, either a loading
 * spinner or a resolved city name. The text shown is always viewState.zipCode, and every edit or
 * clear goes back through onZipCodeChanged. The two private extensions build the end content, and
 * the spinner is tried before the city name. When both animationTrigger and animationDelay are
 * given, the field is first blanked and then scaled and faded in.
 */
package app.zipcode.compose

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import designsystem.AccessibilityAnnouncement
import designsystem.InputField
import designsystem.InputFieldError
import designsystem.LocalColors
import designsystem.StandardEasing
import designsystem.TypographyToken
import designsystem.textStyle
import kotlinx.coroutines.delay
import resources.R

@Composable
fun ZipCodeInputField(
    modifier: Modifier = Modifier,
    viewState: ZipCodeFieldViewState,
    onZipCodeChanged: (String) -> Unit,
    zipCodeFocus: FocusRequester,
    zipCodeHasError: Boolean,
    zipCodeShowCityError: Boolean,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done,
    ),
    zipCodeKeyboardActions: KeyboardActions,
    animationTrigger: Long? = null,
    animationDelay: Int? = null,
) {
    // Both animations use this spec: a 300 ms tween with no start delay.
    val animationSpec = TweenSpec<Float>(300, 0, StandardEasing)
    // Starts false, so with a trigger the field begins at scale 0.9 and alpha 0 until the effect
    // reveals it.
    val isRevealed = remember { mutableStateOf(false) }
    // Kept apart from isRevealed: this blanks the text and placeholder, while isRevealed drives
    // the scale and fade.
    val isHidden = remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (isRevealed.value) 1f else 0.9f, animationSpec)
    val alpha by animateFloatAsState(if (isRevealed.value) 1f else 0f, animationSpec)

    // When a trigger is given, the field content is hidden for the delay and then revealed with a scale/fade-in.
    LaunchedEffect(animationTrigger, animationDelay, isHidden, isRevealed) {
        if (animationTrigger != null && animationDelay != null) {
            isHidden.value = true
            isRevealed.value = false
            // The wait adds the 300 ms tween length to the delay. For example, a delay of 200
            // keeps the field blank for 500 ms, and the reveal then takes another 300 ms.
            delay(animationDelay.toLong() + 300)
            isHidden.value = false
            isRevealed.value = true
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        val value = if (isHidden.value) "" else viewState.zipCode
        val placeholder = if (isHidden.value) "" else stringResource(R.string.general_postalCode_label)
        // Falls back to the city name only when the loading content is null; if neither applies,
        // the field has no end content.
        val endContent = viewState.toLoadingEndContent() ?: viewState.toCityEndContent()
        // The label appears only once some digits are present; while the value is empty, the
        // placeholder shows the same text.
        val label = if (viewState.zipCode.length != 0) stringResource(R.string.general_postalCode_label) else ""
        // && binds tighter than ||, so a city error shows only while the city is Automatic with
        // no name, but zipCodeHasError shows regardless of city state.
        val error = if (zipCodeHasError || zipCodeShowCityError && (viewState.city as? ZipCodeFieldViewState.City.Automatic)?.value?.isEmpty() == true) {
            InputFieldError(stringResource(R.string.ost_validPostalCode_error_text))
        } else {
            null
        }

        InputField(
            modifier = Modifier.semantics(mergeDescendants = true) {}.fillMaxWidth(),
            fieldModifier = Modifier
                .scale(if (animationTrigger != null) scale else 1f)
                .alpha(if (animationTrigger != null) alpha else 1f),
            value = value,
            onValueChange = onZipCodeChanged,
            enabled = enabled,
            onClear = { onZipCodeChanged("") },
            label = label,
            placeholder = placeholder,
            readOnly = false,
            endContent = endContent,
            error = error,
            focusRequester = zipCodeFocus,
            keyboardOptions = keyboardOptions,
            keyboardActions = zipCodeKeyboardActions,
        )
    }
}

/**
 * Returns content only for an Automatic city with a non-empty name, and null otherwise; the lambda
 * checks the type again when it composes.
 */
private fun ZipCodeFieldViewState.toCityEndContent(): (@Composable () -> Unit)? {
    val content: @Composable () -> Unit = {
        if (city is ZipCodeFieldViewState.City.Automatic) {
            // The city name goes to the announcement before it is drawn as subtle body text.
            AccessibilityAnnouncement((city as ZipCodeFieldViewState.City.Automatic).name)
            Text(
                text = (city as ZipCodeFieldViewState.City.Automatic).name,
                color = LocalColors.current.textSubtle,
                style = textStyle(TypographyToken.Body),
            )
        }
    }
    return if (city is ZipCodeFieldViewState.City.Automatic &&
        (city as ZipCodeFieldViewState.City.Automatic).name.length > 0
    ) {
        content
    } else {
        null
    }
}

private fun ZipCodeFieldViewState.toLoadingEndContent(): (@Composable () -> Unit)? {
    val content: @Composable () -> Unit = { CircularProgressIndicator() }
    // Null for every city state except Loading, which lets the caller fall back to the city
    // content.
    return if (city is ZipCodeFieldViewState.City.Loading) content else null
}
