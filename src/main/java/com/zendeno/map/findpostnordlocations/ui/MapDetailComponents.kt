/*
 * Compose pieces for a location detail screen. The hour lists, address cells and title are laid
 * out in rows. The hour lists and both address cells render through ZendeNoLocationDetailCell, a
 * two-column row with the main text on the left and a short label on the right. The address cells
 * first build a two-line address and choose a status label and colour. LocationImage keeps a
 * remembered boolean that LocationImageRequestListener sets to false on a failed load, which
 * removes the image from the layout.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.map.ui.details.MapDetailsViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import kotlin.text.trimMargin

@Composable
internal fun CollectHours(hours: List<MapDetailsViewState.TimeRow>?) {
    // A null list renders nothing. An empty list also renders nothing, because the section title
    // is only emitted inside the loop, at index 0.
    hours?.forEachIndexed { index, item ->
        if (index == 0) {
            SectionTitleSubheading2(
                stringResource(id = R.string.location_zendenoCollects_label)
            )
        }
        ZendeNoLocationDetailCell(
            labelLeft = item.days,
            labelLeftColor = LocalColors.current.contentSecondary,
            labelRight = item.hours,
            labelRightColor = LocalColors.current.contentSecondary,
        )
        // Unlike OpeningHours, a divider follows every row, including the last one. That last
        // divider separates the list from the disclaimer row.
        Divider(16.dp, 16.dp)
        // The info icon and drop-off disclaimer appear only once, after the final row. For
        // example, with three rows they follow the row at index 2.
        if (index == hours.lastIndex) {
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(id = ViewsR.drawable.ic_info_circle_small),
                    stringResource(id = R.string.general_moreInfo_vo),
                    tint = LocalColors.current.contentSecondary
                )
                Spacer(16.dp)
                Text(
                    text = stringResource(id = R.string.location_dropOffDisclaimer_text),
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description
                )
            }
        }
    }
}

@Composable
internal fun LocationDescriptionText(
    locationDescription: String
) {
    // Uses a smaller top padding than bottom padding, so the text sits close to whatever is placed
    // above it.
    Text(
        text = locationDescription,
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.body,
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun LocationImage(
    imageUrl: String?,
    contentDescription: String?
) {
    // Holds whether the image should take space; the request listener writes false here on a
    // failed load, which removes the GlideImage from the layout.
    // Keyed on the URL, so a new non-blank URL shows the image again even after an earlier load
    // failure set this to false.
    val imageShownState = remember(imageUrl) {
        // A null, empty or whitespace-only URL starts as false, so no GlideImage is composed and
        // no request is made for it.
        mutableStateOf(!(imageUrl.isNullOrBlank()))
    }
    // Reads through the file-private extension below. Once the listener writes false,
    // recomposition drops the GlideImage entirely, so no empty 172 dp box is left behind.
    if (imageShownState.isImageShown) {
        GlideImage(
            model = imageUrl,
            contentScale = ContentScale.FillWidth,
            contentDescription = contentDescription,
            modifier = Modifier
                .background(LocalColors.current.backgroundPrimary)
                .height(172.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(8.dp)),
            requestBuilderTransform = {
                it.transition(DrawableTransitionOptions.withCrossFade())
                    .listener(LocationImageRequestListener(imageShownState))
            }
        )
    }
}

@Composable
internal fun OpeningHours(hours: List<MapDetailsViewState.TimeRow>?) {
    hours?.forEachIndexed { index, item ->
        if (index == 0) {
            SectionTitleSubheading2(
                stringResource(id = R.string.map_details_opening_hours)
            )
        }
        ZendeNoLocationDetailCell(
            labelLeft = item.days,
            labelLeftColor = LocalColors.current.contentSecondary,
            labelRight = item.hours,
            labelRightColor = LocalColors.current.contentSecondary
        )
        // Dividers go only between rows. Two rows give one divider, and a single row gives none.
        if (hours.lastIndex != index) {
            Divider(16.dp, 16.dp)
        }
    }
}

@Composable
internal fun JalleVanAddressCell(
    streetAddress: String,
    postalCode: String,
    city: String,
    isOutdoors: Boolean?
) {
    // trimMargin strips the indentation and the leading | markers. This leaves two lines: the
    // street address, then the postal code and city separated by a space.
    val address = """|$streetAddress
    |$postalCode $city""".trimMargin()

    val outdoorsLabel = stringResource(id = R.string.parcel_box_details_location_outdoors)
    // Only isOutdoors == true shows the outdoors label. Both false and null give an empty right
    // label, so the cell shows just the address. The colours do not depend on isOutdoors.
    val (statusLabel, leftColor, rightColor) = Triple(
        outdoorsLabel.takeIf { isOutdoors == true }.orEmpty(),
        LocalColors.current.contentPrimary,
        LocalColors.current.contentSecondary
    )

    ZendeNoLocationDetailCell(
        labelLeft = address,
        labelLeftColor = leftColor,
        labelRight = statusLabel,
        labelRightColor = rightColor,
        labelRightStyle = TextStyles.bodyEmphasis
    )
}

/**
 * The shared row behind the hour lists and address cells. It is at least 48 dp tall, with 16 dp
 * padding on every side.
 */
@Composable
internal fun ZendeNoLocationDetailCell(
    labelLeft: String,
    labelLeftColor: Color = LocalColors.current.contentSecondary,
    labelLeftStyle: TextStyle = TextStyles.body,
    labelRight: String,
    labelRightColor: Color = LocalColors.current.contentSecondary,
    labelRightStyle: TextStyle = TextStyles.body
) {
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the left label all the width the right label does not use. The right
        // label stays at the row's end, and a long left label wraps instead of pushing it out.
        Text(
            text = labelLeft,
            modifier = Modifier.weight(1f),
            color = labelLeftColor,
            style = labelLeftStyle
        )
        Text(
            text = labelRight,
            color = labelRightColor,
            style = labelRightStyle
        )
    }
}

@Composable
internal fun ZendeNoLocationTitle(
    zendeNoLocationName: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) makes the name fill the row between the 16 dp start inset and the 40 dp end
        // inset, so long names wrap inside that width.
        Text(
            text = zendeNoLocationName,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 40.dp
                )
                .weight(1f),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.heading2
        )
    }
}

@Composable
internal fun ServicePointAddressCell(
    streetAddress: String,
    postalCode: String,
    city: String,
    isOpen: Boolean?
) {
    val address = """|$streetAddress
    |$postalCode $city""".trimMargin()
    // The when covers true, false and null, so every state gets a label and a colour. Open shows
    // the positive colour, and closed shows the alert colour.
    val openStatus = when (isOpen) {
        true -> {
            Pair(
                stringResource(R.string.parcel_box_details_open),
                LocalColors.current.contentPositive
            )
        }

        false -> {
            Pair(
                stringResource(R.string.parcel_box_details_closed),
                LocalColors.current.contentAlert
            )
        }

        null -> {
            // With Color.Unspecified, Text falls back to the colour in its style, so the empty
            // label needs no explicit colour.
            Pair("", Color.Unspecified)
        }
    }

    val statusLabel = openStatus.first
    val leftColor = LocalColors.current.contentSecondary
    val rightColor = openStatus.second

    ZendeNoLocationDetailCell(
        labelLeft = address,
        labelLeftColor = leftColor,
        labelRight = statusLabel,
        labelRightColor = rightColor,
        labelRightStyle = TextStyles.bodyEmphasis
    )
}

/**
 * File-private. LocationImage reads the remembered state through this extension, while the
 * listener writes it through its own private copy of the same accessor.
 */
private var MutableState<Boolean>.isImageShown: Boolean
    get() = value
    set(shown) {
        value = shown
    }
