/*
 * Builds the Compose pieces of a location detail screen: a title, a description, an image, address
 * cells and lists of day/hour rows. Nearly every row is drawn through LocationDetailCell, a
 * two-label row whose left label takes the remaining width. CollectHours and OpeningHours walk a
 * nullable list of ServicePoint.TimeRow and emit a section heading just before the first row; they
 * differ in where dividers fall and in the trailing disclaimer. LocationImage keeps its own
 * visibility state, which a Glide listener switches off when loading fails, so the image slot
 * collapses. The address cells put a two-line address on the left and choose the right label from
 * a nullable Boolean.
 */
package app.map.screen

import aa.k_2
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendeno.common.views.DrawableIds
import mapdetails.ServicePoint

/**
 * This composable shows the collection times of the drop off point, followed by a disclaimer.
 */
@Composable
fun CollectHours(x: List<ServicePoint.TimeRow>?) {
    // A null list draws nothing. An empty list also draws nothing, not even the heading, because
    // the heading is only emitted inside the loop at index 0.
    if (x != null) {
        for ((index, entry) in x.withIndex()) {
            if (index == 0) {
                SectionTitleSubheading2(
                    stringResource(StringIds.location_zendenoCollects_label)
                )
            }

            LocationDetailCell(
                labelLeft = entry.days,
                labelLeftColor = ThemeColors.current.textPrimary,
                labelRight = entry.hours,
                labelRightColor = ThemeColors.current.textPrimary
            )

            // The divider follows every row, including the last, so a divider also separates the
            // final row from the disclaimer. OpeningHours handles dividers differently.
            DividerWithWidth(16.dp, 16.dp)

            // With a one-row list, index 0 is both first and last, so the heading, the cell, the
            // divider and the disclaimer all appear in that single pass.
            if (index == x.lastIndex) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_info_circle_small),
                        contentDescription = stringResource(StringIds.general_moreInfo_vo),
                        tint = ThemeColors.current.textPrimary
                    )
                    16.dp.spacer()
                    Text(
                        text = stringResource(StringIds.location_dropOffDisclaimer_text),
                        color = ThemeColors.current.textPrimary,
                        style = TypographyDefaults.bodySmall.withCappedFontScale()
                    )
                }
            }
        }
    }
}

@Composable
fun LocationDescriptionText(locationDescription: String) {
    Text(
        text = locationDescription,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        color = ThemeColors.current.textPrimary,
        style = TypographyDefaults.bodyLarge
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LocationImage(imageUrl: String?, contentDescription: String?) {
    // Keyed on the URL, so a new non-blank URL shows the image again even after
    // an earlier load failure set this to false.
    val imageVisible = remember(imageUrl) { mutableStateOf(!(imageUrl == null || imageUrl.isBlank())) }
    // When this is false nothing is emitted, so the layout keeps no 172dp gap for a missing or
    // failed image.
    if (imageVisible.value) {
        // Modifier order matters here. The background comes before the padding, so the surface
        // colour fills the full width including the 16dp side margins. The clip comes after the
        // padding, so only the inner image area gets rounded corners.
        val modifier = Modifier
            .background(ThemeColors.current.surface)
            .height(172.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(8.dp))
        // The image is only reached when the state started as true, so at the first composition
        // for a URL the model is non-null and non-blank.
        GlideImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.Crop,
            requestBuilderTransform = {
                it.O0(k_2.j()).G0(
                    // Hides the image when it fails to load
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Writing this state triggers recomposition, and on that pass the
                            // check above skips GlideImage entirely.
                            imageVisible.value = false
                            // Returning true tells Glide the failure is handled, so the target's
                            // own failure handling, such as showing an error drawable, does not
                            // run.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide deliver the loaded drawable to the target
                            // as usual.
                            return false
                        }
                    }
                )
            }
        )
    }
}

@Composable
fun OpeningHours(x: List<ServicePoint.TimeRow>?) {
    if (x != null) {
        for ((index, entry) in x.withIndex()) {
            if (index == 0) {
                SectionTitleSubheading2(
                    stringResource(StringIds.map_details_opening_hours)
                )
            }

            LocationDetailCell(
                labelLeft = entry.days,
                labelLeftColor = ThemeColors.current.textPrimary,
                labelRight = entry.hours,
                labelRightColor = ThemeColors.current.textPrimary
            )

            // A divider is drawn only between rows, never after the last one, and no disclaimer
            // follows.
            if (x.lastIndex != index) DividerWithWidth(16.dp, 16.dp)
        }
    }
}

@Composable
fun JalleVanAddressCell(streetAddress: String, postalCode: String, city: String, isOutdoors: Boolean?) {
    // trimMargin removes the leading whitespace up to each '|' and drops the blank first and last
    // lines. For example, "Main St 1", "12345" and "Town" become "Main St 1\n12345 Town".
    val address = """
    |$streetAddress
    |$postalCode $city
""".trimMargin()
    // The right label shows the outdoors text only when isOutdoors is exactly true; false and null
    // both give an empty string. The address uses the secondary colour and the right label the
    // primary colour.
    val (isOutdooAddress, leftLabelColor, rightLabelColor) = Triple(
        stringResource(StringIds.parcel_box_details_location_outdoors).takeIf { isOutdoors == true } ?: "",
        ThemeColors.current.textSecondary,
        ThemeColors.current.textPrimary
    )
    LocationDetailCell(
        labelLeft = address,
        labelLeftColor = leftLabelColor,
        labelRight = isOutdooAddress,
        labelRightColor = rightLabelColor,
        labelRightStyle = TypographyDefaults.bodyMedium
    )
}

@Composable
fun LocationDetailCell(
    labelLeft: String,
    labelLeftColor: Color = ThemeColors.current.textPrimary,
    labelLeftStyle: TextStyle = TypographyDefaults.bodyLarge.withCappedFontScale(),
    labelRight: String,
    labelRightColor: Color = ThemeColors.current.textPrimary,
    labelRightStyle: TextStyle = TypographyDefaults.bodyLarge.withCappedFontScale()
) {
    // heightIn is applied before padding, so the 48dp minimum covers the whole row including its
    // 16dp padding.
    Row(
        modifier =
        Modifier
            .heightIn(min = 48.dp)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the left text all the width the right text does not use. The right
        // label keeps its natural width, and a long left text wraps instead of pushing the right
        // label out of view.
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
fun LocationTitle(locationName: String) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        // The end padding is 40dp against 16dp at the start, so the title wraps before reaching
        // the right edge.
        Text(
            text = locationName,
            modifier = Modifier
                .padding(
                    start = 16.dp, top = 32.dp,
                    end = 40.dp
                )
                .weight(1f),
            color = ThemeColors.current.textSecondary,
            style = TypographyDefaults.displayMedium.withCappedFontScale()
        )
    }
}

@Composable
fun ServicePointAddressCell(streetAddress: String, postalCode: String, city: String, isOpen: Boolean?) {
    val address = """
    |$streetAddress
    |$postalCode $city
""".trimMargin()
    // For true or false the right label reads open or closed in a matching colour. For null the
    // label is empty and the colour is Color.Unspecified, which makes Text fall back to the colour
    // in its style.
    val (openLabel, openLabelColor) = when (isOpen) {
        true -> Pair(
            stringResource(StringIds.parcel_box_details_open),
            ThemeColors.current.openText
        )
        false -> Pair(
            stringResource(StringIds.parcel_box_details_closed),
            ThemeColors.current.closedText
        )
        else -> Pair("", Color.Unspecified)
    }

    // The address is always in the primary colour, while the right label's colour follows the open
    // state chosen above.
    val (labelLeft, leftLabelColor, rightLabelColor) = Triple(
        address,
        ThemeColors.current.textPrimary,
        openLabelColor
    )

    LocationDetailCell(
        labelLeft = labelLeft,
        labelLeftColor = leftLabelColor,
        labelRight = openLabel,
        labelRightColor = rightLabelColor,
        labelRightStyle = TypographyDefaults.bodyMedium
    )
}
