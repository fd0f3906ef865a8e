/*
 * Renders the brand card on a tracking details screen with Jetpack Compose. BrandingInfoSection
 * picks the BrandingSectionInfo entries from a section list and passes each to BrandingInfoItem,
 * which chooses the theme's colour and image and lays out a header, a bordered card with image,
 * colour stripe, text, website link and two action rows. Each link or row click goes through
 * tryOpenBrandingLink, which appends the utm string as a query and falls back to a toast when no
 * activity can open the URI, and then logs an analytics event with the item and brand ids.
 * BrandImage keeps a per-url flag that a failed Glide load clears, which swaps the image for a
 * placeholder icon.
 */
package com.zendeno.tracking.details.v2.compose

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.errorreporting.log
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.openUrl
import com.zendeno.common.views.R as ViewsR
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles

/**
 * Shared row for the brand actions: the title and icon both come from the BrandingActionType's
 * resources, the icon is tinted with the accent colour, and the tap is forwarded to the caller's
 * lambda.
 */
@Composable
private fun BrandingTableCell(
    type: BrandingActionType,
    onClick: () -> Unit
) {
    TableCell(
        title = stringResource(type.titleRes),
        startContent = TableCell.StartContent.Icon(
            resId = type.iconRes,
            color = LocalColors.current.contentAccent
        ),
        onClick = { onClick() }
    )
}

/**
 * Shows the brand image through Glide, or a tinted placeholder icon when the url is null or blank
 * or the load fails. For example, url = null makes isVisible false at once, so Glide is never
 * asked, while a loadable url shows the cropped, rounded image with a cross-fade.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BrandImage(
    url: String?,
    contentDescription: String?
) {
    var isVisible by remember(url) { mutableStateOf(!url.isNullOrBlank()) }
    // Keyed on url so a new non-blank url shows the image again after a failed load set this to
    // false; for the same url the flag is kept.
    if (isVisible) {
        GlideImage(
            model = url,
            contentDescription = contentDescription,
            modifier = Modifier
                .background(LocalColors.current.backgroundPrimary)
                .height(172.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
            requestBuilderTransform = {
                it.transition(DrawableTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on and set the loaded drawable on its
                            // target as usual.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            // Fall back to the placeholder icon
                            isVisible = false
                            // Returning true marks the failure as handled, so Glide skips the
                            // target's own failure handling; the write to isVisible is snapshot
                            // state, so this function recomposes into the else branch.
                            return true
                        }
                    })
            }
        )
    } else {
        // The placeholder has no content description, so accessibility services pass over it.
        Icon(
            painter = painterResource(id = ViewsR.drawable.ic_image),
            contentDescription = null,
            tint = LocalColors.current.contentTertiary
        )
    }
}

/**
 * Builds the card for one brand. Dark theme uses the dark colour and image, but only the image
 * falls back to the light value; a null colorDarkHex hides the stripe in dark mode even when
 * colorLightHex is set.
 */
@Composable
fun BrandingInfoItem(
    context: Context,
    data: TrackingDetailsSection.BrandingSectionInfo
) {
    val isDarkTheme = isSystemInDarkTheme()
    val color = if (isDarkTheme) data.colorDarkHex else data.colorLightHex
    // The elvis operator replaces only null, so in dark theme a blank imageDarkUrl is kept rather
    // than replaced by imageLightUrl, and BrandImage then shows its placeholder.
    val imageURL = if (isDarkTheme) data.imageDarkUrl ?: data.imageLightUrl else data.imageLightUrl

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = TranslationsR.string.tracking_details_branding_header),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.heading2
        )
        // Background and border share the 8dp radius, so the outline follows the filled corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalColors.current.backgroundPrimary, RoundedCornerShape(CornerSize(8.dp)))
                .border(1.dp, LocalColors.current.dividerPrimary, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(163.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 163dp box centres whatever BrandImage draws, so the placeholder icon
                    // sits in the middle of the image area.
                    BrandImage(imageURL, "Brand Image")
                }
                // parseColor throws IllegalArgumentException on a string it cannot parse, such as
                // an empty one, so such a colour hides the stripe like null does.
                val stripeColor = color?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
                // For example, "#FF0000" draws a red 8dp band under the image, while
                // "not-a-colour" yields null here and the card has no band and no gap where it
                // would be.
                if (stripeColor != null) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(stripeColor)
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Name and description each add a Text only when non-null; a blank value still
                    // takes up its 4dp bottom padding.
                    data.name?.let { name ->
                        Text(
                            text = name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 4.dp),
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.heading2
                        )
                    }
                    data.description?.let { description ->
                        Text(
                            text = description,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 4.dp),
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.body
                        )
                    }
                    // websiteUrl wins as the link target and is labelled with websiteName when
                    // that is present, or with the url itself otherwise. With only websiteName
                    // set, it serves as both target and label, and with neither no link row is
                    // drawn.
                    if (data.websiteUrl != null) {
                        WebsiteLink(context, data.websiteUrl, data, data.websiteName ?: data.websiteUrl)
                    } else if (data.websiteName != null) {
                        WebsiteLink(context, data.websiteName, data, data.websiteName)
                    }
                }
                // Both calls sit inside let, so with a null contactUrl a tap does nothing and no
                // analytics event is sent.
                BrandingTableCell(
                    type = BrandingActionType.ContactLink,
                    onClick = {
                        data.contactUrl?.let {
                            tryOpenBrandingLink(context, it, data.utm)
                            // The event is sent after the open attempt even when that attempt
                            // failed, because tryOpenBrandingLink catches
                            // ActivityNotFoundException itself rather than throwing.
                            TrackingAnalytics.logTrackingReceivingDetailsContactCustomerSupport(data.itemId, data.id)
                        }
                    }
                )
                Divider(56.dp, 16.dp)
                BrandingTableCell(
                    type = BrandingActionType.ReturnLink,
                    onClick = {
                        data.contactUrl?.let {
                            tryOpenBrandingLink(context, it, data.utm)
                            TrackingAnalytics.logTrackingReceivingDetailsCreateReturn(data.itemId, data.id)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Full-width clickable text in the accent colour. link and text are separate so the caller can
 * show a site name while opening a url; a tap opens link with the brand's utm string and then logs
 * the website event.
 */
@Composable
fun WebsiteLink(
    context: Context,
    link: String,
    data: TrackingDetailsSection.BrandingSectionInfo,
    text: String
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                tryOpenBrandingLink(context, link, data.utm)
                TrackingAnalytics.logTrackingReceivingDetailsLinkWebsite(data.itemId, data.id)
            },
        color = LocalColors.current.contentAccent,
        style = TextStyles.bodyEmphasis
    )
}

/**
 * Opens a brand link with utm tracking added. When no activity can handle the URI it reports the
 * error and shows a toast instead of crashing; other exceptions from openUrl are not caught here.
 */
fun tryOpenBrandingLink(
    context: Context,
    url: String,
    utmParameters: String?
) {
    // UTM parameters are appended as the query string
    val finalUrl = if (utmParameters != null) "$url?$utmParameters" else url
    // Example: url "X" with utm "utm_source=a" becomes "X?utm_source=a", and a null utm leaves "X"
    // unchanged. Uri.parse does no validation, so a malformed string still reaches openUrl.
    val uri = Uri.parse(finalUrl)

    try {
        openUrl(context, uri)
    } catch (exception: ActivityNotFoundException) {
        // The failure goes to error reporting with the final uri, then the user gets a long toast
        // with the translated no-browser message.
        log(exception, "Failed to open $uri")
        Toast
            .makeText(context, com.zendeno.common.translations.R.string.general_noWebBrowserAvailable_label, Toast.LENGTH_LONG)
            .show()
    }
}

/**
 * Draws one BrandingInfoItem for each BrandingSectionInfo, in list order, and skips every other
 * section type; a null or empty list draws nothing.
 */
@Composable
fun BrandingInfoSection(
    section: List<TrackingDetailsSection>?,
    context: Context
) {
    section?.forEach {
        if (it is TrackingDetailsSection.BrandingSectionInfo) {
            BrandingInfoItem(
                context = context,
                data = it
            )
        }
    }
}

/**
 * The two annotations render the card on a Pixel 3 in light and in night mode, so both colour and
 * image branches of BrandingInfoItem can be checked.
 */
@Preview(device = Devices.PIXEL_3)
@Preview(device = Devices.PIXEL_3, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun BrandingInfoPreview() = ZendeNoTheme {
    val data = TrackingDetailsSection.BrandingSectionInfo(
        id = "id",
        itemId = "itemId",
        hyPackId = "id",
        collectorId = "collectorId",
        locale = "locale",
        name = "Example Brand (updated)",
        websiteName = "view.brand.example",
        description = "fsdfsdsafsadfsdfdasfdasf",
        websiteUrl = "idtydm+6M0NVSvNEoNHW775X3Uik7k0OFIDjH65UiUESbocsD9u5wetnHzRenrGU=",
        supportLabel = "",
        supportEmail = "",
        supportPhoneNumber = "",
        contactLabel = "",
        contactUrl = "",
        imageLightUrl = "idtydm+6M0NVSvNEoNHW775X3Uik7k0OFIDjH65UiUESbocsD9u5wetnHzRenrGU=",
        imageDarkUrl = "",
        faviconLightUrl = "idtydm+6M0NVSvNEoNHW775X3Uik7k0OFIDjH65UiUESbocsD9u5wetnHzRenrGU=",
        faviconDarkUrl = "",
        colorLightHex = "",
        colorDarkHex = "",
        colorLightUseImage = false,
        colorDarkUseImage = false,
        utm = "utm_source=tracking_details&utm_medium=branding_info&utm_campaign=carrier_tracking_sdk"
    )
    // The LazyColumn on the secondary background imitates the scrolling screen the card sits in.
    LazyColumn(
        modifier = Modifier.background(LocalColors.current.backgroundSecondary)
    ) {
        item {
            // LocalContext supplies the Context that real callers pass in explicitly.
            BrandingInfoItem(context = LocalContext.current, data = data)
        }
    }
}
