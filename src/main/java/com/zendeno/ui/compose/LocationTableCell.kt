/*
 * Describes a location row with small data types and draws it with a composable of the same name.
 * The nested types carry resource ids and a distance held either in whole metres or in fractional
 * kilometres. The composable checks each optional part and emits only what is present: icon, text
 * column and end column in a row whose middle column takes the remaining width. It keeps no state;
 * taps go straight to onClick.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR

/**
 * Content types of a location list row (drop-off list): an icon at the start, and at the end an
 * optional status pill (text and colour resources) above an optional distance.
 */
object LocationTableCell {

    /**
     * Sealed, so the is check in the composable sees every kind; Icon is the only kind, and its
     * drawable is drawn untinted.
     */
    sealed class StartContent {
        data class Icon(@DrawableRes val iconRes: Int) : StartContent()
    }

    /**
     * [pill] holds a string resource and a colour resource, e.g. "open" in the positive colour.
     */
    data class EndContent(
        val pill: Pair<Int, Int>?,
        val distanceAndUnit: DistanceAndUnit?,
    ) {
        /**
         * A distance is held in one unit only, and the composable formats each unit with its own
         * string resource.
         */
        sealed class DistanceAndUnit {
            data class Meters(val meters: Int) : DistanceAndUnit()
            /**
             * Kilometres keep a fraction and are shown to one decimal in the default locale's
             * format, e.g. 2.46f becomes "2.5".
             */
            data class Kilometers(val kilometers: Float) : DistanceAndUnit()
        }
    }
}

/**
 * A clickable location row: start icon, name with two address lines, and the end content (pill
 * and distance) aligned to the end.
 */
@Composable
fun LocationTableCell(
    title: String,
    addressLine1: String,
    addressLine2: String,
    endContent: LocationTableCell.EndContent? = null,
    startContent: LocationTableCell.StartContent? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole row, padding included, responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null startContent draws no icon and no spacer, so the title starts at the row padding.
        if (startContent is LocationTableCell.StartContent.Icon) {
            // Color.Unspecified draws the icon in its own colours instead of a tint.
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = startContent.iconRes),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            Spacer(16.dp)
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
            // An empty address line is skipped together with its 4 dp spacer, so with both lines
            // empty only the title remains.
            if (addressLine1.isNotEmpty()) {
                Spacer(4.dp)
                Text(
                    text = addressLine1,
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }
            if (addressLine2.isNotEmpty()) {
                Spacer(4.dp)
                Text(
                    text = addressLine2,
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }
        }
        // With no end content the text column reaches the end padding; otherwise a 16 dp gap
        // separates it from the end column.
        if (endContent != null) {
            Spacer(16.dp)
            Column(horizontalAlignment = Alignment.End) {
                // The pair is destructured as text resource then colour resource, both resolved
                // during composition; a null pill leaves only the distance.
                endContent.pill?.let { (textRes, colorRes) ->
                    Text(
                        text = stringResource(textRes),
                        color = colorResource(colorRes),
                        style = TextStyles.descriptionEmphasis,
                    )
                }
                // Metres pass their integer as text, e.g. 350 becomes "350", and kilometres use
                // the one-decimal format; the string resource supplies the unit around the number.
                endContent.distanceAndUnit?.let { distance ->
                    Text(
                        text = when (distance) {
                            is LocationTableCell.EndContent.DistanceAndUnit.Meters ->
                                stringResource(TranslationsR.string.distance_in_meters, distance.meters.toString())
                            is LocationTableCell.EndContent.DistanceAndUnit.Kilometers ->
                                stringResource(TranslationsR.string.distance_in_kilometers, "%.1f".format(distance.kilometers))
                        },
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                }
            }
        }
    }
}
