/*
 * Draws a rounded information card. A padded column on the tertiary surface colour holds a header
 * row with an info icon and a label from a string resource, and below it a description drawn in
 * the secondary content colour. The caller's modifier is extended rather than replaced, so its
 * layout settings apply before the full-width, clip and background steps.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
internal fun HeavyItem(
    modifier: Modifier,
    @StringRes textRes: Int,
    description: String,
) {
    // Clip comes before background so the fill takes the 8dp rounded shape. Padding comes last, so
    // the 16dp inset sits inside the coloured area.
    Column(
        modifier =
            modifier.fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(LocalColors.current.surfaceTertiary)
                .padding(16.dp),
        verticalArrangement =
            Arrangement.Center,
        horizontalAlignment =
            Alignment.Start,
    ) {
        // Both children override the row's Top alignment with CenterVertically, so the icon and
        // label are centred against each other.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription makes the icon decorative, so accessibility services read
            // only the label.
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier =
                    Modifier.align(Alignment.CenterVertically),
                tint = LocalColors.current.contentPrimary
            )
            Spacer(8.dp)
            // weight(1F) gives the label the row width left after the icon and spacer, so long
            // text wraps there.
            Text(
                text = stringResource(id = textRes),
                modifier =
                    Modifier.weight(1F).align(Alignment.CenterVertically),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.buttonLabel,
            )
        }
        // The gap between the header and the description matches the 8dp gap between the icon and
        // the label.
        Spacer(8.dp)
        Text(
            text = description,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
        )
    }
}
