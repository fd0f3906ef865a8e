/*
 * Renders a labelled text-entry cell: an optional caption, a text field with a placeholder, one
 * trailing element, a divider, and an optional error message underneath. The caller owns the text
 * through value and onValueChange, while the composable keeps only the cursor selection and a
 * focus flag. Focus drives both which trailing element is drawn and a delayed bring-into-view
 * request. A tap on the row either goes to the caller's onContainerClick or focuses the field with
 * the cursor at the end. createEndTextButton builds tappable accent text shaped to fit the
 * trailingContent slot.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.delay
import app.resources2.StringIds
import designsystem.AppTypography
import designsystem.VerticalSpacer
import designsystem.scaled

/**
 * The text comes only from value, and onValueChange fires with the new text only when it differs
 * from value and fits maxLength. When onContainerClick is given, the inner field is disabled and
 * every tap on the row goes to that callback instead. The default focusRequester and
 * interactionSource are remembered at each call site, so passing your own lets other code focus
 * the field or observe presses on the row.
 */
@Composable
fun CellInputField(
    modifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    onClear: (() -> Unit)? = null,
    prefix: String = "",
    placeholder: String,
    showEditButton: Boolean,
    trailingContent: (@Composable () -> Unit)? = null,
    supportingOffset: Dp = 0.dp,
    minHeight: Dp = 60.dp,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 16.dp,
    error: InputError? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onContainerClick: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: CharacterLimit? = null,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    showDivider: Boolean = true,
    highlightErrorDivider: Boolean = true,
    alertMode: AlertMode = AlertMode.Alert
) {
    // Keeps the selection between recompositions. It uses plain remember, so the cursor position
    // is not restored after recreation, while the focus flag below is. TextRange.Zero puts the
    // cursor at the start until the field is focused or tapped.
    var inputText by remember { mutableStateOf(TextFieldValue(value, selection = TextRange.Zero)) }
    // The text always comes from value; only the selection is kept in the local state
    val textFieldValue = inputText.copy(text = value)
    // Saved across recreation; it picks the trailing element below and triggers the scroll effect.
    var isFocused by rememberSaveable { mutableStateOf(false) }
    // The controller can be null, hence the safe call when showing the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Attached to the whole row, so bringing it into view scrolls the label, field, trailing
    // element and divider together, not just the cursor.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Read here because stringResource is composable and the semantics lambdas below cannot call
    // it.
    val genericErrorTitle = stringResource(StringIds.general_error_label)

    // Restarts whenever focus flips. If focus is lost within 300 ms, the pending delay is
    // cancelled, so the row scrolls into view only if it is still focused after the wait.
    LaunchedEffect(key1 = isFocused) {
        if (isFocused) {
            delay(300)
            bringIntoViewRequester.bringIntoView()
        }
    }

    // The modifier parameter goes to the row below, not to this column, so the error message under
    // the row always spans the full width.
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the start and end padding areas also take taps; the
        // click is turned off together with enabled.
        ConstraintLayout(
            modifier = modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .heightIn(min = minHeight)
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                ) {
                    // A caller-handled click replaces the built-in focus behaviour entirely;
                    // nothing here focuses the field in that case.
                    if (onContainerClick != null) {
                        onContainerClick()
                    } else {
                        // Put the cursor at the end, focus the field and open the keyboard
                        inputText = inputText.copy(text = value, selection = TextRange(value.length))
                        // The selection is set before focus is requested, so the cursor lands at
                        // the end even on the first tap; onFocusChanged repeats the same move once
                        // focus arrives.
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                }
                .padding(PaddingValues(start = startPadding, top = 0.dp, end = endPadding, bottom = 0.dp))
        ) {
            // Every reference is created on each composition, but only those used by the trailing
            // branch that runs below get constrained.
            val (label, inputBox, divider, counter, clearButton, addButton, editButton, trailingElement, alert) =
                createRefs()
            // The label and input both end at this barrier, built from the start edges of all
            // trailing elements, so their width stops before the icons, counter or buttons instead
            // of running under them.
            val endBarrier = createStartBarrier(counter, clearButton, addButton, editButton, trailingElement, alert, margin = (-8).dp)

            // A prefix of only spaces counts as absent, which also switches the input box to its
            // no-label margins.
            val showLabel = prefix.isNotBlank()
            if (showLabel) {
                Text(
                    text = prefix,
                    modifier = Modifier
                        .constrainAs(label) {
                            start.linkTo(parent.start)
                            end.linkTo(endBarrier)
                            width = Dimension.fillToConstraints
                            top.linkTo(parent.top, margin = 10.dp)
                        },
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Start,
                    style = AppTypography.caption.scaled()
                )
            }

            // Screen readers hear the text, or the placeholder when the text is blank, followed by
            // the generic error title and message when the error has one. For example, empty text
            // with placeholder Name and message Required gives one sentence holding Name, the
            // title and Required.
            val description = if (error?.message != null) {
                "${textFieldValue.text.ifBlank { placeholder }}. $genericErrorTitle:  ${error.message}"
            } else {
                textFieldValue.text.ifBlank { placeholder }
            }

            Box(
                modifier = Modifier
                    .semantics {
                        contentDescription = description
                    }
                    .constrainAs(inputBox) {
                        start.linkTo(parent.start)
                        end.linkTo(endBarrier)
                        width = Dimension.fillToConstraints
                        // With a label, the field sits directly under it, 10 dp above the divider;
                        // without one, it uses equal 12 dp margins above and below.
                        if (showLabel) {
                            top.linkTo(label.bottom)
                            bottom.linkTo(divider.top, margin = 10.dp)
                        } else {
                            top.linkTo(parent.top, margin = 12.dp)
                            bottom.linkTo(divider.top, margin = 12.dp)
                        }
                    },
                contentAlignment = androidx.compose.ui.Alignment.CenterStart
            ) {
                // Edits that would pass the limit are dropped whole, not truncated. With a limit
                // of 10 and 10 characters present, typing an 11th or pasting a longer string
                // leaves both the text and the cursor unchanged.
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = {
                         if (maxLength == null || it.text.length <= maxLength.limit) {
                             inputText = it
                             // Cursor-only changes update local state without notifying the
                             // caller. New text appears only once the caller passes it back as
                             // value.
                             if (value != it.text) onValueChange(it.text)
                        }
                    },
                    modifier = innerModifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // The cursor moves to the end on every focus gain, so a field focused
                            // by a keyboard action or a focusRequester also starts at the end.
                            isFocused = it.isFocused
                            if (it.isFocused) {
                                inputText = inputText.copy(text = value, selection = TextRange(value.length))
                            }
                        }
                        .semantics {
                            contentDescription = description
                        },
                    enabled = enabled && onContainerClick == null,
                    textStyle = AppTypography.body.copy(color = LocalAppColors.current.textPrimary),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    cursorBrush = SolidColor(LocalAppColors.current.accent)
                )
                // The placeholder overlays the field in the same box and shows only when the text
                // is fully empty, while the descriptions above fall back to it for blank text as
                // well.
                if (textFieldValue.text.isEmpty()) {
                    Text(
                        text = placeholder,
                        modifier = Modifier
                            .semantics {
                                contentDescription = if (error?.message != null) {
                                    "$placeholder. $genericErrorTitle: ${error.message}"
                                } else {
                                    placeholder
                                }
                            },
                        color = LocalAppColors.current.placeholder,
                        style = AppTypography.body.scaled()
                    )
                }
            }

            // The trailing slot is an if-else chain, so at most one of these shows, in priority
            // order: error with clear and alert icons, the error icon alone, caller content, the
            // focused counter and clear button, then Add or Edit. An error therefore hides
            // trailingContent and the counter even while the field is focused.
            if (error != null && alertMode == AlertMode.AlertAndClear) {
                Row(
                    modifier = Modifier
                        .constrainAs(alert) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(divider.top)
                        }
                ) {
                    // The cross has its own interaction source and an unbounded 16 dp ripple,
                    // separate from the row's interactionSource.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_cross_small),
                        contentDescription = stringResource(StringIds.general_clearText_vo),
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 16.dp),
                                role = Role.Button,
                                onClick = onClear ?: {}
                            ),
                        tint = LocalAppColors.current.iconSecondary
                    )
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_exclamation_circle),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 24.dp),
                        tint = LocalAppColors.current.error
                    )
                }
            } else if (error != null && alertMode == AlertMode.Alert) {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_exclamation_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(alert) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(divider.top)
                        },
                    tint = LocalAppColors.current.error
                )
            } else if (trailingContent != null) {
                Box(
                    modifier = Modifier
                        .constrainAs(trailingElement) {
                            top.linkTo(parent.top)
                            // supportingOffset moves caller content away from the end edge and
                            // applies only to this branch.
                            end.linkTo(parent.end, margin = supportingOffset)
                            bottom.linkTo(divider.top)
                        }
                ) {
                    trailingContent()
                }
            } else if (isFocused) {
                // Shows the current length over the limit; for example, 3 characters with a limit
                // of 20 reads 3/20. Typing that would pass the limit is rejected above, so typing
                // alone never pushes the first number past the second.
                if (maxLength != null) {
                    Text(
                        text = "${textFieldValue.text.length}/${maxLength.limit}",
                        modifier = Modifier
                            .constrainAs(counter) {
                                top.linkTo(parent.top, margin = 10.dp)
                                end.linkTo(parent.end)
                            },
                        color = LocalAppColors.current.textSecondary,
                        style = AppTypography.caption.scaled()
                    )
                }
                // The clear button needs both focus and non-empty text, so it disappears as soon
                // as the text is emptied.
                if (textFieldValue.text.isNotEmpty() && onClear != null) {
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_cross_small),
                        contentDescription = stringResource(StringIds.general_clearText_vo),
                        modifier = Modifier
                            .constrainAs(clearButton) {
                                // Stacked under the counter when one is shown; otherwise it links
                                // to both the top and the divider to sit between them.
                                if (maxLength != null) {
                                    top.linkTo(counter.bottom)
                                } else {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(divider.top)
                                }
                                end.linkTo(parent.end)
                            }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 24.dp),
                                role = Role.Button,
                                onClick = onClear
                            ),
                        tint = LocalAppColors.current.iconSecondary
                    )
                }
            } else if (!isFocused && showEditButton && textFieldValue.text.isEmpty()) {
                // Without focus and with showEditButton, an empty field shows Add and a filled one
                // shows Edit. Both are plain text with no click handler of their own, so taps on
                // them reach the row's click.
                Text(
                    text = stringResource(StringIds.add),
                    modifier = Modifier
                        .constrainAs(addButton) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(divider.top)
                        },
                    color = LocalAppColors.current.accent,
                    style = AppTypography.button.scaled()
                )
            } else if (!isFocused && showEditButton && textFieldValue.text.isNotEmpty()) {
                Text(
                    text = stringResource(StringIds.edit),
                    modifier = Modifier
                        .constrainAs(editButton) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            bottom.linkTo(divider.top)
                        },
                    color = LocalAppColors.current.accent,
                    style = AppTypography.button.scaled()
                )
            }

            // Anchored to the bottom, with the other elements linking their bottoms to its top, so
            // it fixes the lower edge of the content.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(divider) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(parent.bottom)
                    },
                color = if (highlightErrorDivider && error != null) {
                    // The error colour wins over showDivider: with an error and
                    // highlightErrorDivider true, the line uses the error colour even when
                    // showDivider is false.
                    LocalAppColors.current.error
                } else if (!showDivider) {
                    Color.Transparent
                } else {
                    LocalAppColors.current.divider
                }
            )
        }

        // The error icon appears for any non-null error, but this text shows only when the error
        // has a message. It reuses the row's start and end padding so it lines up with the field.
        if (error?.message != null) {
            VerticalSpacer(2.dp)
            Text(
                text = error.message,
                modifier = Modifier
                    .padding(PaddingValues(start = startPadding, top = 0.dp, end = endPadding, bottom = 0.dp)),
                color = LocalAppColors.current.error,
                style = AppTypography.caption.scaled()
            )
        }
    }
}

/**
 * Returns a lambda for trailingContent: accent text that calls onClick with no press indication,
 * padded so the tap area reaches beyond the glyphs. remember runs inside the returned lambda, so
 * each place that composes it keeps its own interaction source.
 */
fun createEndTextButton(stringId: Int,  onClick: () -> Unit): @Composable () -> Unit {
    return {
        Text(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(start = 8.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
            text = stringResource(stringId),
            color = LocalAppColors.current.accent,
            style = AppTypography.button.scaled()
        )
    }
}
