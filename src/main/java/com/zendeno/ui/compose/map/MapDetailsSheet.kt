/*
 * Renders the details of a service point on a map sheet: a location block with two address lines
 * and a coloured status label, and an opening-hours list. ServicePointLocation asks
 * getTextAndColor for the label's text and colour, which are derived from three flags, and places
 * the label on the baseline of the second address line. ServicePointOpeningHours draws one row per
 * OpeningHour, with the first time interval beside the day range, any further intervals stacked
 * under it, and dividers between entries. Colours come from LocalColors and typography from
 * TextStyles throughout.
 */
package com.zendeno.ui.compose.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun ServicePointLocation(
    modifier: Modifier = Modifier,
    addressLine1: String,
    addressLine2: String,
    isOpen: Boolean,
    isJalleVan: Boolean,
    isOutdoor: Boolean,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(8.dp)
        Text(
            text = addressLine1,
            color = LocalColors.current.contentPrimary,
            style = TextStyles.body
        )
        Spacer(4.dp)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight gives the address all the width left after the status label, so a long
            // address wraps instead of pushing the label off the row.
            Text(
                text = addressLine2,
                modifier = Modifier
                    .alignByBaseline()
                    .weight(1f),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.body
            )
            Spacer(16.dp)
            val (text, color) = getTextAndColor(isJalleVan, isOutdoor, isOpen)
            Text(
                text = text,
                modifier = Modifier.alignByBaseline(),
                color = color,
                style = TextStyles.bodyEmphasis
            )
        }
        Spacer(20.dp)
    }
}

/**
 * This must be composable because it reads stringResource and LocalColors. When isJalleVan is
 * true, isOpen is ignored: outdoor gives the outdoors label and any other case an empty string,
 * both in the tertiary colour. Otherwise isOpen alone picks open in the positive colour or closed
 * in the alert colour.
 */
@Composable
private fun getTextAndColor(
    isJalleVan: Boolean,
    isOutdoor: Boolean,
    isOpen: Boolean
): Pair<String, Color> {
    return if (isJalleVan) {
        if (isOutdoor) {
            Pair(
                stringResource(R.string.parcel_box_details_location_outdoors),
                LocalColors.current.contentTertiary
            )
        } else {
            Pair("", LocalColors.current.contentTertiary)
        }
    } else {
        if (isOpen) {
            Pair(
                stringResource(R.string.open),
                LocalColors.current.contentPositive
            )
        } else {
            Pair(
                stringResource(R.string.closed),
                LocalColors.current.contentAlert
            )
        }
    }
}

@Composable
fun ServicePointOpeningHours(
    modifier: Modifier = Modifier,
    openingHours: List<OpeningHour>,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.openinghours),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 4.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading2
        )
        openingHours.forEachIndexed { index, openingHour ->
            Spacer(12.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = openingHour.dayInterval,
                    modifier = Modifier
                        .alignByBaseline()
                        .weight(1f),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.body
                )
                Spacer(16.dp)
                // Each OpeningHour needs at least one time interval, because first() throws
                // NoSuchElementException on an empty list.
                Text(
                    text = openingHour.timeIntervals.first(),
                    modifier = Modifier.alignByBaseline(),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.body
                )
            }
            // Each extra interval goes on its own line, aligned to the end of the Column so it
            // sits under the first interval. With a single interval, drop(1) is empty and nothing
            // is added.
            openingHour.timeIntervals.drop(1).forEach { timeInterval ->
                Spacer(2.dp)
                Text(
                    text = timeInterval,
                    modifier = Modifier.align(Alignment.End),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.body
                )
            }
            Spacer(12.dp)
            // Dividers appear only between entries. With three entries, lastIndex is 2, so
            // dividers follow indices 0 and 1 and none is drawn after the last entry.
            if (index < openingHours.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalColors.current.dividerPrimary
                )
            }
        }
    }
}
