/*
 * Shows a full-screen form where the user types an invoice number one digit per cell. The typed
 * text goes into an invisible BasicTextField, which reports the whole digit string through
 * onNumberChanged. The caller turns that string into state.numbers, and the row of cells draws one
 * digit per slot. The same string is joined back into the field's value so that the field and the
 * cells stay in step. Tapping the cells, pressing Enter or choosing the keyboard's Done action
 * refocuses the field or calls onDoneClicked.
 */
package customs.invoice

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zendeno.common.views.R as ViewsR
import designsystem.AppTypography
import designsystem.LocalAppColors
import designsystem.ToolbarCloseButton
import designsystem.ToolbarWithSlots
import designsystem.scaled
import strings.R

/**
 * Holds no state of its own: every digit change goes out through onNumberChanged, and the caller
 * must return an updated state for the cells to change.
 */
@Composable
fun CustomsEnterInvoiceNumber(
    closeClicked: () -> Unit,
    state: CustomsInvoiceNumberState,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalAppColors.current.background),
    ) {
        ToolbarWithSlots(
            modifier = Modifier.statusBarsPadding(),
            title = null,
            navigationIcon = {
                ToolbarCloseButton(
                    color = LocalAppColors.current.textPrimary,
                    onClick = closeClicked,
                )
            },
        )
        Text(
            text = stringResource(R.string.vat_verifyParcel_label),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 48.dp,
                    top = dimensionResource(ViewsR.dimen.register_vertical_margin),
                    end = 48.dp
                ),
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyLarge.scaled(),
        )
        Text(
            text = stringResource(R.string.vat_invoiceNumber_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTypography.titleMedium.scaled(),
        )
        // The length of state.numbers sets how many cells are drawn, and null entries show as
        // empty cells.
        EnterInvoiceNumbers(state.numbers, onNumberChanged, onDoneClicked)
        Text(
            text = stringResource(R.string.vat_invoiceNumberInfo_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, top = 16.dp, end = 40.dp),
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyMedium.scaled(),
        )

    }
}

/**
 * Draws a 6 dp filled circle in the placeholder colour, marking an empty cell.
 */
@Composable
private fun DotPlaceHolder(modifier: Modifier) {
    Box(
        modifier = modifier
            .width(6.dp)
            .height(6.dp)
            .background(LocalAppColors.current.placeholder, shape = CircleShape)
    )
}

@Composable
private fun EnterInvoiceNumbers(
    numbers: List<Int?>,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // Remembered so that the hidden field and the clickable row share one requester across
    // recompositions.
    val focusRequester = remember {
        FocusRequester()
    }
    val keyboardController = LocalSoftwareKeyboardController.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 32.dp, end = 30.dp)
            .height(56.dp)
            .background(LocalAppColors.current.inputBackground, shape = RoundedCornerShape(8.dp)),
    ) {
        // Null slots are dropped before joining, so [4, 7, null, null] gives the field the value
        // "47".
        InvoiceNumberInputField(numbers.filterNotNull().joinToString(""), focusRequester, onNumberChanged, onDoneClicked)

        // Declared after the input field, so it is drawn on top of it and receives the taps, while
        // the transparent field underneath keeps handling the keyboard.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
        ) {
            // Each slot gets an equal share of the width through weight(1f), so 8 slots split the
            // box into 8 cells.
            numbers.forEachIndexed { index, number ->
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                ) {
                    InvoiceNumber(
                        modifier = Modifier
                            .width(15.dp)
                            .align(Alignment.Center),
                        text = number?.toString() ?: ""
                    )

                    // An empty slot's text is "", so only the dot shows in that cell.
                    if (number == null) {
                        DotPlaceHolder(Modifier.align(Alignment.Center))
                    }
                    // Dividers sit on each cell's start edge, which puts one between every pair of
                    // cells and none before the first.
                    if (index != 0) {
                        VerticalDivider(Modifier.align(Alignment.CenterStart))
                    }
                }
            }

        }
    }
}

@Composable
private fun InvoiceNumber(modifier: Modifier, text: String) {
    // Font size goes through dp so the digits keep their size regardless of the font scale
    val fontSize = with(LocalDensity.current) {
        // The sp value is read as dp and then converted back, so at a font scale of 2 a 40 sp
        // style becomes 20 sp, which renders 40 dp tall.
        AppTypography.displayLarge.fontSize.value.dp.toSp()
    }
    Text(
        text = text,
        modifier = modifier,
        color = LocalAppColors.current.inputText,
        style = AppTypography.displayLarge.scaled().copy(fontSize = fontSize),
    )
}

@Composable
private fun InvoiceNumberInputField(
    value: String,
    focusRequester: FocusRequester,
    onNumberChanged: (String) -> Unit,
    onDoneClicked: () -> Unit
) {
    // Keeps the text together with its selection, and is only seeded from value on the first
    // composition.
    var fieldValue by remember {
        mutableStateOf(TextFieldValue(value))
    }
    // Each new value from the caller replaces the text and places the cursor at the end; for "123"
    // the requested 4 is clamped to 3 by TextFieldValue.
    LaunchedEffect(value) {
        fieldValue = fieldValue.copy(
            text = value,
            selection = TextRange(value.length + 1, value.length + 1)
        )
    }
    // The Unit key makes this run once, when the field enters composition, so the keyboard target
    // is focused as soon as the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Invisible field that only collects input; the digits are drawn by InvoiceNumber
    BasicTextField(
        value = fieldValue,
        onValueChange = {
            if (TextUtils.isDigitsOnly(it.text)) {
                // fieldValue is not updated here, so the field changes only after the caller's new
                // value comes back; input with a non-digit is dropped, and an empty string passes
                // because it counts as digits only.
                onNumberChanged(it.text)
            }
        },
        modifier = Modifier
            .focusRequester(focusRequester)
            .onKeyEvent {
                // Handles hardware keys before the text field sees them; returning true for both
                // key-down and key-up keeps the field from also acting on them.
                when (it.key) {
                    Key.Backspace, Key.Delete -> {
                        // Works on the caller's value rather than on fieldValue, and dropLast on
                        // "" gives "", so Backspace on an empty field just reports "" again.
                        if (it.type == KeyEventType.KeyDown) onNumberChanged(value.dropLast(1))
                        true
                    }
                    Key.Enter -> {
                        // Acting only on key-down means one press calls onDoneClicked once rather
                        // than on both press and release.
                        if (it.type == KeyEventType.KeyDown) onDoneClicked()
                        true
                    }
                    else -> false
                }
            },
        textStyle = AppTypography.displayLarge.scaled().copy(color = Color.Transparent),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions {
            // Called for the keyboard's Done action, which imeAction = ImeAction.Done shows on the
            // on-screen keyboard.
            onDoneClicked()
        },
        singleLine = true,
        cursorBrush = SolidColor(Color.Transparent),
    )
}

/**
 * A 1 dp line that fills the cell's height, used as the separator between cells.
 */
@Composable
private fun VerticalDivider(modifier: Modifier) {
    Divider(
        modifier = modifier
            .fillMaxHeight()
            .width(1.dp),
        color = LocalAppColors.current.divider
    )
}
