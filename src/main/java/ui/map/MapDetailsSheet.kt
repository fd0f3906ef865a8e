/*
 * Renders a service point's address with its status label, and its opening-hours list, as Compose
 * columns. ServicePointLocation shows two address lines and puts a status label beside the second
 * line. getTextAndColor picks that label from the three flags. ServicePointOpeningHours shows one
 * block per OpeningHour. Every text style caps font scaling, colours come from LocalAppColors, and
 * fixed dp spacers set the gaps.
 */
package ui.map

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
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import app.resources2.Strings

@Composable
fun ServicePointLocation(
    modifier: Modifier = Modifier,
    addressLine1: String,
    addressLine2: String,
    isOpen: Boolean,
    isJalleVan: Boolean,
    isOutdoors: Boolean
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        8.dp.spacer()

        Text(
            text = addressLine1,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            color = LocalAppColors.current.textPrimary
        )

        4.dp.spacer()

        Row(
            verticalAlignment = Alignment.Top
        ) {

            // weight(1f) gives this line all the width the label and spacer leave, so a long
            // address wraps instead of pushing the label out. alignByBaseline lines up its first
            // line with the smaller bodyMedium label.
            Text(
                modifier = Modifier.alignByBaseline().weight(1f),
                text = addressLine2,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                color = LocalAppColors.current.textPrimary,
            )

            16.dp.spacer()

            // isJalleVan outranks isOpen, so such a point never shows open or closed. It shows
            // only an outdoors label or empty text.
            val openStatus = getTextAndColor(isJalleVan, isOutdoors, isOpen)

            Text(
                modifier = Modifier.alignByBaseline(),
                text = openStatus.first,
                style = TypographyDefaults.bodyMedium.withCappedFontScale(),
                color = openStatus.second
            )
        }

        20.dp.spacer()
    }
}

@Composable
fun ServicePointOpeningHours(
    modifier: Modifier = Modifier,
    openingHours: List<OpeningHour>
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp, bottom = 4.dp),
            text = stringResource(id = Strings.openinghours),
            style = TypographyDefaults.titleMedium.withCappedFontScale(),
            color = LocalAppColors.current.textPrimary,
        )

        // An empty list shows only the heading. Each entry adds a day row, any extra time lines
        // and a closing spacer.
        openingHours.forEachIndexed { index, openingHour ->

            12.dp.spacer()

            Row(
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    modifier = Modifier.alignByBaseline().weight(1f),
                    text = openingHour.dayInterval,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                    color = LocalAppColors.current.textPrimary,
                )

                16.dp.spacer()

                // The first interval sits on the day row. first() throws on an empty timeIntervals
                // list, so each entry needs at least one interval.
                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = openingHour.timeIntervals.first(),
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                    color = LocalAppColors.current.textPrimary
                )
            }

            // Further time intervals of the same day go below, aligned to the end
            openingHour.timeIntervals.drop(1).forEach { timeInterval ->
                2.dp.spacer()
                // This align overrides the Column's Start alignment for this text only. For
                // example, three intervals give two such lines, each 2.dp below the one before.
                Text(
                    modifier = Modifier.align(Alignment.End),
                    text = timeInterval,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                    color = LocalAppColors.current.textPrimary,
                )
            }

            12.dp.spacer()

            // Dividers go only between entries. With three entries they follow index 0 and 1 but
            // not index 2.
            if (index < openingHours.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.divider,
                )
            }
        }
    }
}

/**
 * This is Composable because stringResource and LocalAppColors.current are read during
 * composition. A flagged point that is not outdoors gets an empty string, so the status Text shows
 * nothing.
 */
@Composable
private fun getTextAndColor(
    isJalleVan: Boolean,
    isOutdoors: Boolean,
    isOpen: Boolean
): Pair<String, Color> {
    return if (isJalleVan) {
        if (isOutdoors) {
            stringResource(Strings.parcel_box_details_location_outdoors) to LocalAppColors.current.secondaryText
        } else {
            "" to LocalAppColors.current.secondaryText
        }
    } else if (isOpen) {
        stringResource(Strings.open) to LocalAppColors.current.openColor
    } else {
        stringResource(Strings.closed) to LocalAppColors.current.closedColor
    }
}
