package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.supportchat.messaginginapp.ui.SupportChatAnalyticsData
import com.zendeno.supportchat.messaginginapp.ui.logLinkChatInteraction
import com.zendeno.supportchat.messaginginapp.utils.addingHttpsIfNeeded
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri
import com.zendeno.common.translations.R as CommonR

/**
 * Received variant: the column aligns to the start, and the avatar sits to the left of the bubble.
 */
@Composable
internal fun MessageReceivedLink(
    modifier: Modifier = Modifier,
    agentName: String?,
    title: String,
    url: String,
    showAvatar: Boolean,
    analyticsData: SupportChatAnalyticsData?
) {
    // Composition locals can only be read during composition, so they are captured here for use
    // inside the onClick lambda.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The start inset is fixed, and the end inset comes from the shared spacing, which keeps
        // received bubbles clear of the opposite edge.
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = MessageSpacing.atEndOfReceivedMessages
                ),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // Bottom alignment of the row keeps the avatar level with the bottom of the bubble.
            ChatAvatar(agentName, showAvatar)
            ExternalLinkMessageContent(
                title = title,
                url = url,
                shape = messageShape(isSent = false, isLastSubsequentItem = showAvatar),
                onClick = {
                    if (analyticsData != null) {
                        // Logging is skipped when no analytics data is passed, and it runs before
                        // the URL is opened.
                        analyticsData.logLinkChatInteraction()
                    }

                    uriHandler.tryOpenUri(
                        context,
                        url.addingHttpsIfNeeded(),
                    )
                },
                isSent = false
            )
        }
    }
}

/**
 * Sent variant: it mirrors the received one without an avatar, so showAvatar only affects the
 * bubble shape here.
 */
@Composable
internal fun MessageSentLink(
    modifier: Modifier = Modifier,
    title: String,
    url: String,
    showAvatar: Boolean,
    analyticsData: SupportChatAnalyticsData?
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The insets are swapped relative to the received side, so sent bubbles sit against the
        // end edge.
        Row(
            modifier = Modifier
                .padding(
                    start = MessageSpacing.atStartOfSentMessages,
                    end = 16.dp
                ),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            ExternalLinkMessageContent(
                title = title,
                url = url,
                shape = messageShape(isSent = true, isLastSubsequentItem = showAvatar),
                onClick = {
                    if (analyticsData != null) {
                        analyticsData.logLinkChatInteraction()
                    }
                    uriHandler.tryOpenUri(
                        context,
                        url.addingHttpsIfNeeded(),
                    )
                },
                isSent = true
            )
        }
    }
}

/**
 * Builds the tappable bubble: the colours come from the sent or received variant, and the whole
 * padded area triggers onClick.
 */
@Composable
private fun ExternalLinkMessageContent(
    modifier: Modifier = Modifier,
    title: String,
    url: String,
    shape: RoundedCornerShape,
    onClick: () -> Unit,
    isSent: Boolean,
) {
    val colors = ChatColors.value.externalLink.variant(isSent)
    // Screen readers get this combined description built from the title, rather than reading the
    // two texts separately.
    val linkContentDescription = stringResource(CommonR.string.general_link_vo, title)
    // Modifier order matters here: the background and clip use the bubble shape before clickable,
    // so the press ripple stays inside the rounded shape. Padding comes after clickable, so the
    // padded margin is also tappable.
    Row(
        modifier = modifier
            .semantics {
                contentDescription = linkContentDescription
            }
            .fillMaxWidth()
            .background(
                color = colors.background,
                shape = shape
            )
            .clip(shape)
            .clickable(
                onClick = onClick,
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1 lets the text column take all the remaining width, which pushes the icon to the
        // end of the row.
        Column(
            modifier = Modifier
                .weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.title,
                textAlign = TextAlign.Start,
                style = TextStyles.bodyEmphasis
            )
            val urlWithoutWww = Uri.parse(url).hostWithoutWww
            Text(
                text = urlWithoutWww,
                color = colors.subtitle,
                textAlign = TextAlign.Start,
                style = TextStyles.description
            )
        }
        Spacer(8.dp)
        // The icon is decorative, because the row's semantics already describe the link.
        Icon(
            modifier = Modifier,
            painter = painterResource(R.drawable.ic_external_link),
            contentDescription = null,
            tint = colors.icon
        )
    }
}

private val Uri.hostWithoutWww: String
    get() {
        val host = host ?: ""
        val hostWithoutWww = host.removePrefix("www.")
        return hostWithoutWww
    }

/**
 * The previews render only the themed support screen container, with an empty content lambda.
 */
@Composable
@ThemePreviews
private fun PreviewMessageReceivedLink() {
    ZendeNoTheme {
        SupportScreenContainer {
        }
    }
}

@Composable
@ThemePreviews
private fun PreviewMessageReceivedLinkDark() {
    ZendeNoTheme {
        SupportScreenContainer {
        }
    }
}

@Composable
@ThemePreviews
private fun PreviewMessageSentLink() {
    ZendeNoTheme {
        SupportScreenContainer {
        }
    }
}

@Composable
@ThemePreviews
private fun PreviewMessageSentLinkDark() {
    ZendeNoTheme {
        SupportScreenContainer {
        }
    }
}
