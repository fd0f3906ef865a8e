/*
 * Draws a tappable table row with an optional leading visual, a weighted middle column, and an
 * optional trailing visual. The middle column shows a title and at most one line of supporting
 * content beneath it. The `leading` and `trailing` descriptors decide which widget appears on each
 * side, while the strings and lambdas fill the middle column. Click handling is on only when a
 * click or long-click callback is given, and the opt-in on this line covers `combinedClickable`.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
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
 * The default colours switch to their dark variants when `LocalDarkTheme` is true. `style` applies
 * only to the secondary line, because the title always uses the title style.
 */
@Composable
fun TableCellDescriptionBelow(
    modifier: Modifier = Modifier,
    text: String? = null,
    textColor: Color = if (LocalDarkTheme.current) LocalAppColors.current.textPrimaryDark else LocalAppColors.current.textPrimary,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    secondaryText: String? = null,
    annotatedText: AnnotatedString? = null,
    bottomSpacing: Dp? = null,
    style: TextStyle = AppTextStyles.body.scaled(),
    secondaryColor: Color = if (LocalDarkTheme.current) LocalAppColors.current.textSecondaryDark else LocalAppColors.current.textSecondary,
    leading: TableCellLeading? = null,
    trailing: TableCellTrailing? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    alignEnd: Boolean = true,
) {
    // `remember` keeps one interaction source across recompositions, so the ripple's pressed state
    // survives redraws.
    val interactionSource = remember { MutableInteractionSource() }
    // `enabled` is false when both callbacks are null, which removes the ripple and click
    // handling. The wrapper lambdas use safe calls, so a cell with only `onLongClick` treats a
    // plain tap as a no-op. Padding comes after the clickable, so the ripple covers the padded
    // area. `alignEnd` set to false top-aligns the row's children.
    Row(
        modifier = modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(),
                enabled = onClick != null || onLongClick != null,
                onLongClick = { onLongClick?.invoke() },
                onClick = { onClick?.invoke() },
            )
            .padding(16.dp),
        verticalAlignment = if (alignEnd) Alignment.CenterVertically else Alignment.Top,
    ) {
        // A null leading value, or any subtype not listed here, draws nothing.
        when (leading) {
            is TableCellLeading.Icon -> Icon(
                painter = painterResource(leading.iconRes),
                contentDescription = leading.contentDescription,
                tint = leading.tint,
            )
            is TableCellLeading.Image -> Image(
                painter = painterResource(leading.imageRes),
                contentDescription = leading.contentDescription,
                modifier = leading.modifier,
            )
            is TableCellLeading.Indicator -> TableCellIndicator(state = leading.state)
            is TableCellLeading.Badge -> TableCellBadge(
                text = leading.text,
                color = leading.color,
                icon = leading.icon,
            )
            null -> {}
            else -> {}
        }
        // The 16dp gap depends only on `leading` being non-null, so a subtype that draws nothing
        // still leaves the gap.
        if (leading != null) {
            Gap(16.dp)
        }
        // A weight of 1 lets the column take all remaining width, which pushes the trailing widget
        // to the end.
        Column(modifier = Modifier.weight(1f)) {
            if (text != null) {
                Text(text = text, color = textColor, style = AppTextStyles.title.scaled())
            }
            // Custom leading content follows the title directly, with no gap.
            leadingContent?.invoke()
            // Only the first available of trailing content, annotated text or secondary text is shown.
            trailingContent?.let {
                Gap(5.dp)
                it()
            } ?: annotatedText?.let {
                Gap(5.dp)
                Text(text = it, color = secondaryColor, style = style)
            } ?: secondaryText?.let {
                Gap(5.dp)
                Text(text = it, color = secondaryColor, style = style)
            }
            // `bottomSpacing` adds space only inside the column, under the supporting line.
            bottomSpacing?.let { Gap(it) }
        }
        // This 16dp gap is always added, even when `trailing` is null.
        Gap(16.dp)
        when (trailing) {
            is TableCellTrailing.Icon -> Icon(
                painter = painterResource(trailing.iconRes),
                contentDescription = trailing.contentDescription,
                tint = trailing.tint,
            )
            is TableCellTrailing.Text -> Text(
                text = trailing.text,
                color = trailing.color,
                style = AppTextStyles.value.scaled(),
            )
            is TableCellTrailing.LabeledIndicator -> Row {
                // Copying the label to a local `val` lets the null check smart-cast it to String.
                val label = trailing.label
                if (!label.isNullOrEmpty()) {
                    Text(
                        text = label,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = LocalAppColors.current.textPrimary,
                        textAlign = TextAlign.End,
                        style = AppTextStyles.body.scaled(),
                    )
                }
                // The indicator is drawn whether or not a label is present.
                TableCellIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    state = trailing.state,
                )
            }
            is TableCellTrailing.Badge -> TableCellBadge(
                text = trailing.text,
                color = trailing.color,
                icon = trailing.icon,
            )
            is TableCellTrailing.Control -> TableCellControl(trailing.state, trailing.onAction)
            is TableCellTrailing.Tag -> Text(
                text = trailing.text,
                modifier = Modifier
                    .border(1.dp, LocalAppColors.current.border, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = LocalAppColors.current.tagText,
                style = AppTextStyles.tag,
            )
            is TableCellTrailing.Image -> Image(
                painter = painterResource(trailing.imageRes),
                contentDescription = trailing.contentDescription,
            )
            // A null trailing value, or any unlisted subtype, draws nothing.
            null -> {}
            else -> {}
        }
    }
}
