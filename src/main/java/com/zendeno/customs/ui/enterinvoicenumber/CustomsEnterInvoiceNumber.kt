/*
 * Shows a full-screen modal where the user types an invoice number into a row of single-digit
 * cells. The caller owns the state: numbers holds one entry per cell, with null for an empty cell.
 * Typing goes into a BasicTextField whose text and cursor are transparent, and every edit is
 * passed to onNumberChanged instead of being stored here. The cells drawn over the field only
 * mirror state.numbers, so the display changes only after the caller updates that state. Enter,
 * any IME action and the keyboard's Done key all call onDoneClicked.
 */
package com.zendeno.customs.ui.enterinvoicenumber

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar

/**
 * Stacks the toolbar, label, title, digit cells and info text from top to bottom. It holds no
 * state, so the state and all three edit and close callbacks come straight from the caller.
 */
@Composable
internal fun CustomsEnterInvoiceNumber(
    closeClicked: () -> Unit,
    state: CustomsEnterInvoiceNumberState,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Column fills the whole screen, so statusBarsPadding is what keeps the close button
        // below the status bar.
        TransparentToolbar(
            modifier = Modifier.statusBarsPadding(),
            navIcon = {
                ToolbarCloseButton(
                    tint = LocalColors.current.contentOnModalPrimary,
                    closeClicked = closeClicked,
                )
            },
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp, top = dimensionResource(id = R.dimen.register_vertical_margin), end = 48.dp),
            text = stringResource(id = TranslationsR.string.vat_verifyParcel_label),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            text = stringResource(id = TranslationsR.string.vat_invoiceNumber_title),
            color = LocalColors.current.contentOnModalPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.heading2,
        )

        // Only state.numbers is passed down, and its size sets how many cells appear.
        EnterInvoiceNumbers(state.numbers, onNumberChanged, onDoneClicked)

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 16.dp, end = 40.dp),
            text = stringResource(id = TranslationsR.string.vat_invoiceNumberInfo_text),
            color = LocalColors.current.contentOnModalSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.description,
        )
    }
}

/**
 * The input field and the cell row share one Box. The Row is declared later, so it is drawn on top
 * and fills the Box, and every tap lands on its click handler rather than on the field.
 */
@Composable
private fun EnterInvoiceNumbers(
    numbers: List<Int?>,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
) {
    // Shared by the input field, which attaches it and requests focus on first composition, and by
    // the row's click handler, so tapping any cell refocuses the field.
    val focusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 32.dp, end = 30.dp)
            .height(56.dp)
            .background(LocalColors.current.surfaceElevated, shape = RoundedCornerShape(8.dp)),
        Alignment.TopStart,
    ) {
        // Null entries are dropped before joining, so [4, 2, null, null] becomes "42" and the
        // field sees only the digits entered so far.
        InvoiceNumberInputField(
            value = numbers.filterNotNull().joinToString(""),
            focusRequester = focusRequester,
            onNumberChanged = onNumberChanged,
            onDoneClicked = onDoneClicked,
        )

        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    focusRequester.requestFocus()
                    // The controller is nullable; when it is null, the tap only requests focus.
                    keyboardController?.show()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each slot gets weight 1f, so all cells share the row width equally, whatever the
            // list size.
            numbers.forEachIndexed { index, number ->
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    InvoiceNumber(
                        modifier = Modifier
                            .width(15.dp)
                            .align(Alignment.Center),
                        number?.toString() ?: ""
                    )
                    // An empty cell shows a centred dot over its empty text; a filled cell shows
                    // only its digit.
                    if (number == null) {
                        DotPlaceHolder(
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }

                    // Dividers sit on the left edge of every cell except the first, so n cells get
                    // n - 1 separators.
                    if (index != 0) {
                        VerticalDivider(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun VerticalDivider(modifier: Modifier) {
    Divider(
        modifier
            .fillMaxHeight()
            .width(1.dp),
        color = LocalColors.current.dividerPrimary,
    )
}

@Composable
private fun InvoiceNumber(
    modifier: Modifier,
    text: String,
) {
    // keeps the digit size independent of the system font scale
    val fontSize = LocalDensity.current.run {
        // Treating the sp number as dp cancels the font scale. At scale 2, a size of 20 becomes
        // 20.dp, toSp gives 10sp, and the digit is drawn 20dp tall, the same as at scale 1.
        TextStyles.subheading1.fontSize.value.dp.toSp()
    }
    Text(
        modifier = modifier,
        text = text,
        color = LocalColors.current.contentAccent,
        style = TextStyles.subheading1.copy(fontSize = fontSize),
    )
}

@Composable
private fun DotPlaceHolder(modifier: Modifier) {
    Box(
        modifier = modifier
            .width(6.dp)
            .height(6.dp)
            .background(color = LocalColors.current.contentQuaternary, shape = CircleShape),
    )
}

@Composable
private fun InvoiceNumberInputField(
    value: String,
    focusRequester: FocusRequester,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit,
) {
    // Remembered once with the first value. onValueChange never writes to it, so only the effect
    // below updates it, and a keystroke appears only if the caller changes value in response.
    val selectedText = remember {
        mutableStateOf(TextFieldValue(value))
    }

    // Reruns whenever value changes, replacing the text with the caller's version and setting a
    // collapsed selection at value.length + 1. If the caller ignores an edit, value stays the
    // same, this effect does not rerun, and the field keeps its old text.
    LaunchedEffect(value) {
        selectedText.value = selectedText.value.copy(
            text = value, selection = TextRange(value.length + 1, value.length + 1)
        )
    }

    // Keyed on Unit, so focus is requested once, when the field first enters composition, and not
    // on each recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    BasicTextField(
        modifier = Modifier
            .focusRequester(focusRequester)
            .onKeyEvent {
                // Returning true consumes both the key-down and the key-up of Backspace, Delete
                // and Enter, so the field never applies these keys itself. The callbacks fire only
                // on key-down, so each press acts once.
                when (it.key) {
                    Key.Delete, Key.Backspace -> {
                        // The shortened text comes from value, not from the field: "42" becomes
                        // "4", and "" stays "" but is still reported.
                        if (it.type == KeyEventType.KeyDown) onNumberChanged(value.dropLast(1))
                        true
                    }
                    Key.Enter -> {
                        if (it.type == KeyEventType.KeyDown) onDoneClicked()
                        true
                    }
                    else -> {
                        // All other keys pass through to the field, and their edits arrive in
                        // onValueChange.
                        false
                    }
                }
            },
        value = selectedText.value,
        onValueChange = {
            if (TextUtils.isDigitsOnly(it.text)) {
                // Only an edit whose whole text is digits is reported. One that adds a non-digit
                // is dropped, and since nothing updates selectedText, the field keeps its previous
                // text.
                onNumberChanged(it.text)
            }
        },
        textStyle = TextStyles.subheading1.copy(color = Color.Transparent),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onAny = {
                onDoneClicked()
            }
        ),
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent)
    )
}
