/*
 * Draws a header card for delivery to a recipient, with a title from string resources, an optional
 * subtitle under it and a house icon at the end, then places an 8 dp Spacer after the card. The
 * Row and that trailing Spacer are emitted side by side into the caller's layout, so the caller's
 * container decides how they are placed.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
@Preview
fun Header(subtitle: String? = "132 42, Bromma") {
    // The padding before background is a 16 dp outer margin that the card's colour does not fill.
    // The padding after it insets the content 16 dp inside the rounded card.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(LocalColors.current.surfaceTertiary, RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the icon and spacer leave, so long text
        // wraps instead of pushing the icon out.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(R.string.flex_home_delivery_title),
                style = TextStyles.subheading2,
                color = LocalColors.current.contentPrimary
            )
            // A null subtitle becomes an empty string, so this Text is still placed and not left
            // out.
            Text(
                text = subtitle.orEmpty(),
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary
            )
        }
        Spacer(8.dp)
        // With contentDescription set to null, accessibility services treat the icon as
        // decorative.
        Icon(
            painter = painterResource(id = ViewsR.drawable.ic_large_house),
            contentDescription = null,
            tint = LocalColors.current.contentTertiary
        )
    }
    Spacer(8.dp)
}
