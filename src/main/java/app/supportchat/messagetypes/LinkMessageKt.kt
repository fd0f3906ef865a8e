/*
 * Renders a chat message that links to a web page as a tappable card showing a title, the link's
 * host and an external-link icon. The received and sent variants arrange the bubble differently
 * and both delegate to one private card composable, which applies colors, the accessibility label
 * and the click callback. On tap each variant first records an analytics action when data is
 * present, then opens the URL after passing it through UrlUtils.ensureScheme. The received variant
 * tries UrlUtils.openCustomTab first and uses the URI handler only when that returns false, while
 * the sent variant always uses the URI handler.
 */
package app.supportchat.messagetypes

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.conversation.SupportChatActions
import app.chat.conversation.SupportChatAnalyticsData
import app.resources2.StringIds
import app.ui.compose.HorizontalSpacer
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import app.ui.util.openUri
import com.zendeno.common.views.DrawableIds
import supportchat.content.UrlUtils

/**
 * Shared card body for both directions; isSent only selects the color set, while the caller
 * supplies the bubble shape and the click action.
 */
@Composable
private fun ExternalLinkMessageContent(
    modifier: Modifier = Modifier,
    title: String,
    url: String,
    shape: Shape,
    onClick: () -> Unit,
    isSent: Boolean,
) {
    val colors = ChatColors.Local.current
    val linkColors = colors.externalLink(isSent)
    // The title is formatted into a string resource and set as the row's own description, so
    // screen readers announce one link label.
    val contentDescription = stringResource(id = StringIds.general_link_vo, title)
    val hostname = Uri.parse(url).hostWithoutWww()
    // Background and clip come before clickable so the ripple stays inside the bubble shape, and
    // padding comes after it so the padded area is tappable too.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = false) { this.contentDescription = contentDescription }
            .fillMaxWidth()
            .background(
                color = linkColors.background,
                shape = shape,
            )
            .clip(shape)
            .clickable(onClick = { onClick() })
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all width left over after the spacer and icon, keeping
        // the icon at the end even with a long title.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = linkColors.title,
                textAlign = TextAlign.Start,
                style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            )
            Text(
                text = hostname,
                color = linkColors.subtitle,
                textAlign = TextAlign.Start,
                style = TypographyDefaults.bodySmall.withCappedFontScale(),
            )
        }
        HorizontalSpacer(8.dp)
        // No description here because the row's semantics already label the whole link.
        Icon(
            painter = painterResource(id = DrawableIds.ic_external_link),
            contentDescription = null,
            tint = linkColors.icon,
        )
    }
}

/**
 * Incoming variant: the avatar sits left of the card, and the column aligns content to the start
 * edge.
 */
@Composable
internal fun MessageReceivedLink(
    modifier: Modifier = Modifier,
    name: String?,
    title: String,
    url: String,
    isLastInGroup: Boolean,
    analyticsData: SupportChatAnalyticsData?,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, end = Dimens.iconSize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            ChatAvatar(
                name = name,
                isLastInGroup = isLastInGroup,
            )

            ExternalLinkMessageContent(
                modifier = Modifier,
                title = title,
                url = url,
                shape = messageBubbleShape(
                    isSent = false,
                    isLastInGroup = isLastInGroup,
                ),
                onClick = {
                    if (analyticsData != null) {
                        // Analytics is optional; a null analyticsData skips tracking but the link
                        // still opens.
                        SupportChatActions.sendLink(analyticsData)
                    }

                    val customTabsIntent = CustomTabsIntent.Builder()
                    if (!UrlUtils.openCustomTab(context, Uri.parse(UrlUtils.ensureScheme(url)), customTabsIntent)) {
                        // Runs only when openCustomTab returns false, so the URL is opened once
                        // through whichever path succeeds.
                        uriHandler.openUri(context, UrlUtils.ensureScheme(url))
                    }
                },
                isSent = false,
            )
        }
    }
}

/**
 * Outgoing variant: no avatar, and the column aligns the card to the end edge.
 */
@Composable
internal fun MessageSentLink(
    modifier: Modifier = Modifier,
    title: String,
    url: String,
    isLastInGroup: Boolean,
    analyticsData: SupportChatAnalyticsData?,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Row(
            modifier = Modifier.padding(start = Dimens.headerHeight, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            ExternalLinkMessageContent(
                modifier = Modifier,
                title = title,
                url = url,
                shape = messageBubbleShape(
                    isSent = true,
                    isLastInGroup = isLastInGroup,
                ),
                onClick = {
                    if (analyticsData != null) {
                        // Same optional tracking as the received variant, but opening skips the
                        // Custom Tab attempt.
                        SupportChatActions.sendLink(analyticsData)
                    }

                    uriHandler.openUri(context, UrlUtils.ensureScheme(url))
                },
                isSent = true,
            )
        }
    }
}

private fun Uri.hostWithoutWww(): String = host.orEmpty().removePrefix("www.")
