/*
 * Draws one list row with optional leading content, a label, a description line underneath and
 * optional trailing content, inside a padded Row whose click and long-click handling is switched
 * on only when a handler is given. TableCellDescriptionBelow does all the layout, reading the
 * sealed StartContent and EndContent subtypes to pick what to draw at each end.
 * CellWithDescriptionBelowOnModal is a thin wrapper that sets LocalOnModal to true around that
 * call. The default label and description colours read LocalOnModal when the call is made, so the
 * wrapper's provider decides which colour pair the cell gets.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.zendeno.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Passes neither labelColor nor descriptionColor, so the defaults are evaluated inside the
 * provider below, where LocalOnModal is true, and resolve to contentOnModalPrimary and
 * contentOnModalSecondary.
 */
@Composable
fun CellWithDescriptionBelowOnModal(
    modifier: Modifier = Modifier,
    labelLeft: String,
    description: String,
    startContent: TableCellDescriptionBelow.StartContent? = null,
    endContent: TableCellDescriptionBelow.EndContent? = null,
    onClick: (() -> Unit)? = null,
) {
    // Only the wrapped cell sees LocalOnModal as true; the value goes back to the outer one when
    // this scope ends.
    CompositionLocalProvider(LocalOnModal provides true) {
        TableCellDescriptionBelow(
            modifier = modifier,
            label = labelLeft,
            description = description,
            startContent = startContent,
            endContent = endContent,
            onClick = onClick
        )
    }
}

/**
 * Displays a table cell with:
 * - optional start content (image, icon, checkbox, radio button)
 * - label with optional color, or custom label content
 * - description, optionally as an annotated string
 * - optional end content (image, icon, label, checkbox, radio button, switch, info tag)
 * - optional click and long click actions
 */
@Composable
fun TableCellDescriptionBelow(
    modifier: Modifier = Modifier,
    label: String? = null,
    labelColor: Color = if (LocalOnModal.current) LocalColors.current.contentOnModalPrimary else LocalColors.current.contentPrimary,
    labelContent: @Composable (() -> Unit)? = null,
    description: String?,
    annotatedDescription: AnnotatedString? = null,
    spacing: Dp? = null,
    descriptionStyle: TextStyle = TextStyles.description,
    descriptionColor: Color = if (LocalOnModal.current) LocalColors.current.contentOnModalSecondary else LocalColors.current.contentSecondary,
    startContent: TableCellDescriptionBelow.StartContent? = null,
    endContent: TableCellDescriptionBelow.EndContent? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    // Remembered so the pressed and ripple state stays with this cell across recompositions
    // instead of starting over on each one.
    val interactionSource = remember { MutableInteractionSource() }
    // With both handlers null the clickable is disabled, so the row shows no ripple and has no
    // click behaviour. With only onLongClick set it stays enabled, and a plain tap shows the
    // ripple but runs nothing, because the onClick lambda only calls an absent handler.
    val isClickable = onClick != null || onLongClick != null

    // Clickable comes before padding in the chain, so the ripple and touch area cover the whole
    // row including its 16dp inset.
    Row(
        modifier = modifier
            .combinedClickable(
                indication = rememberRipple(),
                interactionSource = interactionSource,
                enabled = isClickable,
                onLongClick = { onLongClick?.invoke() },
                onClick = { onClick?.invoke() }
            )
            .padding(all = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A StartContent subtype not listed here falls to else and draws nothing.
        when (startContent) {
            is TableCellDescriptionBelow.StartContent.Icon -> {
                Icon(
                    painter = painterResource(startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.iconTint
                )
            }
            is TableCellDescriptionBelow.StartContent.Image -> {
                Image(
                    painter = painterResource(startContent.imageRes),
                    contentDescription = startContent.contentDescription,
                    modifier = startContent.modifier
                )
            }
            is TableCellDescriptionBelow.StartContent.RadioButton -> {
                // Only the selected state is passed; the radio button gets no handler here.
                ZendeNoRadioButton(selected = startContent.selected)
            }
            is TableCellDescriptionBelow.StartContent.Checkbox -> {
                // No change handler is passed, so the checkmark shows startContent.checked and
                // nothing in this cell changes it.
                ZendeNoCheckbox(
                    checked = startContent.checked,
                    checkmarkColor = startContent.checkmarkColor,
                    error = startContent.error,
                    onCheckedChange = null
                )
            }
            else -> {}
        }

        // The 16dp gap follows any non-null startContent, including subtypes that drew nothing
        // above.
        if (startContent != null) {
            Spacer(16.dp)
        }

        // weight(1f) gives the text column all width left over after the start and end content,
        // which pushes the end content to the row's right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // label and labelContent are independent; when both are given, the plain label is
            // drawn first and the custom content below it.
            label?.let {
                Text(
                    text = label,
                    color = labelColor,
                    style = TextStyles.buttonLabel
                )
            }

            labelContent?.invoke()

            // annotatedDescription takes precedence over description. If both are null, neither
            // the text nor its 5dp top gap is drawn.
            when {
                annotatedDescription != null -> {
                    Spacer(5.dp)
                    Text(
                        text = annotatedDescription,
                        color = descriptionColor,
                        style = descriptionStyle
                    )
                }
                description != null -> {
                    Spacer(5.dp)
                    Text(
                        text = description,
                        color = descriptionColor,
                        style = descriptionStyle
                    )
                }
            }
            // Optional extra space at the bottom of the column, drawn after whichever description
            // branch ran.
            spacing?.let {
                Spacer(it)
            }
        }

        // This gap is added whatever endContent is, including null, so the column's text always
        // stops 16dp before the row's end padding.
        Spacer(16.dp)

        when (endContent) {
            is TableCellDescriptionBelow.EndContent.RadioButton -> Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // An empty string counts as absent here, so leftDescription = "" draws no text and
                // no 16dp by 8dp padded box.
                if (!endContent.leftDescription.isNullOrEmpty()) {
                    Text(
                        text = endContent.leftDescription,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = LocalColors.current.contentPrimary,
                        textAlign = TextAlign.Center,
                        style = TextStyles.description
                    )
                }
                // Uses a fresh Modifier, so size, padding or click set on the cell stay on the
                // cell and are not applied to the radio button.
                ZendeNoRadioButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    selected = endContent.selected,
                )
            }
            is TableCellDescriptionBelow.EndContent.Icon -> {
                // Tinted with the subtype's own iconTint rather than with labelColor.
                Icon(
                    painter = painterResource(endContent.iconRes),
                    contentDescription = endContent.contentDescription,
                    tint = endContent.iconTint
                )
            }
            is TableCellDescriptionBelow.EndContent.Image -> {
                // Unlike the start Image, this branch passes no modifier from the subtype, so the
                // image keeps its painter's intrinsic size.
                Image(
                    painter = painterResource(endContent.imageRes),
                    contentDescription = endContent.contentDescription,
                )
            }
            is TableCellDescriptionBelow.EndContent.Label -> {
                // The label uses its own textColor and bodyEmphasis style, independent of
                // LocalOnModal.
                Text(
                    text = endContent.text,
                    color = endContent.textColor,
                    style = TextStyles.bodyEmphasis
                )
            }
            is TableCellDescriptionBelow.EndContent.Checkbox -> {
                // No change handler is passed, so the checkmark shows endContent.checked only.
                ZendeNoCheckbox(
                    checked = endContent.checked,
                    checkmarkColor = endContent.checkmarkColor,
                    error = endContent.error,
                    onCheckedChange = null
                )
            }
            is TableCellDescriptionBelow.EndContent.Switch -> {
                // Only checked and enabled are passed, and no toggle callback is given here.
                ZendeNoSwitch(
                    checked = endContent.checked,
                    enabled = endContent.enabled
                )
            }
            is TableCellDescriptionBelow.EndContent.InfoTag -> {
                // Border comes before padding, so the 1dp rounded outline surrounds the text plus
                // its 6dp horizontal and 4dp vertical inset.
                Text(
                    text = endContent.text,
                    modifier = Modifier
                        .border(width = 1.dp, color = LocalColors.current.dividerPrimary, shape = RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = LocalColors.current.contentAccent,
                    style = TextStyles.descriptionEmphasis,
                )
            }
            // A null endContent and any subtype not matched above both draw nothing after the
            // trailing gap.
            null -> {}
            else -> {}
        }
    }
}
