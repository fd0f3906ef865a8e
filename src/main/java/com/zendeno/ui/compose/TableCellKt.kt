/*
 * Draws one table row: an optional leading element, a label, optional trailing text, and at most
 * one trailing widget, chosen by the subtype of StartContent and EndContent. The string overload
 * wraps its label in a weighted Text and hands everything to the slot overload. The slot overload
 * builds a single Row that is clickable only when onClick is given, and it places the parts left
 * to right in a fixed order. Spacers are added only between parts that are present. The
 * input-field variant keeps its own text state and reports cleaned, valid text back through
 * onValidated.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation

package com.zendeno.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.TableCell.EndContent
import com.zendeno.ui.compose.TableCell.StartContent
import com.zendeno.ui.compose.inputfield.InputField

/**
 * The label gets weight(1f), so it fills whatever width the other parts leave over. This pushes
 * the trailing text and endContent to the right edge of the row.
 */
@Composable
public fun TableCell(
    modifier: Modifier = Modifier,
    labelLeft: String,
    labelColor: Color = LocalColors.current.contentPrimary,
    content: StartContent? = null,
    text: String? = null,
    textColor: Color? = LocalColors.current.contentAccent,
    endContent: EndContent? = null,
    onClick: (() -> Unit)? = null,
) {
    // Delegates to the slot overload, so layout, click handling and trailing content are defined
    // in one place.
    TableCell(
        modifier = modifier,
        labelLeftContent = {
            Text(
                text = labelLeft,
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyEmphasis,
                color = labelColor,
            )
        },
        content = content,
        text = text,
        textColor = textColor,
        endContent = endContent,
        onClick = onClick,
    )
}

@Composable
@Suppress("LongMethod", "ComplexMethod")
public fun TableCell(
    modifier: Modifier = Modifier,
    labelLeftContent: @Composable RowScope.() -> Unit,
    content: StartContent? = null,
    text: String? = null,
    textColor: Color? = LocalColors.current.contentAccent,
    endContent: EndContent? = null,
    onClick: (() -> Unit)? = null,
) {
    // Captured here so the input field's IME action can hide the keyboard. It may be null, which
    // is why the call site uses the safe call keyboard?.hide().
    val keyboard = LocalSoftwareKeyboardController.current
    // Remembered so the same interaction source survives recompositions. A new one on each
    // recomposition would drop ripple state that is in progress.
    val interactionSource = remember { MutableInteractionSource() }
    // With bounded = false the ripple is not clipped to the row's rectangle.
    val interactionIndication: Indication = rememberRipple(bounded = false)
    // The caller's modifier comes first, then heightIn(min = 60.dp). clickable is applied before
    // padding(16.dp), so the padded edge can also be tapped. With enabled = onClick != null, a
    // null handler gives no click handling and no ripple.
    Row(
        modifier = modifier
            .heightIn(min = 60.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = interactionIndication,
                enabled = onClick != null,
                onClick = { onClick?.invoke() },
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Each StartContent subtype draws its own leading element. The IconButton subtype has its
        // own onClick, separate from the row's click.
        when (content) {
            is StartContent.Icon -> {
                Icon(
                    painter = painterResource(id = content.iconRes),
                    contentDescription = content.contentDescription,
                    tint = content.iconTint,
                )
            }
            is StartContent.Image -> {
                Image(
                    painter = painterResource(id = content.imageRes),
                    contentDescription = content.contentDescription,
                    modifier = content.modifier,
                )
            }
            is StartContent.IconButton -> {
                ZendeNoIconButton(
                    modifier = content.modifier,
                    painter = painterResource(id = content.iconRes),
                    contentDescription = content.contentDescription,
                    tint = content.iconTint,
                    onClick = content.onClick,
                )
            }
            is StartContent.RadioButton -> ZendeNoRadioButton(
                selected = content.selected,
            )
            is StartContent.Checkbox -> ZendeNoCheckbox(
                checked = content.checked,
                checkmarkColor = content.checkmarkColor,
                error = content.error,
            )
            // With no leading content nothing is drawn, and the spacer below is skipped too.
            null -> { /* no-op */ }
        }

        // The 16dp gap appears only when a leading element exists, so otherwise the label starts
        // right at the row's 16dp padding.
        if (content != null) Spacer(width = 16.dp)

        // The label runs in RowScope, so a custom slot can use weight. Without a weight, the
        // trailing parts sit directly after the label instead of at the right edge.
        labelLeftContent()

        // A single 16dp gap separates the label from the trailing group when either trailing text
        // or endContent is present. With neither present, the label is the last item.
        if (text != null || endContent != null) Spacer(width = 16.dp)

        if (text != null) {
            // A null textColor falls back to contentAccent. The parameter already defaults to that
            // color, so the fallback only applies when a caller passes null on purpose.
            Text(
                text = text,
                style = TextStyles.bodyEmphasis,
                color = textColor ?: LocalColors.current.contentAccent,
            )
            // This 10dp gap is added even when endContent is null, which leaves trailing space
            // after the text.
            Spacer(width = 10.dp)
        }

        when (endContent) {
            is EndContent.Icon -> {
                Icon(
                    painter = painterResource(id = endContent.iconRes),
                    contentDescription = endContent.contentDescription,
                    tint = endContent.iconTint,
                )
            }
            is EndContent.Label -> {
                Text(
                    text = endContent.text,
                    style = TextStyles.bodyEmphasis,
                    color = endContent.textColor,
                )
            }
            is EndContent.LabelIcon -> {
                // The small vertical padding keeps the tag's background clear of the row's top and
                // bottom edges.
                Row(
                    modifier = Modifier.padding(vertical = 4.dp, horizontal = 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // When labelTitle is null, no tag surface is drawn and only the icon can
                    // appear.
                    if (endContent.labelTitle != null) {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = endContent.labelBackground,
                        ) {
                            Text(
                                text = endContent.labelTitle,
                                modifier = Modifier.padding(vertical = 6.dp, horizontal = 8.dp),
                                style = TextStyles.descriptionSmall,
                                color = LocalColors.current.contentPlaceholder,
                            )
                        }
                    }
                    if (endContent.iconRes != null) {
                        // The 8dp Spacer plus the icon's 8dp start padding make a 16dp gap before
                        // the icon. The gap is also there when labelTitle is null.
                        Spacer(width = 8.dp)
                        Icon(
                            painter = painterResource(id = endContent.iconRes),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 8.dp),
                            tint = LocalColors.current.contentAccent,
                        )
                    }
                }
            }
            is EndContent.InputField -> {
                // Keyed on endContent.initialText, so local edits survive recomposition until the caller
                // passes a new text; then the field resets to that value.
                val inputFieldState = remember(endContent.initialText) {
                    // The field starts from initialText, which is also passed as the hint. So the
                    // hint only shows once the user has cleared the text.
                    mutableStateOf(endContent.initialText)
                }
                // The field has a fixed width of 180dp and a rounded 2dp accent border, whatever
                // the row's width.
                InputField(
                    modifier = Modifier.width(180.dp).border(
                        width = 2.dp,
                        color = LocalColors.current.contentAccent,
                        shape = RoundedCornerShape(98.dp),
                    ),
                    value = inputFieldState.value,
                    hint = endContent.initialText,
                    onValueChange = {
                        val cleanedText = endContent.cleaner(it)
                        if (endContent.validator(cleanedText)) endContent.onValidated(cleanedText)
                        inputFieldState.value = cleanedText
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = endContent.keyboardType,
                        capitalization = endContent.keyboardCapitalization,
                    ),
                    keyboardActions = KeyboardActions {
                        // The KeyboardActions lambda here is the handler for any IME action, so
                        // every action key just hides the keyboard.
                        keyboard?.hide()
                    },
                    leadingIcon = {
                        val validationPair =
                            if (endContent.validator(inputFieldState.value)) {
                                // The validator runs again on each recomposition of the leading
                                // icon, against the current field value. A valid value shows a
                                // green check and an invalid one shows a red cross.
                                R.drawable.ic_check_small to Color.Green
                            } else {
                                R.drawable.ic_cross_small to Color.Red
                            }
                        Icon(
                            painter = painterResource(id = validationPair.first),
                            contentDescription = null,
                            tint = validationPair.second,
                        )
                    },
                )
            }
            is EndContent.RadioButton -> {
                // The optional label sits before the radio button. It uses the accent color when
                // selected and the primary color otherwise, so the text mirrors the selection.
                if (endContent.label != null) {
                    Text(
                        text = endContent.label,
                        color = if (endContent.selected) {
                            LocalColors.current.contentAccent
                        } else {
                            LocalColors.current.contentPrimary
                        },
                        style = TextStyles.bodyEmphasis,
                    )
                    Spacer(width = 8.dp)
                }
                ZendeNoRadioButton(
                    selected = endContent.selected,
                )
            }
            is EndContent.Switch -> {
                // Only the checked and enabled state are passed to the switch.
                ZendeNoSwitch(
                    checked = endContent.checked,
                    enabled = endContent.enabled,
                )
            }
            is EndContent.InfoTag.Default -> {
                // The accent color is read once and shared, so the tag's icon and text always
                // match.
                val infoTagColor = LocalColors.current.contentAccent
                // The Default tag is outlined with a 1dp divider-colored border, while the Label
                // tag below uses a filled background instead.
                Row(
                    modifier = Modifier
                        .border(1.dp, LocalColors.current.dividerPrimary, RoundedCornerShape(4.dp))
                        .padding(vertical = 4.dp, horizontal = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A null iconRes leaves only the text inside the bordered tag.
                    if (endContent.iconRes != null) {
                        Icon(
                            painter = painterResource(id = endContent.iconRes),
                            contentDescription = null,
                            tint = infoTagColor,
                        )
                    }
                    Text(
                        text = endContent.text,
                        style = TextStyles.descriptionEmphasis,
                        color = infoTagColor,
                    )
                }
            }
            is EndContent.InfoTag.Label -> {
                // It uses Alignment.Top, unlike the centered Default tag. It holds a single
                // placeholder-colored text on a surfaceTertiary background.
                Row(
                    modifier = Modifier
                        .background(
                            LocalColors.current.surfaceTertiary,
                            RoundedCornerShape(4.dp),
                        )
                        .padding(vertical = 4.dp, horizontal = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = endContent.text,
                        style = TextStyles.descriptionSmall,
                        color = LocalColors.current.contentPlaceholder,
                    )
                }
            }
            // With no endContent nothing trailing is drawn, though the trailing text and its gap
            // may still appear.
            null -> { /* no-op */ }
        }
    }
}
