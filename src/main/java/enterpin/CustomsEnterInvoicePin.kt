/*
 * Builds a PIN entry screen in which the digits are typed into an invisible text field and shown
 * as a row of animated circles. CustomsEnterInvoicePin lays out the header texts and passes
 * state.pinCodes to PinCodes. PinCodes joins the non-null digits into one string for
 * PinCodesInputField and draws one PinCodeNumber per list entry. The field never stores its own
 * edits: it forwards them through onCodeChanged and shows new text only after state.pinCodes
 * changes. Each PinCodeNumber animates between a small dot and a digit circle through
 * ExpansionState.updateTransitionData.
 */
package enterpin

import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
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
import androidx.compose.material3.Text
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
import androidx.compose.ui.input.key.onPreviewKeyEvent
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
import com.zendeno.common.views.DimenIds
import resources.StringResources
import theme.AppTopBar
import theme.BackButton
import theme.Gap
import theme.LocalAppColors
import app.ui.compose.TypographyDefaults
import theme.fontScaled

/**
 * Stateless screen: all input comes in through state, and every user action leaves through one of
 * the three callbacks.
 */
@Composable
fun CustomsEnterInvoicePin(
    onBackClicked: () -> Unit,
    state: PinEntryState,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // The system back gesture goes to the same callback as the top bar button, so both ways of
    // leaving behave alike.
    BackHandler { onBackClicked() }

    Column(Modifier
        .fillMaxSize()
        .background(LocalAppColors.current.background)
    ) {
        AppTopBar(
            Modifier.statusBarsPadding(),
            null,
            navigationIcon = {
                BackButton(
                    tint = LocalAppColors.current.onBackground,
                    onClick = onBackClicked
                )
            }
        )

        Text(
            text = stringResource(StringResources.vat_verifyParcel_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 48.dp,
                    top = dimensionResource(DimenIds.register_vertical_margin),
                    end = 48.dp
                ),
            color = LocalAppColors.current.primary,
            textAlign = TextAlign.Center,
            style = fontScaled(TypographyDefaults.bodyLarge)
        )

        Text(
            text = stringResource(StringResources.vat_pinCode_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = LocalAppColors.current.onBackground,
            textAlign = TextAlign.Center,
            style = fontScaled(TypographyDefaults.titleMedium)
        )

        Gap(30.dp)

        // One circle is drawn for each entry in state.pinCodes, whether or not it holds a digit.
        PinCodes(
            pinCodes = state.pinCodes,
            onCodeChanged = onCodeChanged,
            onDoneClicked = onDoneClicked
        )

        Gap(30.dp)

        Text(
            text = stringResource(StringResources.vat_pinCodeInfo_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            color = LocalAppColors.current.primary,
            textAlign = TextAlign.Center,
            style = fontScaled(TypographyDefaults.bodyMedium)
        )
    }
}

/**
 * An empty text shows a collapsed dot, and any other text shows an expanded circle with the digit.
 */
@Composable
private fun PinCodeNumber(
    modifier: Modifier,
    text: String
) {
    // The state starts Collapsed, and the effect runs only after composition, so a digit that is
    // already present on first display animates open instead of appearing already expanded.
    var pinState by remember { mutableStateOf(ExpansionState.Collapsed) }
    LaunchedEffect(text) {
        pinState = if (text.isEmpty()) ExpansionState.Collapsed else ExpansionState.Expanded
    }

    val data = pinState.updateTransitionData()

    // The fixed 48dp height and minimum width reserve the size of an expanded circle, so the row
    // does not shift while circles grow from 16dp to 48dp.
    Box(modifier = modifier
        .height(48.dp)
        .widthIn(min = 48.dp)) {

        Box(
            modifier = Modifier
                .size(data.size)
                .background(data.color, CircleShape)
                .align(Alignment.Center)
        ) {
            // font size in dp so the digits do not grow with the system font scale
            val fontSize = with(LocalDensity.current) {
                // Reads the style's sp number, treats it as dp, and converts it back to sp. For
                // example, 20sp becomes 20.dp, which is 20/1.5 ≈ 13.3sp at font scale 1.5, so it
                // renders at the same physical size as at scale 1.
                TypographyDefaults.titleLarge.fontSize.value.dp.toSp()
            }

            // The intrinsic width with a 15dp minimum keeps a single digit centred, and the
            // animated alpha fades the digit in together with the circle.
            Text(
                text = text,
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .widthIn(min = 15.dp)
                    .alpha(data.alpha)
                    .align(Alignment.Center),
                color = LocalAppColors.current.onSecondary,
                style = fontScaled(TypographyDefaults.titleLarge).copy(fontSize = fontSize),
            )
        }

    }
}

@Composable
private fun PinCodes(
    pinCodes: List<Int?>,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // The text field is invisible, so tapping anywhere in the row refocuses it and reopens the
    // soft keyboard.
    Box(
        Modifier
            .fillMaxWidth()
            .clickable {
                focusRequester.requestFocus()
                keyboard?.show()
            }) {

        // Nulls are dropped, so the field holds only the entered digits; for example, [1, 2, null,
        // null] becomes "12". The field is the first child, so the Row of circles is drawn over
        // it.
        PinCodesInputField(
            text = pinCodes
                .filterNotNull()
                .joinToString(""),
            focusRequester = focusRequester,
            onCodeChanged = onCodeChanged,
            onDoneClicked = onDoneClicked
        )

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            pinCodes.forEachIndexed { index, pinCode ->
                PinCodeNumber(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = if (pinCode != null) "$pinCode" else ""
                )
                // No gap follows index 3, which is the last circle when the list has four entries.
                if (index != 3) {
                    Gap(16.dp)
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PinCodesInputField(
    text: String,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // Remembered once, so the initial text is used only on the first composition; later values
    // arrive through the effect below.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = text
            )
        )
    }

    // cursor position to the last digit as the user enters new value
    // focus requester to show keyboard
    LaunchedEffect(key1 = text) {
        // TextFieldValue clamps the selection to the text length, so "12" puts the cursor at
        // position 2 and newly typed digits are appended at the end.
        textFieldValue = textFieldValue.copy(
            text = text,
            selection = TextRange(text.length + 1, text.length + 1)
        )
    }

    // Keyed on Unit, so focus is requested once when the field first enters composition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    val modifier = Modifier
        .focusRequester(focusRequester)
        .onPreviewKeyEvent { keyEvent ->
            when (keyEvent.key) {
                // Backspace and Delete are consumed on both key down and key up, so the field
                // never edits itself. Only key down sends the text minus its last digit, so one
                // press removes one digit, and pressing on empty text sends the empty string
                // again.
                Key.Backspace, Key.Delete -> {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        onCodeChanged(text.dropLast(1))
                    }
                    true
                }
                // Enter is consumed in the same way and calls onDoneClicked once per press. Any
                // IME action also calls it, through keyboardActions.
                Key.Enter -> {
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        onDoneClicked()
                    }
                    true
                }
                else -> false
            }
        }

    // hidden input: text and cursor are transparent, the digits are drawn by PinCodeNumber
    BasicTextField(
        value = textFieldValue,
        onValueChange = { value ->
            if (TextUtils.isDigitsOnly(value.text)) {
                // Only text made entirely of digits is forwarded, so a paste containing any other
                // character is dropped whole. The length is not limited here.
                onCodeChanged(value.text)
            }
        },
        modifier = modifier,
        textStyle = fontScaled(TypographyDefaults.titleLarge).copy(color = Color.Transparent),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onAny = { onDoneClicked() }),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent)
    )
}

/**
 * Drives the circle colour, circle size and text alpha from one transition that targets the
 * receiver state.
 */
@Composable
private fun ExpansionState.updateTransitionData(): DriverInstruction {
    val transition = updateTransition(this, label = "code state")

    val circleColor = transition.animateColor(
        label = "circleColor",
        targetValueByState = { state ->
            when (state) {
                ExpansionState.Collapsed -> LocalAppColors.current.primary
                ExpansionState.Expanded -> LocalAppColors.current.secondary
            }
        }
    )

    // Only the size has an explicit 200 ms tween; the colour and alpha use the transition's
    // default animation spec.
    val circleSize = transition.animateDp(
        transitionSpec = { tween(durationMillis = 200) },
        label = "circleSize",
        targetValueByState = { state ->
            when (state) {
                ExpansionState.Collapsed -> 16.dp
                ExpansionState.Expanded -> 48.dp
            }
        }
    )

    val textAlpha = transition.animateFloat(
        label = "textAlpha",
        targetValueByState = { state ->
            when (state) {
                ExpansionState.Collapsed -> 0f
                ExpansionState.Expanded -> 1f
            }
        }
    )

    // The three animation State objects are wrapped once per transition rather than on every
    // recomposition, and reads through them follow the running animation.
    return remember(transition) { DriverInstruction(circleColor, circleSize, textAlpha) }
}
