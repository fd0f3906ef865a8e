/*
 * Renders a full-screen modal where the user enters a PIN one digit at a time. A transparent text
 * field catches keyboard input, and a row of animated circles shows the digits. The screen keeps
 * no digits of its own: state.codes comes from the caller, and each accepted edit goes back up
 * through onCodeChanged as the whole digit string. The field then shows only what returns in
 * codes. Each circle flips an ExpansionState when its digit appears or clears, and
 * updateTransitionData turns that state into animated colour, size and text alpha.
 */
package com.zendeno.customs.ui.enterpin

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.map.screen.ExpansionState
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar

/**
 * Lays out the toolbar, the two headings, the PIN row and the info text top to bottom. It only
 * passes the callbacks through and has no state of its own.
 */
@Composable
fun CustomsEnterInvoicePin(
    onBackClicked: () -> Unit,
    state: CustomsEnterInvoicePinState,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // System back goes to the same callback as the toolbar cross, so both ways of leaving behave
    // alike.
    BackHandler(onBack = onBackClicked)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TransparentToolbar(
            modifier = Modifier.statusBarsPadding(),
            endIcons = listOf(
                Toolbar.EndIcon(
                    iconRes = ViewsR.drawable.ic_cross,
                    iconTint = LocalColors.current.contentOnModalPrimary,
                    onClick = onBackClicked,
                    contentDescription = stringResource(R.string.general_close_vo),
                )
            )
        )

        Text(
            text = stringResource(R.string.vat_verifyParcel_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 48.dp,
                    top = dimensionResource(com.zendeno.common.views.R.dimen.register_vertical_margin),
                    end = 48.dp
                ),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body
        )

        Text(
            text = stringResource(R.string.vat_pinCode_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = LocalColors.current.contentOnModalPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.heading2
        )

        Spacer(30.dp)

        // Both the hidden input and the visible circles are built from state.codes, so they stay
        // in step with whatever the caller holds.
        PinCodes(
            codes = state.codes,
            onCodeChanged = onCodeChanged,
            onDoneClicked = onDoneClicked
        )

        Spacer(30.dp)

        Text(
            text = stringResource(R.string.vat_pinCodeInfo_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.description,
        )
    }
}

@Composable
private fun PinCodeNumber(
    modifier: Modifier,
    text: String
) {
    // Starts Collapsed on first composition, and the effect runs afterwards. A circle created with
    // a digit already present therefore animates open instead of appearing at full size.
    var state by remember { mutableStateOf(ExpansionState.Collapsed) }
    LaunchedEffect(key1 = text) {
        state = if (text.isEmpty()) ExpansionState.Collapsed else ExpansionState.Expanded
    }

    val transition = updateTransitionData(state)

    // The fixed 48dp height and minimum width match the expanded circle. The row keeps its size
    // while circles grow from 16dp to 48dp.
    Box(
        modifier = modifier
            .height(48.dp)
            .widthIn(min = 48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(transition.size)
                .background(transition.color, CircleShape)
                .align(Alignment.Center)
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .widthIn(min = 15.dp)
                    .alpha(transition.alpha)
                    .align(Alignment.Center),
                color = LocalColors.current.contentAccent,
                style = TextStyles.subheading1.copy(
                    fontSize = with(LocalDensity.current) {
                        // Takes the style's font size value as dp and converts it back to sp. toSp
                        // divides by the font scale, so the digit keeps the same physical size
                        // under system font scaling. For example, 18sp at scale 1.3 becomes about
                        // 13.8sp.
                        TextStyles.subheading1.fontSize.value.dp.toSp()
                    }
                )
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PinCodes(
    codes: List<Int?>,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // One FocusRequester is shared by the tap handler and the hidden field, so a tap anywhere on
    // the row refocuses the field. The keyboard controller can be null, hence the safe call.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    Box(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            focusRequester.requestFocus()
            keyboard?.show()
        }, contentAlignment = Alignment.TopStart) {
        // Nulls are dropped before joining, so [4, 7, null, null] gives "47". A null between
        // digits is closed up: [1, null, 3, null] gives "13".
        val code = codes.filterNotNull().joinToString(separator = "")
        // Composed first inside the Box, so the Row of circles draws on top of it. Its text and
        // cursor are transparent in any case.
        PinCodesInputField(
            code = code,
            focusRequester = focusRequester,
            onCodeChanged = onCodeChanged,
            onDoneClicked = onDoneClicked
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            codes.forEachIndexed { i, digit ->
                PinCodeNumber(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = digit?.toString() ?: ""
                )
                // The spacer is skipped only after index 3. With four codes, the row gets three
                // 16dp gaps and no trailing one.
                if (i != 3) {
                    Spacer(16.dp)
                }
            }
        }
    }
}

// Invisible text field that receives the keyboard input shown in the PIN circles
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PinCodesInputField(code: String, focusRequester: FocusRequester, onCodeChanged: (String) -> Unit, onDoneClicked: () -> Unit) {
    // The value is held locally so the selection can be set. onValueChange never writes to it, so
    // the field shows only the text the caller sends back as code.
    var textFieldValue: TextFieldValue by remember { mutableStateOf(TextFieldValue(code)) }
    // Reruns whenever code changes, replacing the text and placing the selection past its last
    // character.
    LaunchedEffect(key1 = code) {
        textFieldValue = textFieldValue.copy(
            text = code,
            selection = TextRange(code.length + 1, code.length + 1)
        )
    }
    // Keyed on Unit, so it runs once when the field enters composition. Keyboard input reaches the
    // field without a tap first.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
    BasicTextField(
        value = textFieldValue,
        onValueChange = {
            if (TextUtils.isDigitsOnly(it.text)) {
                // Only all-digit text is forwarded. Typing "12a" sends nothing, and the field
                // keeps showing the previous code.
                onCodeChanged(it.text)
            }
        },
        modifier = Modifier
            .focusRequester(focusRequester)
            .onKeyEvent {
                // Hardware keys are handled here instead of by the field. Returning true consumes
                // both the down and up events, so the field does not act on them a second time.
                when (it.key) {
                    // On KeyDown, sends code minus its last digit, so "472" becomes "47". An empty
                    // code sends "" again.
                    Key.Delete, Key.Backspace -> {
                        if (it.type == KeyEventType.KeyDown) onCodeChanged(code.dropLast(1))
                        true
                    }
                    // Enter finishes entry on KeyDown, the same as the keyboard's Done action
                    // handled by keyboardActions.
                    Key.Enter -> {
                        if (it.type == KeyEventType.KeyDown) onDoneClicked()
                        true
                    }
                    else -> false
                }
            },
        textStyle = TextStyles.subheading1.copy(color = Color.Transparent),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onAny = { onDoneClicked() }),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent),
    )
}

/**
 * Maps an ExpansionState to the circle's animated colour, diameter and text alpha. The size uses
 * CircleSizeAnimationSpec, and the other two use the default spec.
 */
@Composable
private fun updateTransitionData(targetState: ExpansionState): CircleAnimationState {
    // One transition drives all three values, so they start and settle on the same state change.
    val transition = updateTransition(targetState, label = "code state")
    val color = transition.animateColor(label = "circleColor") { state ->
        when (state) {
            ExpansionState.Collapsed -> LocalColors.current.contentOnModalSecondary
            ExpansionState.Expanded -> LocalColors.current.surfaceElevatedOnModal
        }
    }

    val size = transition.animateDp(
        transitionSpec = { CircleSizeAnimationSpec },
        label = "circleSize"
    ) { state ->
        when (state) {
            ExpansionState.Collapsed -> 16.dp
            ExpansionState.Expanded -> 48.dp
        }
    }

    val alpha = transition.animateFloat(label = "textAlpha") { state ->
        when (state) {
            ExpansionState.Collapsed -> 0f
            ExpansionState.Expanded -> 1f
        }
    }

    // Keyed on the transition, so the holder is built once per transition. The values it receives
    // are State objects from the animate calls, and they keep updating as the animation runs.
    return remember(transition) { CircleAnimationState(color, size, alpha) }
}
