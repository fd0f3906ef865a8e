/*
 * Draws a full-width card with a tinted, rounded background: the home delivery title and the given
 * address are stacked on the left, and a house icon sits on the right. An 8 dp spacer follows the
 * card. The default address only feeds the preview.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Preview
@Composable
fun Header2(address: String = "132 42, Bromma") {
    // Padding is applied before background, so the 16 dp side inset stays outside the coloured
    // rounded shape instead of inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                color = LocalColors.current.surfaceTertiary,
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween has little effect here, because the weighted column already takes all width
        // the spacer and icon leave free.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) measures the spacer and icon first and gives this column the rest of the
            // row. A long address therefore wraps inside the column instead of pushing the icon
            // out of view.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.flex_home_delivery_title),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.subheading2,
                )

                Text(
                    text = address,
                    modifier = Modifier.padding(top = 4.dp),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }

            Spacer(8.dp)

            // contentDescription is null, so accessibility services treat the house icon as
            // decorative and skip it.
            Icon(
                painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_large_house),
                contentDescription = null,
                tint = LocalColors.current.contentTertiary,
            )
        }
    }

    // This spacer sits outside the Box as a sibling emitted after the card, so where it adds space
    // depends on the layout of the caller.
    Spacer(8.dp)
}
