/*
 * Renders in-app messages with Jetpack Compose, either as a fullscreen splash or as a banner,
 * depending on the message's display type. InAppMessage is the entry point: Splash data goes
 * through InAppMessagingFullscreen to the private splash layout, while Medium and Small data both
 * go to InAppMessagingBanner, and only Medium gets an illustration. Helper functions map the
 * message type and app theme to drawable resources and flag critical warnings, which get the alert
 * background colour. Link URLs must match the platform web-URL pattern before a link is shown, and
 * when tapped they get an https scheme if they have none and are opened through the composition's
 * UriHandler.
 */
@file:JvmName("InAppMessagingKt")

package com.zendeno.inappmessaging.ui

import android.net.Uri
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri

/**
 * Chooses the layout from data.displayType. The theme is converted by enum name with valueOf, so a
 * data theme whose name has no ZendeNoAppTheme constant throws IllegalArgumentException during
 * composition.
 */
@Composable
fun InAppMessage(
    modifier: Modifier = Modifier,
    data: InAppMessagingData,
    onDismissClicked: () -> Unit,
    showBackground: Boolean = true,
) {
    when (data.displayType) {
        // The 400 dp height is chained after the caller's modifier, so the splash Box's
        // fillMaxSize is bounded to that height, not to the whole screen.
        InAppMessagingData.DisplayType.Splash -> InAppMessagingFullscreen(
            data = data,
            onDismissClicked = onDismissClicked,
            modifier = modifier.height(400.dp)
        )
        InAppMessagingData.DisplayType.Medium -> InAppMessagingBanner(
            title = data.title,
            description = data.description,
            imageRes = getMediumImageRes(data.messageType, ZendeNoAppTheme.valueOf(data.appTheme.name)),
            showClose = data.isDismissable,
            isCriticalWarning = data.messageType.isCriticalWarning(),
            onDismissClicked = onDismissClicked,
            linkTitle = data.linkTitle,
            url = data.url,
            showBackground = showBackground,
            modifier = modifier
        )
        // Same as Medium except that imageRes is null, so the banner has no image and no 104 dp
        // minimum height, and its text column stretches to the parent's end margin.
        InAppMessagingData.DisplayType.Small -> InAppMessagingBanner(
            title = data.title,
            description = data.description,
            imageRes = null,
            showClose = data.isDismissable,
            isCriticalWarning = data.messageType.isCriticalWarning(),
            onDismissClicked = onDismissClicked,
            linkTitle = data.linkTitle,
            url = data.url,
            showBackground = showBackground,
            modifier = modifier
        )
    }
}

/**
 * Lays out a text column, an optional trailing image and an optional close icon in a
 * ConstraintLayout. Which of them appear depends on imageRes, linkTitle, url and showClose.
 */
@Composable
fun InAppMessagingBanner(
    modifier: Modifier = Modifier,
    showBackground: Boolean = true,
    @DrawableRes imageRes: Int?,
    title: String,
    description: String?,
    imageContentDescription: String? = null,
    showClose: Boolean,
    isCriticalWarning: Boolean,
    onDismissClicked: () -> Unit,
    linkTitle: String?,
    url: String?,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // When showBackground is false, the caller's modifier is used unchanged: no full width, no
    // minimum height and no background colour. Otherwise a banner with an image is at least 104 dp
    // tall, one without is unconstrained, and critical warnings get the alert surface colour.
    val baseModifier = if (!showBackground) {
        modifier
    } else {
        modifier
            .fillMaxWidth()
            .heightIn(min = if (imageRes != null) 104.dp else 0.dp)
            .background(
                if (isCriticalWarning) LocalColors.current.surfaceBannerAlert
                else LocalColors.current.surfaceSecondaryOnElevated
            )
    }

    ConstraintLayout(
        modifier = baseModifier
    ) {
        // The image reference is only bound when imageRes is non-null, and the close reference
        // only when showClose is true. The text column's end constraint branches on imageRes for
        // the same reason.
        val (text, image, close) = createRefs()

        Column(
            modifier = Modifier.constrainAs(text) {
                start.linkTo(parent.start, margin = 16.dp)
                // With an image, the text ends 8 dp before it so the two never overlap. Without
                // one, the text runs to 16 dp from the parent's end.
                if (imageRes != null) {
                    end.linkTo(image.start, margin = 8.dp)
                } else {
                    end.linkTo(parent.end, margin = 16.dp)
                }
                top.linkTo(parent.top, margin = 16.dp)
                bottom.linkTo(parent.bottom, margin = 16.dp)
                // fillToConstraints makes the column exactly as wide as the span between its start
                // and end links, so long text wraps there instead of being measured at its natural
                // width.
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.descriptionEmphasis,
                textAlign = TextAlign.Start,
            )
            Spacer(2.dp)
            // A null description still renders as an empty Text after the 2 dp spacer, so the
            // column's layout does not depend on whether a description exists.
            Text(
                text = description.orEmpty(),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
                textAlign = TextAlign.Start,
            )

            // The link, and its 4 dp spacer, appear only when linkTitle and url are both non-null
            // and url fully matches the web-URL pattern. In every other case the column ends after
            // the description.
            if (linkTitle != null) {
                if (url != null && url.isWebUrl()) {
                    Spacer(4.dp)
                    // The link title is followed by a space and a fixed trailing symbol, drawn in
                    // the accent colour.
                    Text(
                        text = "$linkTitle \u279A",
                        color = LocalColors.current.contentAccent,
                        style = TextStyles.descriptionEmphasis,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.clickable {
                            uriHandler.tryOpenUri(context, url.ensureHttpScheme())
                        }
                    )
                }
            }
        }

        // Linking both top and bottom to the parent centres the image vertically, 16 dp from the
        // end edge.
        if (imageRes != null) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = imageContentDescription,
                modifier = Modifier.constrainAs(image) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom)
                }
            )
        }

        if (showClose) {
            // The icon is 24 dp and pinned 8 dp from the top-end corner. Clipping to CircleShape
            // before clickable keeps the press indication round.
            Icon(
                painter = painterResource(com.zendeno.common.views.R.drawable.ic_cross_small),
                contentDescription = stringResource(com.zendeno.common.translations.R.string.general_close_vo),
                tint = LocalColors.current.contentTertiary,
                modifier = Modifier
                    .constrainAs(close) {
                        top.linkTo(parent.top, margin = 8.dp)
                        end.linkTo(parent.end, margin = 8.dp)
                    }
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable { onDismissClicked() }
            )
        }
    }
}

/**
 * Stacks the image, title and description at the top, and puts the close and link buttons at the
 * bottom of the same Box.
 */
@Composable
private fun InAppMessagingSplash(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    title: String,
    description: String?,
    imageContentDescription: String? = null,
    showClose: Boolean,
    onDismissClicked: () -> Unit,
    linkTitle: String?,
    url: String?,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The 32 dp horizontal and 48 dp vertical padding insets the centred content from the Box
        // edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = imageContentDescription
            )
            Spacer(32.dp)
            Text(
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.subheading1,
                textAlign = TextAlign.Center
            )
            Spacer(12.dp)
            Text(
                text = description.orEmpty(),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
                textAlign = TextAlign.Center
            )
        }

        // Aligned to the bottom centre, with navigationBarsPadding, so the buttons sit above the
        // system navigation bar.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close button appears only for dismissable messages. Otherwise this area shows
            // only the link button, or nothing.
            if (showClose) {
                PrimaryButton(
                    text = stringResource(com.zendeno.common.translations.R.string.close),
                    onClick = onDismissClicked
                )
            }
            // The 12 dp spacer is added with the link button even when no close button precedes
            // it, so a lone link button sits 12 dp lower.
            if (linkTitle != null && url != null && url.isWebUrl()) {
                Spacer(12.dp)
                SecondaryButton(
                    text = linkTitle,
                    onClick = { uriHandler.tryOpenUri(context, url.ensureHttpScheme()) },
                    icon = ButtonIcon.End(com.zendeno.common.views.R.drawable.ic_external_link),
                )
            }
        }
    }
}

/**
 * Adapts InAppMessagingData to the splash layout and picks the splash image from the message type
 * alone, ignoring the app theme.
 */
@Composable
fun InAppMessagingFullscreen(
    modifier: Modifier = Modifier,
    data: InAppMessagingData,
    onDismissClicked: () -> Unit,
) {
    InAppMessagingSplash(
        imageRes = data.messageType.splashImageRes(),
        title = data.title,
        description = data.description,
        showClose = data.isDismissable,
        onDismissClicked = onDismissClicked,
        linkTitle = data.linkTitle,
        url = data.url,
        modifier = modifier,
    )
}

// Prefixes "https://" when the string carries no scheme.
internal fun String.ensureHttpScheme(): String {
    // Uri.parse returns a null scheme for a string with no scheme part. Both null and empty count
    // as missing.
    val scheme = Uri.parse(this).scheme
    return if (scheme.isNullOrEmpty()) {
        "https://$this"
    } else {
        this
    }
}

/**
 * matches() requires the whole string to fit Patterns.WEB_URL, so text around a URL makes the
 * check fail.
 */
private fun String.isWebUrl(): Boolean =
    Patterns.WEB_URL.matcher(this).matches()

/**
 * This when has no else branch, so adding a MessageType constant will not compile until it is
 * given a splash image.
 */
private fun InAppMessagingData.MessageType.splashImageRes(): Int =
    when (this) {
        InAppMessagingData.MessageType.Info -> R.drawable.banner_message_splash_info
        InAppMessagingData.MessageType.Warning -> R.drawable.banner_message_splash_warning
        InAppMessagingData.MessageType.CriticalWarning -> R.drawable.banner_message_splash_critical_warning
        InAppMessagingData.MessageType.Announcement -> R.drawable.banner_message_splash_announcement
    }

/**
 * Info, Warning and Announcement each have seasonal variants for WINTER, SPRING and FALL, and
 * every other theme, DEFAULT included, gets the base image. For example, Warning with SPRING
 * yields the warning spring drawable, while Warning with DEFAULT yields the plain warning
 * drawable.
 */
@DrawableRes
fun getMediumImageRes(
    messageType: InAppMessagingData.MessageType,
    appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT,
): Int =
    when (messageType) {
        InAppMessagingData.MessageType.Info -> when(appTheme) {
            ZendeNoAppTheme.WINTER -> R.drawable.banner_message_medium_info_winter
            ZendeNoAppTheme.SPRING -> R.drawable.banner_message_medium_info_spring
            ZendeNoAppTheme.FALL -> R.drawable.banner_message_medium_info_autumn
            else -> R.drawable.banner_message_medium_info
        }
        InAppMessagingData.MessageType.Warning -> when(appTheme) {
            ZendeNoAppTheme.WINTER -> R.drawable.banner_message_medium_warning_winter
            ZendeNoAppTheme.SPRING -> R.drawable.banner_message_medium_warning_spring
            ZendeNoAppTheme.FALL -> R.drawable.banner_message_medium_warning_autumn
            else -> R.drawable.banner_message_medium_warning
        }
        // CriticalWarning has no seasonal variants and returns the same drawable for every theme.
        InAppMessagingData.MessageType.CriticalWarning -> R.drawable.banner_message_medium_critical_warning
        InAppMessagingData.MessageType.Announcement -> when(appTheme) {
            ZendeNoAppTheme.WINTER -> R.drawable.banner_message_medium_announcement_winter
            ZendeNoAppTheme.SPRING -> R.drawable.banner_message_medium_announcement_spring
            ZendeNoAppTheme.FALL -> R.drawable.banner_message_medium_announcement_autumn
            else -> R.drawable.banner_message_medium_announcement
        }
    }


/**
 * Returns true only for CriticalWarning. This flag chooses the banner's alert background.
 */
fun InAppMessagingData.MessageType.isCriticalWarning(): Boolean =
    when (this) {
        InAppMessagingData.MessageType.CriticalWarning -> true
        else -> false
    }
