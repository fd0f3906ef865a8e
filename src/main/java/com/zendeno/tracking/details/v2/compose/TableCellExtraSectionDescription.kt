/*
 * Renders an extra section description as a top-aligned column: an optional emphasized header from
 * a string resource, then an optional secondary-colored subtitle. When a header exists,
 * checkForIdentification decides its form: plain primary-colored text, or a row with an icon whose
 * tint matches the text. getIconAndColor maps the identification to that drawable and color. If
 * both header and subtitle are null, the column is empty.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.tracking.common.ui.toDisplayComposeAnnotatedString
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.v2.Identification
import com.zendeno.tracking.details.v2.checkForIdentification
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun TableCellExtraSectionDescription(modifier: Modifier = Modifier, item: TrackingDetailsSection.ExtraSectionDescription) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The identification check runs only when a header resource is present, so an item without
        // a header never shows an identification icon.
        item.descriptionHeaderRes?.let { stringRes ->
            val identification = checkForIdentification(item)
            if (identification != null) {
                // For example, PhotoID yields the photo ID drawable with the warning color, and
                // that color tints both the icon and the header text.
                val (icon, color) = getIconAndColor(identification = identification)

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null contentDescription leaves the icon without its own accessibility
                    // label, and the tinted header text beside it carries the meaning.
                    Icon(painterResource(id = icon), contentDescription = null, tint = color)
                    Spacer(size = 10.dp)
                    Text(
                        text = LocalContext.current.getString(stringRes),
                        color = color,
                        style = TextStyles.bodyEmphasis,
                    )
                }
            } else {
                Text(
                    text = LocalContext.current.getString(stringRes),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.bodyEmphasis,
                )
            }
        }
        // The 6 dp spacer comes before the subtitle even when there is no header, so a
        // subtitle-only item starts with a 6 dp gap at the top.
        item.descriptionSubtitle?.let { subtitle ->
            Spacer(size = 6.dp)
            Text(
                text = subtitle.toDisplayComposeAnnotatedString(),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
            )
        }
    }
}

/**
 * Marked composable because it reads LocalColors.current. The when has no else branch, so a new
 * Identification case fails to compile until it gets a branch here.
 */
@Composable
private fun getIconAndColor(identification: Identification): Pair<Int, Color> = when (identification) {
    Identification.None -> com.zendeno.common.views.R.drawable.ic_check_circle to LocalColors.current.contentPositive
    Identification.PhotoID -> com.zendeno.tracking.common.R.drawable.ic_photo_id to LocalColors.current.contentWarning
}
