/*
 * Draws a tappable list row for a flex option, with a circular icon on the left and a weighted
 * text column on the right. The column holds a title, an optional price line, a description and an
 * optional map preview. FlexOptionListItem is the public entry and calls the three private
 * helpers. ListIcon is always drawn, while PriceItem and MapItem are drawn only when their
 * nullable arguments are non-null. One click handler covers the whole row.
 */
package com.zendeno.ui.compose.flex

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.R
import com.zendeno.common.data.Price
import com.zendeno.common.data.formatCost
import com.zendeno.common.data.isFree
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.map.LiteModeMap

@Composable
fun FlexOptionListItem(
    title: String,
    description: AnnotatedString,
    backgroundColor: Color,
    @DrawableRes iconRes: Int,
    iconTint: Color,
    price: Price? = null,
    latLng: LatLng? = null,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the tap area and ripple span the full width,
    // including the 16dp horizontal insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The icon's own 20dp top padding places its 40dp circle 4dp below the top of the title,
        // which the column pushes down by 16dp.
        ListIcon(backgroundColor, iconRes, iconTint)

        Spacer(16.dp)

        // weight(1f) gives the column all the width left after the icon and gap, so long text
        // wraps instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(16.dp)

            Text(
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis
            )

            Spacer(2.dp)

            // Without a price nothing is inserted, so the 2dp and 8dp spacers sit back to back and
            // leave 10dp between the title and the description.
            price?.let { PriceItem(it) }

            Spacer(8.dp)

            Text(
                text = description,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
            )

            Spacer(16.dp)

            // The map and its trailing 20dp spacer are added together, so a row without a location
            // ends at the 16dp spacer below the description.
            latLng?.let {
                MapItem(it)
                Spacer(20.dp)
            }
        }
    }
}

@Composable
private fun ListIcon(backgroundColor: Color, @DrawableRes iconRes: Int, iconTint: Color) {
    Box(
        modifier = Modifier
            .padding(top = 20.dp)
            .size(40.dp)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services; the
        // title text carries the meaning.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = iconTint
        )
    }
}

@Composable
private fun MapItem(latLng: LatLng) {
    val shape = RoundedCornerShape(8.dp)

    // clip comes before border, so the map is cut to the 8dp rounded corners and the border
    // follows that same shape on top of it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(138.dp)
            .clip(shape)
            .border(1.dp, LocalColors.current.dividerPrimary, shape),
        contentAlignment = Alignment.Center,
    ) {
        LiteModeMap(
            modifier = Modifier.fillMaxSize(),
            centerLocation = latLng,
        )

        // Pin drawn over the center of the map, lifted by a bottom padding.
        Image(
            painter = painterResource(R.drawable.ic_map_pin_ombud),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }
}

@Composable
private fun PriceItem(price: Price) {
    // A free price shows only the formatted cost in the tertiary color. Any other price shows the
    // Swish icon, with the formatted cost passed into a translated string as its format argument.
    if (price.isFree) {
        Text(
            text = price.formatCost(),
            color = LocalColors.current.contentTertiary,
            style = TextStyles.descriptionEmphasis
        )
    } else {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_swish),
                contentDescription = null,
            )
            Spacer(4.dp)
            // weight(1f) inside this row gives the text the width left after the icon and the 4dp
            // gap, so a long translation wraps beside the icon.
            Text(
                text = stringResource(
                    com.zendeno.common.translations.R.string.flex_optional_service_point_pay_with_swish,
                    price.formatCost()
                ),
                modifier = Modifier.weight(1f),
                color = LocalColors.current.contentBright,
                style = TextStyles.descriptionEmphasis,
            )
        }
    }
}
