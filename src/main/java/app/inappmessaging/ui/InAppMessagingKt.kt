package app.inappmessaging.ui

import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.inappmessaging.InAppMessagingDrawableIds
import app.resources2.StringIds
import ui.Theme
import app.ui.compose.Edge
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import app.ui.compose.withCappedFontScale
import app.ui.util.openUri as openUrl
import com.zendeno.common.views.DrawableIds
import com.zendeno.inappmessaging.InAppMessagingData

/**
 * Composable that renders an in-app message based on its display type (Splash, Medium, Small).
 */
@Composable
fun InAppMessage(
    modifier: Modifier = Modifier,
    data: InAppMessagingData,
    onDismissClicked: () -> Unit,
    withPadding: Boolean = true,
) {
    // Any display type other than these three renders nothing, because of the else branch.
    when (data.displayType) {
        InAppMessagingData.DisplayType.Splash -> {
            // The 400dp height is added to the caller's modifier. Inside, the splash Box fills
            // that 400dp, not the whole screen.
            InAppMessagingFullscreen(
                modifier = modifier.height(400.dp),
                data = data,
                onDismissClicked = onDismissClicked,
            )
        }

        // Medium passes a themed icon. A non-null icon also raises the banner's minimum height to
        // 104dp and narrows the text column to end before the icon.
        InAppMessagingData.DisplayType.Medium -> {
            InAppMessagingBanner(
                modifier = modifier,
                withPadding = withPadding,
                iconRes = getBannerIcon(data.messageType, data.appTheme),
                title = data.title,
                subtitle = data.description,
                showClose = data.isDismissable,
                criticalWarning = data.messageType.isCriticalWarning(),
                onDismissClicked = onDismissClicked,
                linkTitle = data.linkTitle,
                url = data.url,
            )
        }

        // Small passes no icon, so the text column runs to 16dp from the right edge and the banner
        // has no minimum height.
        InAppMessagingData.DisplayType.Small -> {
            InAppMessagingBanner(
                modifier = modifier,
                withPadding = withPadding,
                iconRes = null,
                title = data.title,
                subtitle = data.description,
                showClose = data.isDismissable,
                criticalWarning = data.messageType.isCriticalWarning(),
                onDismissClicked = onDismissClicked,
                linkTitle = data.linkTitle,
                url = data.url,
            )
        }

        else -> Unit
    }
}

/**
 * Lays out a text column, an optional icon at the end and an optional close icon in the top-right
 * corner. With withPadding false, the caller's modifier is used unchanged: no full width, no
 * minimum height and no background. The 16dp text margins inside the layout still apply.
 */
@Composable
fun InAppMessagingBanner(
    modifier: Modifier = Modifier,
    withPadding: Boolean = true,
    iconRes: Int?,
    elevation: Dp = 16.dp,
    title: String,
    titleStyle: TextStyle = TypographyDefaults.labelLarge.withCappedFontScale(),
    subtitle: String?,
    subtitleStyle: TextStyle = TypographyDefaults.bodySmall.withCappedFontScale(),
    iconDescription: String? = null,
    showClose: Boolean,
    criticalWarning: Boolean,
    onDismissClicked: () -> Unit,
    onLinkClicked: () -> Unit = {},
    linkTitle: String?,
    url: String?,
    linkStyle: TextStyle = TypographyDefaults.labelLarge.withCappedFontScale(),
) {
    // Both locals are read here in the composable scope because the clickable lambda below is not
    // composable and cannot read them.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // Example: withPadding true with an icon gives a full-width banner at least 104dp tall;
    // without an icon the minimum height is 0dp.
    val bannerModifier = when {
        withPadding -> modifier
            .fillMaxWidth()
            .heightIn(min = if (iconRes != null) 104.dp else 0.dp)
            .background(
                when {
                    // A critical warning takes the critical background whether it is shown as
                    // Medium or Small.
                    criticalWarning -> LocalAppColors.current.criticalWarningBackground
                    else -> LocalAppColors.current.bannerBackground
                },
            )

        else -> modifier
    }

    ConstraintLayout(modifier = bannerModifier) {
        // All three references are created even when the icon or close button is not composed. The
        // icon reference is linked against only when iconRes is non-null.
        val (textColumn, icon, closeButton) = createRefs()

        Column(
            modifier = Modifier.constrainAs(textColumn) {
                start.linkTo(parent.start, 16.dp)
                top.linkTo(parent.top, 16.dp)
                bottom.linkTo(parent.bottom, 16.dp)
                if (iconRes != null) {
                    // The text ends 8dp before the icon's start edge, so the text wraps beside the
                    // image.
                    end.linkTo(icon.start, 8.dp)
                } else {
                    end.linkTo(parent.end, 16.dp)
                }
                // fillToConstraints sets the column width to the space between the start and end
                // anchors, so long text wraps instead of spreading past them.
                width = Dimension.fillToConstraints
            },
        ) {
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Start,
                style = titleStyle,
            )
            VerticalSpacer(2.dp)
            // A null subtitle still produces an empty Text, so the 2dp spacer above it is always
            // laid out.
            Text(
                text = subtitle ?: "",
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Start,
                style = subtitleStyle,
            )
            // matches() needs the whole string to fit the web URL pattern. Text that only contains
            // a URL hides the link, and so does a missing title or url.
            if (linkTitle != null && url != null && url.matchesWebUrlPattern()) {
                VerticalSpacer(4.dp)
                Text(
                    text = "$linkTitle ➚",
                    modifier = Modifier.clickable {
                        // The callback runs before the URL is opened; by default it does nothing.
                        onLinkClicked()
                        uriHandler.openUrl(context, url.ensureHttpScheme())
                    },
                    color = LocalAppColors.current.textLink,
                    textAlign = TextAlign.Center,
                    style = linkStyle,
                )
            }
        }

        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = iconDescription,
                modifier = Modifier.constrainAs(icon) {
                    // The icon's end margin comes from the elevation parameter (16dp by default).
                    // Linking both top and bottom centres the icon vertically.
                    end.linkTo(parent.end, elevation)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )
        }

        if (showClose) {
            Icon(
                painter = painterResource(DrawableIds.ic_cross_small),
                contentDescription = stringResource(StringIds.general_close_vo),
                modifier = Modifier
                    .constrainAs(closeButton) {
                        // The close icon is pinned 8dp from the top and end and sized 24dp.
                        // Clipping to a circle before clickable keeps the touch ripple round.
                        top.linkTo(parent.top, 8.dp)
                        end.linkTo(parent.end, 8.dp)
                    }
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable { onDismissClicked() },
                tint = LocalAppColors.current.iconPrimary,
            )
        }
    }
}

@Composable
fun InAppMessagingFullscreen(
    modifier: Modifier = Modifier,
    data: InAppMessagingData,
    onDismissClicked: () -> Unit,
) {
    // The splash icon depends only on the message type. The app theme is ignored here, unlike in
    // banners.
    InAppMessagingSplash(
        modifier = modifier,
        iconRes = data.messageType.getSplashIcon(),
        title = data.title,
        description = data.description,
        showClose = data.isDismissable,
        onDismissClicked = onDismissClicked,
        linkTitle = data.linkTitle,
        url = data.url,
    )
}

@Composable
private fun InAppMessagingSplash(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    description: String?,
    iconDescription: String? = null,
    showClose: Boolean,
    onDismissClicked: () -> Unit,
    linkTitle: String?,
    url: String?,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Filling max size fills whatever height the caller set, 400dp when it comes from
    // InAppMessage. The content column sits at the top and the button column at the bottom.
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = iconDescription,
            )
            VerticalSpacer(32.dp)
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = TypographyDefaults.headlineSmall.withCappedFontScale(),
            )
            VerticalSpacer(12.dp)
            Text(
                text = description ?: "",
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = TypographyDefaults.labelSmall.withCappedFontScale(),
            )
        }

        // navigationBarsPadding moves the buttons above the system navigation bar, then 16dp of
        // padding is added on every side.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            // The close button comes first, so when both buttons show, the link button sits below
            // it.
            if (showClose) {
                SecondaryButton(
                    text = stringResource(StringIds.close),
                    onClick = onDismissClicked,
                )
            }

            // The 12dp spacer is added whenever the link shows, even when there is no close button
            // above it.
            if (linkTitle != null && url != null && url.matchesWebUrlPattern()) {
                VerticalSpacer(12.dp)
                PrimaryButton(
                    text = linkTitle,
                    icon = Edge.End(DrawableIds.ic_external_link),
                ) {
                    // There is no onLinkClicked callback in the splash path; the tap only opens
                    // the URL.
                    uriHandler.openUrl(context, url.ensureHttpScheme())
                }
            }
        }
    }
}

/**
 * Prefixes the link with https:// when it has no scheme.
 */
private fun String.ensureHttpScheme(): String {
    val parsed = Uri.parse(this)
    val scheme = parsed.scheme
    return if (scheme.isNullOrEmpty()) "https://$this" else this
}

/**
 * Used as a gate before any link is shown, so only strings that fully match the pattern reach
 * ensureHttpScheme.
 */
private fun String.matchesWebUrlPattern(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * Maps messageType to the correct banner drawable resource.
 *
 * @param appTheme The current app theme used to select icon variant.
 */
fun getBannerIcon(messageType: InAppMessagingData.MessageType, appTheme: Theme): Int {
    // Info, Warning and Announcement each have winter, spring and fall variants. Any other theme
    // falls back to the plain drawable.
    return when (messageType) {
        InAppMessagingData.MessageType.Info -> when (appTheme) {
            Theme.WINTER -> InAppMessagingDrawableIds.banner_message_medium_info_winter
            Theme.SPRING -> InAppMessagingDrawableIds.banner_message_medium_info_spring
            // Theme.FALL maps to the drawables named autumn.
            Theme.FALL -> InAppMessagingDrawableIds.banner_message_medium_info_autumn

            else -> InAppMessagingDrawableIds.banner_message_medium_info
        }

        InAppMessagingData.MessageType.Warning -> when (appTheme) {
            Theme.WINTER -> InAppMessagingDrawableIds.banner_message_medium_warning_winter
            Theme.SPRING -> InAppMessagingDrawableIds.banner_message_medium_warning_spring
            Theme.FALL -> InAppMessagingDrawableIds.banner_message_medium_warning_autumn

            else -> InAppMessagingDrawableIds.banner_message_medium_warning
        }

        // Critical warnings use one drawable for every theme.
        InAppMessagingData.MessageType.CriticalWarning -> InAppMessagingDrawableIds.banner_message_medium_critical_warning

        InAppMessagingData.MessageType.Announcement -> when (appTheme) {
            Theme.WINTER -> InAppMessagingDrawableIds.banner_message_medium_announcement_winter
            Theme.SPRING -> InAppMessagingDrawableIds.banner_message_medium_announcement_spring
            Theme.FALL -> InAppMessagingDrawableIds.banner_message_medium_announcement_autumn

            else -> InAppMessagingDrawableIds.banner_message_medium_announcement
        }

    }
}

/**
 * Maps messageType to the correct splash drawable resource.
 */
private fun InAppMessagingData.MessageType.getSplashIcon(): Int {
    // This when covers every message type with no else, so it only compiles while each type is
    // listed. A new type must be added here.
    return when (this) {
        InAppMessagingData.MessageType.Info -> InAppMessagingDrawableIds.banner_message_splash_info
        InAppMessagingData.MessageType.Warning -> InAppMessagingDrawableIds.banner_message_splash_warning
        InAppMessagingData.MessageType.CriticalWarning -> InAppMessagingDrawableIds.banner_message_splash_critical_warning
        InAppMessagingData.MessageType.Announcement -> InAppMessagingDrawableIds.banner_message_splash_announcement
    }
}

/**
 * Returns true if this message type is a critical warning.
 */
fun InAppMessagingData.MessageType.isCriticalWarning(): Boolean {
    // Only CriticalWarning returns true. The banner uses this flag to pick the critical background
    // colour.
    return when (this) {
        InAppMessagingData.MessageType.CriticalWarning -> true
        InAppMessagingData.MessageType.Announcement -> false
        InAppMessagingData.MessageType.Info -> false
        InAppMessagingData.MessageType.Warning -> false
    }
}
