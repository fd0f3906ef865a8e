/*
 * Renders one row of a shipment tracking list: a status icon, a title, a coloured status line and
 * optional trailing content. The item-based overload maps a TrackingListItem.TrackingInfo to an
 * icon, a status string and a colour, then passes them to the overload that takes plain values and
 * draws the row. Screen readers read the title through a description that separates its digits.
 */
package com.zendeno.tracking.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun TrackingListTrackingInfoItem(
    modifier: Modifier = Modifier,
    item: TrackingListItem.TrackingInfo,
    onClick: (() -> Unit)? = null,
    trailingContent: @Composable (RowScope.() -> Unit)? = null,
) {
    // The status decides the icon, text and colour. The icon also depends on the distribution
    // point type, and the text on whether the item was manually marked as delivered.
    TrackingListTrackingInfoItem(
        modifier = modifier,
        iconRes = item.status.listIconRes(item.distributionPointType),
        statusText = stringResource(
            id = item.status.asShortStatusStringRes(item.manuallyMarkedAsDelivered),
        ),
        statusColor = colorResource(id = item.status.getStatusColorRes()),
        title = item.title,
        onClick = onClick,
        trailingContent = trailingContent,
    )
}

@Composable
fun TrackingListTrackingInfoItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    statusText: String,
    statusColor: Color,
    title: String,
    onClick: (() -> Unit)? = null,
    trailingContent: @Composable (RowScope.() -> Unit)? = null,
) {
    // Padding comes after clickable, so the click area and its feedback cover the padded edges
    // too. The 80dp minimum height includes the 24dp of vertical padding. With a null onClick the
    // row is not clickable at all.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(vertical = 12.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this inner row all the width left over after the trailing content is
        // measured, so the trailing content stays at the end at its own size.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null description, accessibility services skip the icon.
            Image(painter = painterResource(id = iconRes), contentDescription = null, Modifier.padding(top = 4.dp))
            // The 8dp end gap appears only when trailing content follows.
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 2.dp, bottom = 4.dp, end = if (trailingContent != null) 8.dp else 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // TalkBack reads this description instead of the raw title.
                val shipmentContentDescription = title.toShipmentContentDescription()
                Text(
                    text = title,
                    modifier = Modifier.semantics { contentDescription = shipmentContentDescription },
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.cellEmphasis,
                )
                Spacer(2.dp)
                Text(
                    text = statusText,
                    color = statusColor,
                    style = TextStyles.bodyEmphasis,
                )
            }
        }
        // Runs in the outer RowScope, so the trailing content can use Row modifiers such as weight
        // or align.
        trailingContent?.invoke(this)
    }
}

// Puts a space after every digit of the title.
@Composable
private fun String.toShipmentContentDescription(): String {
    // Each char becomes either itself or a string, and the results are joined. For example, "AB12"
    // becomes "AB1 2 ". Any char that digitToIntOrNull accepts counts as a digit, including
    // non-ASCII decimal digits.
    val formattedString = this.map { if (it.digitToIntOrNull() != null) "$it " else it }.joinToString("")
    // stringResource is composable, which is why this extension must be called during composition.
    return stringResource(R.string.support_selectParcel_vo, formattedString)
}
