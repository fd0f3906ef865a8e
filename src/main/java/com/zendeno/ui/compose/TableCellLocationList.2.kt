/*
 * Draws one full-width, clickable row for a location. An optional round icon comes first, then a
 * column with the name and two address lines, then an optional price label. A tap anywhere on the
 * row invokes onClick. startContent and endContent are checked by type, so only the Icon and
 * PriceLabel cases draw anything.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun TableCellLocationList(
    modifier: Modifier = Modifier,
    startContent: TableCellLocationList.StartContent? = null,
    endContent: TableCellLocationList.EndContent? = null,
    locationName: String,
    addressLine1: String,
    addressLine2: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 16dp by 12dp padding is inside the touch target and
    // the click indication.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the Icon case draws here, with the icon centered in a 24dp circle filled with
        // iconBackground.
        if (startContent is TableCellLocationList.StartContent.Icon) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(startContent.iconBackground),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = startContent.iconRes),
                    contentDescription = startContent.contentDescription,
                    tint = startContent.iconTint
                )
            }
        }
        // The gap depends only on startContent being non-null, not on its type. A startContent
        // that is not an Icon gives a 16dp gap with nothing before it.
        startContent?.let { Spacer(16.dp) }
        // weight(1f) gives the text column the width left after the icon and price. Long text
        // shrinks the column, and the price stays at the end of the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = locationName,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis
            )
            // A 5dp gap separates the name from the first address line, and 4dp separates the two
            // address lines.
            Spacer(5.dp)
            Text(
                text = addressLine1,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
            Spacer(4.dp)
            Text(
                text = addressLine2,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
        }
        endContent?.let { Spacer(16.dp) }
        // As at the start, the 16dp gap above appears for any non-null endContent. Text is drawn
        // only for PriceLabel, in its own textColor.
        if (endContent is TableCellLocationList.EndContent.PriceLabel) {
            Text(
                text = endContent.text,
                color = endContent.textColor,
                style = TextStyles.bodyEmphasis
            )
        }
    }
}
