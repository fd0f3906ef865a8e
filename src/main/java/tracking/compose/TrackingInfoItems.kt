/*
 * Renders one shipment tracking row in Compose. The list-item entry point turns a tracking item's
 * status, distribution point type and manual-delivery flag into an icon, a label and a color
 * through TrackingStatusMapper, then passes them to the generic row. The row shows the icon, the
 * title and the status text. It accepts clicks only when a handler is given and can end with an
 * optional trailing slot.
 */
package tracking.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.shipments.list.ShipmentListItem
import app.resources2.StringIds
import app.tracking3.TrackingStatusMapper
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale

/**
 * The string and color are looked up during composition, so the mapper returns resource ids rather
 * than finished values.
 */
@Composable
fun trackingListInfoItem(modifier: Modifier = Modifier, item: ShipmentListItem.TrackingInfo, onClick: (() -> Unit)? = null, trailing: (@Composable RowScope.() -> Unit)? = null) =
    trackingInfoRow(
        modifier = modifier,
        iconRes = TrackingStatusMapper.getStatusIconRes(item.status, item.distributionPointType),
        statusText = stringResource(TrackingStatusMapper.getStatusLabelRes(item.status, item.isManuallyMarkedAsDelivered)),
        color = colorResource(TrackingStatusMapper.getStatusColorRes(item.status)),
        title = item.title,
        onClick = onClick,
        trailing = trailing
    )

/**
 * The padding comes after clickable, so the whole padded area is the touch target. With a null
 * onClick, clickable is disabled, so the row gets no click handling.
 */
@Composable
fun trackingInfoRow(modifier: Modifier = Modifier, iconRes: Int, statusText: String, color: Color, title: String, onClick: (() -> Unit)? = null, trailing: (@Composable RowScope.() -> Unit)? = null) =
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes this inner row take whatever width is left, so the trailing content
        // keeps its own measured width at the far end.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative for accessibility, because the status text below already says
            // the same thing.
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(top = 4.dp))

            // The 8dp end gap is added only when a trailing slot exists, so text never touches it.
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = if (trailing != null) 8.dp else 0.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // For example, the title "AB12" becomes "AB1 2 " before it is put into the
                // formatted description.
                val contentDescription = shipmentContentDescription(title)
                Text(
                    text = title,
                    modifier = Modifier.semantics(mergeDescendants = false, properties = { this.contentDescription = contentDescription }),
                    color = ThemeColors.schemeLazy.current.getTextColor(),
                    style = TypographyDefaults.titleSmall.withCappedFontScale()
                )
                spacer(2.dp)
                Text(text = statusText, color = color, style = TypographyDefaults.bodyMedium.withCappedFontScale())
            }
        }

        // The slot is invoked in the outer RowScope, so it can use that row's weight and alignment
        // modifiers.
        trailing?.invoke(this)
    }

// Each digit is followed by a space so it is read out on its own.
@Composable
private fun shipmentContentDescription(title: String): String =
    stringResource(StringIds.support_selectParcel_vo, title.map { if (it.digitToIntOrNull() != null) "$it " else "$it" }.joinToString(separator = ""))
