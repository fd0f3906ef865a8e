/*
 * Renders one tappable row for a location: an optional circular icon, a weighted text column with
 * the name and optional status and distance lines, and an optional 100 dp column at the end with a
 * formatted number and a colored label. The click handling is built on the caller's modifier with
 * a ripple and a remembered interaction source. The row only reacts to clicks when onClick is
 * supplied.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun LocationTableCell(
  modifier: Modifier = Modifier,
  icon: IconItem? = null,
  endContent: EndContent? = null,
  locationName: String,
  statusText: String? = null,
  distanceAndUnit: String? = null,
  onClick: (() -> Unit)? = null,
) {
  val indication = ripple()
  // Remembered so the same interaction source survives recomposition and the ripple state is not
  // reset on every redraw.
  val interactionSource = remember { MutableInteractionSource() }
  // The caller's modifier comes first, so its settings apply before the 60 dp minimum height and
  // full width. The click handler is enabled only when onClick is non-null, so a row without a
  // callback shows no ripple.
  val clickable = modifier
    .defaultMinSize(minHeight = 60.dp)
    .fillMaxWidth()
    .focusable(enabled = true)
    .combinedClickable(
      interactionSource = interactionSource,
      indication = indication,
      enabled = onClick != null,
    ) {
      onClick?.invoke()
    }
  // Padding comes after the clickable chain, so the ripple and touch area cover the padded space
  // around the content too.
  Row(
    modifier = Modifier.then(clickable).padding(horizontal = 16.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Only the IconItem.Icon case draws anything here. Any other non-null icon still gets the 16
    // dp gap below but no visible icon.
    if (icon is IconItem.Icon) {
      Box(
        modifier = Modifier
          .size(24.dp)
          .clip(CircleShape)
          .background(icon.iconBackground),
        contentAlignment = Alignment.Center,
      ) {
        Icon(
          painter = painterResource(id = icon.iconRes),
          contentDescription = icon.contentDescription,
          tint = icon.iconTint,
        )
      }
    }
    if (icon != null) {
      SizedSpacer(16.dp)
    }
    // The weight of 1f lets the text column take all width left over by the icon and the fixed 100
    // dp end column.
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = locationName,
        style = AppTypography.body.toTextStyle(),
        color = LocalAppColors.current.textPrimary,
      )
      statusText?.let {
        SizedSpacer(5.dp)
        Text(
          text = it,
          style = AppTypography.caption.toTextStyle(),
          color = LocalAppColors.current.textSecondary,
        )
      }
      // This 4 dp gap is added even when distanceAndUnit is null, so the row always keeps this
      // space under the name or status.
      SizedSpacer(4.dp)
      distanceAndUnit?.let {
        Text(
          text = it,
          style = AppTypography.caption.toTextStyle(),
          color = LocalAppColors.current.textSecondary,
        )
      }
    }
    if (endContent != null) {
      SizedSpacer(16.dp)
    }
    if (endContent != null) {
      Column(
        modifier = Modifier.width(100.dp),
        horizontalAlignment = Alignment.End,
      ) {
        // The resource string is formatted with the number unwrapped from either variant as its
        // single argument.
        endContent.formattedNumber?.let { formatted ->
          // Each variant carries its own numeric type for the format argument
          val number = when (formatted) {
            is EndContent.FormattedNumber.Whole -> formatted.number
            is EndContent.FormattedNumber.Decimal -> formatted.number
          }
          Text(
            text = stringResource(formatted.stringRes, number),
            style = AppTypography.caption.toTextStyle(),
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.End,
          )
        }
        // The value is destructured into a string resource and a color resource, and the label is
        // drawn in bold caption style with that color.
        endContent.textWithColor?.let { (textRes, colorRes) ->
          Text(
            text = stringResource(textRes),
            style = AppTypography.captionBold.toTextStyle(),
            color = colorResource(colorRes),
            textAlign = TextAlign.End,
          )
        }
      }
    }
  }
}
