/*
 * Renders a table cell whose main text sits under a smaller header, with an optional sub-line
 * below it, optional leading content (a radio button or an icon) and optional trailing content (an
 * icon, a label, or a right-aligned header-and-text pair). Each cell function reads LocalOnModal
 * to choose between modal and regular colours from LocalColors. Each wraps its content in a Box
 * whose click modifier comes before the padding, and lays out the leading content, a weighted text
 * column and the trailing content in one Row. TableCellHeaderAboveOnModal only sets LocalOnModal
 * to true and forwards its arguments, while TableCellOrHeaderAbove repeats the same layout with
 * the main text made optional and a 64 dp minimum height.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.zendeno.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp

/**
 * Overload that handles both tap and long press through combinedClickable; apart from the click
 * handling, it lays out the same as the overload below.
 */
@Composable
fun TableCellHeaderAbove(
    modifier: Modifier = Modifier,
    header: String,
    text: String,
    color: Color? = null,
    subText: String? = null,
    startContent: TableCellHeaderAbove.StartContent? = null,
    endContent: TableCellHeaderAbove.EndContent? = null,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = TableCellHeaderAboveDefaults.contentPadding,
    indication: Indication? = rememberRipple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onLongClick: (() -> Unit)? = null,
) {
    // onModal is read once and drives both the main text colour and the header colour below.
    val onModal = LocalOnModal.current
    // An explicit color wins over the modal setting: with color = Color.Red and LocalOnModal true,
    // the main text is still red. Only when color is null does the modal flag choose
    // contentOnModalPrimary over contentPrimary.
    val textColor = when {
        color != null -> color
        onModal -> LocalColors.current.contentOnModalPrimary
        else -> LocalColors.current.contentPrimary
    }
    // The header ignores the color parameter; it only follows LocalOnModal, so callers cannot
    // recolour it.
    val headerColor = if (onModal) LocalColors.current.contentOnModalSecondary else LocalColors.current.contentSecondary
    // combinedClickable comes before padding, so the pressable area and its ripple cover the
    // padding as well as the content. The cell is enabled when at least one callback is given, and
    // both lambdas use ?.invoke, so with only onLongClick set a plain tap is accepted but does
    // nothing.
    Box(
        modifier = modifier
            .combinedClickable(
                enabled = onClick != null || onLongClick != null,
                interactionSource = interactionSource,
                indication = indication,
                onLongClick = { onLongClick?.invoke() },
                onClick = { onClick?.invoke() },
            )
            .padding(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // CenterVertically keeps short leading and trailing items centred against the taller text
        // column.
        Row(verticalAlignment = Alignment.CenterVertically) {
            when (startContent) {
                // The same start-content branches are repeated in the other two cell functions, so
                // a change here has to be made in each copy.
                null -> {}
                is TableCellHeaderAbove.StartContent.RadioButton -> ZendeNoRadioButton(selected = startContent.selected)
                is TableCellHeaderAbove.StartContent.Icon -> Icon(
                    painter = painterResource(id = startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.iconTint,
                )
            }
            // The 16 dp gap is added only when there is start content, so a cell without it starts
            // its text right at the padding edge.
            if (startContent != null) Spacer(16.dp)
            // weight(1f) lets the text column take the width left after the leading and trailing
            // items, which pushes the trailing content to the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = header,
                    color = headerColor,
                    style = TextStyles.description,
                )
                // Fixed 5 dp between the header and the main text; the sub-line below uses 4 dp.
                Spacer(5.dp)
                Text(
                    text = text,
                    color = textColor,
                    style = TextStyles.body,
                )
                // The sub-line and its gap appear only for non-null subText; an empty string still
                // adds the 4 dp gap and an empty Text.
                if (subText != null) {
                    Spacer(4.dp)
                    Text(
                        text = subText,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                }
            }
            // This trailing 16 dp gap is added even when endContent is null.
            Spacer(16.dp)
            // Icon and Label keep their natural width. HeaderAndText also gets weight(1f), so it
            // and the main text column split the free width equally: with 200 dp free, each gets
            // 100 dp. The trailing Icon has its own clickable, enabled only when
            // endContent.onClick is set, separate from the whole-cell click.
            when (endContent) {
                null -> {}
                is TableCellHeaderAbove.EndContent.Icon -> Icon(
                    modifier = Modifier.clickable(
                        enabled = endContent.onClick != null,
                        onClick = { endContent.onClick?.invoke() },
                    ),
                    painter = painterResource(id = endContent.iconRes),
                    contentDescription = endContent.contentDescription,
                    tint = endContent.iconTint,
                )
                is TableCellHeaderAbove.EndContent.Label -> Text(
                    text = endContent.text,
                    color = endContent.textColor,
                    style = TextStyles.bodyEmphasis,
                )
                is TableCellHeaderAbove.EndContent.HeaderAndText -> Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // The trailing header and text use fixed colours from LocalColors, not the
                    // color parameter.
                    Text(
                        text = endContent.header,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                    Spacer(5.dp)
                    Text(
                        text = endContent.text,
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.body,
                    )
                }
            }
        }
    }
}

/**
 * Tap-only overload with the same layout and colours as the one above, but using clickable instead
 * of combinedClickable, so it has no long-press handler.
 */
@Composable
fun TableCellHeaderAbove(
    modifier: Modifier = Modifier,
    header: String,
    text: String,
    color: Color? = null,
    subText: String? = null,
    startContent: TableCellHeaderAbove.StartContent? = null,
    endContent: TableCellHeaderAbove.EndContent? = null,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = TableCellHeaderAboveDefaults.contentPadding,
    indication: Indication? = rememberRipple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val onModal = LocalOnModal.current
    val textColor = when {
        color != null -> color
        onModal -> LocalColors.current.contentOnModalPrimary
        else -> LocalColors.current.contentPrimary
    }
    val headerColor = if (onModal) LocalColors.current.contentOnModalSecondary else LocalColors.current.contentSecondary
    // Here the enabled flag depends on onClick alone, so without it the cell takes no clicks and
    // shows no press ripple.
    Box(
        modifier = modifier
            .clickable(
                enabled = onClick != null,
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick?.invoke() },
            )
            .padding(contentPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Same start, text and end layout as the first overload; edits to one copy have to be
            // mirrored in the others.
            when (startContent) {
                null -> {}
                is TableCellHeaderAbove.StartContent.RadioButton -> ZendeNoRadioButton(selected = startContent.selected)
                is TableCellHeaderAbove.StartContent.Icon -> Icon(
                    painter = painterResource(id = startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.iconTint,
                )
            }
            if (startContent != null) Spacer(16.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = header,
                    color = headerColor,
                    style = TextStyles.description,
                )
                Spacer(5.dp)
                Text(
                    text = text,
                    color = textColor,
                    style = TextStyles.body,
                )
                if (subText != null) {
                    Spacer(4.dp)
                    Text(
                        text = subText,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                }
            }
            Spacer(16.dp)
            when (endContent) {
                null -> {}
                is TableCellHeaderAbove.EndContent.Icon -> Icon(
                    modifier = Modifier.clickable(
                        enabled = endContent.onClick != null,
                        onClick = { endContent.onClick?.invoke() },
                    ),
                    painter = painterResource(id = endContent.iconRes),
                    contentDescription = endContent.contentDescription,
                    tint = endContent.iconTint,
                )
                is TableCellHeaderAbove.EndContent.Label -> Text(
                    text = endContent.text,
                    color = endContent.textColor,
                    style = TextStyles.bodyEmphasis,
                )
                is TableCellHeaderAbove.EndContent.HeaderAndText -> Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = endContent.header,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                    Spacer(5.dp)
                    Text(
                        text = endContent.text,
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.body,
                    )
                }
            }
        }
    }
}

/**
 * Wrapper for cells on a modal surface. It takes no color parameter, so the main text always uses
 * contentOnModalPrimary and the header uses contentOnModalSecondary.
 */
@Composable
fun TableCellHeaderAboveOnModal(
    modifier: Modifier = Modifier,
    header: String,
    text: String,
    subText: String? = null,
    startContent: TableCellHeaderAbove.StartContent? = null,
    endContent: TableCellHeaderAbove.EndContent? = null,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = TableCellHeaderAboveDefaults.contentPadding,
    indication: Indication? = rememberRipple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // LocalOnModal = true applies only inside this block, and it is what switches the inner cell
    // to the modal colours; any nested composable here that reads LocalOnModal also sees true.
    CompositionLocalProvider(LocalOnModal provides true) {
        // onLongClick is not passed on, so cells built here respond to taps only.
        TableCellHeaderAbove(
            modifier = modifier,
            subText = subText,
            header = header,
            text = text,
            startContent = startContent,
            endContent = endContent,
            onClick = onClick,
            contentPadding = contentPadding,
            indication = indication,
            interactionSource = interactionSource,
        )
    }
}

/**
 * Displays a cell where the text is optional. With a text, the header is a [TextStyles.description]
 * and the text a [TextStyles.body]; without one, the header is a [TextStyles.body].
 */
@Composable
fun TableCellOrHeaderAbove(
    modifier: Modifier = Modifier,
    header: String,
    text: String? = null,
    color: Color? = null,
    subText: String? = null,
    startContent: TableCellHeaderAbove.StartContent? = null,
    endContent: TableCellHeaderAbove.EndContent? = null,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = TableCellHeaderAboveDefaults.contentPadding,
    indication: Indication? = rememberRipple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val onModal = LocalOnModal.current
    // Same colour precedence as TableCellHeaderAbove: an explicit color first, then the modal
    // colour, then the regular colour.
    val textColor = when {
        color != null -> color
        onModal -> LocalColors.current.contentOnModalPrimary
        else -> LocalColors.current.contentPrimary
    }
    val headerColor = if (onModal) LocalColors.current.contentOnModalSecondary else LocalColors.current.contentSecondary
    // heightIn(64.dp) sets only a minimum, so a header-only cell is at least 64 dp tall and a cell
    // with text and a sub-line can grow past it. Because heightIn comes before clickable and
    // padding, the 64 dp includes the padding and is all clickable.
    Box(
        modifier = modifier
            .heightIn(64.dp)
            .clickable(
                enabled = onClick != null,
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick?.invoke() },
            )
            .padding(contentPadding),
        contentAlignment = Alignment.CenterStart,
    ) {
        // With CenterStart on the Box and the minimum height, a single header line sits vertically
        // centred rather than at the top as in TableCellHeaderAbove.
        Row(verticalAlignment = Alignment.CenterVertically) {
            when (startContent) {
                null -> {}
                is TableCellHeaderAbove.StartContent.RadioButton -> ZendeNoRadioButton(selected = startContent.selected)
                is TableCellHeaderAbove.StartContent.Icon -> Icon(
                    painter = painterResource(id = startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.iconTint,
                )
            }
            if (startContent != null) Spacer(16.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Without text, the header becomes the main line and switches to the body style.
                // It keeps headerColor in both cases, so color has no visible effect when text is
                // null.
                Text(
                    text = header,
                    color = headerColor,
                    style = if (text != null) TextStyles.description else TextStyles.body,
                )
                // The 5 dp gap comes only with the text, so a header-only cell has no extra space
                // under the header.
                if (text != null) {
                    Spacer(5.dp)
                    Text(
                        text = text,
                        color = textColor,
                        style = TextStyles.body,
                    )
                }
                // The sub-line does not depend on text, so a cell can show only a header and a
                // sub-line; the sub-line then sits 4 dp below the body-styled header.
                if (subText != null) {
                    Spacer(4.dp)
                    Text(
                        text = subText,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                }
            }
            // Same trailing gap and end content as in TableCellHeaderAbove.
            Spacer(16.dp)
            when (endContent) {
                null -> {}
                is TableCellHeaderAbove.EndContent.Icon -> Icon(
                    modifier = Modifier.clickable(
                        enabled = endContent.onClick != null,
                        onClick = { endContent.onClick?.invoke() },
                    ),
                    painter = painterResource(id = endContent.iconRes),
                    contentDescription = endContent.contentDescription,
                    tint = endContent.iconTint,
                )
                is TableCellHeaderAbove.EndContent.Label -> Text(
                    text = endContent.text,
                    color = endContent.textColor,
                    style = TextStyles.bodyEmphasis,
                )
                is TableCellHeaderAbove.EndContent.HeaderAndText -> Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = endContent.header,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                    Spacer(5.dp)
                    Text(
                        text = endContent.text,
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.body,
                    )
                }
            }
        }
    }
}
