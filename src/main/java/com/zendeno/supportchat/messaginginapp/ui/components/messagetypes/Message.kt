/*
 * Draws support-chat message bubbles in Jetpack Compose, one composable for received messages and
 * one for sent ones. Each keeps a remembered Boolean that a tap on the bubble changes, and passes
 * it to AnimatedTimestamp to show or hide the message time. Each also builds a spoken description
 * from an owner label, the text, and the formatted time and date. Both hand drawing to
 * TextMessage, which shapes and colours the bubble and picks plain selectable text or
 * TextWithLinks. TextWithLinks tags each link range with its URL, so a tap offset resolves to a
 * URL that the caller logs to analytics and opens after adding https if needed.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.data.Link
import com.zendeno.supportchat.messaginginapp.ui.SupportChatAnalyticsData
import com.zendeno.supportchat.messaginginapp.ui.logLinkChatInteraction
import com.zendeno.supportchat.messaginginapp.utils.addingHttpsIfNeeded
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri
import org.threeten.bp.Instant

@Composable
internal fun MessageReceived(
    modifier: Modifier = Modifier,
    text: String = "",
    agentName: String?,
    showAvatar: Boolean = true,
    links: List<Link>,
    timestamp: Instant,
    analytics: SupportChatAnalyticsData?,
) {
    // Remembered so the toggled timestamp state survives recomposition; it starts hidden.
    val timestampVisibility = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // A null or empty agent name selects the chatbot label; any other name selects the
    // customer-service label.
    val voiceOverOwner = stringResource(if (agentName.isNullOrEmpty()) R.string.support_chatbot_vo else R.string.support_customerService_vo)
    val dateTimeProvider = DateFormats.shortTime
    val dateProvider = DateFormats.longDate
    // Reads as owner, text, short time, then long date. TextMessage applies it only in its
    // plain-text branch, so messages with links do not get this description.
    val voiceOverContentDescription = "$voiceOverOwner, $text, ${dateTimeProvider.format(timestamp)} ${dateProvider.format(timestamp)}"

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The end padding from MessageSpacing keeps received bubbles clear of the right edge.
        Row(
            modifier = Modifier.padding(start = 16.dp, end = MessageSpacing.atEndOfReceivedMessages),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // The same showAvatar flag also drives showTail below, so the bubble gets a tail only
            // when the avatar is shown.
            ChatAvatar(agentName, showAvatar)
            TextMessage(
                text = text,
                links = links,
                onClick = { timestampVisibility.isVisible = timestampVisibility.isVisible.not() },
                onLinkClick = { linkText ->
                    analytics?.let { analytics ->
                        analytics.logLinkChatInteraction()
                    }
                    uriHandler.tryOpenUri(context, linkText.addingHttpsIfNeeded())
                },
                isSent = false,
                showTail = showAvatar,
                contentDescription = voiceOverContentDescription
            )
        }
        // Placed under the row so the time appears beneath the bubble when timestampVisibility is
        // true.
        AnimatedTimestamp(showSubsequent = timestampVisibility.isVisible, timestamp = timestamp)
    }
}

@Composable
internal fun MessageSent(
    modifier: Modifier = Modifier,
    text: String,
    status: ConversationPayload.MessageStatus,
    links: List<Link>,
    onRetryClicked: () -> Unit,
    showTail: Boolean,
    timestamp: Instant,
    analytics: SupportChatAnalyticsData?,
) {
    // Separate from the received case because a sent message may only reveal its time once
    // delivered.
    val timestampShown = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val voiceOverOwner = stringResource(R.string.support_yourMessage_vo)
    val dateTimeProvider = DateFormats.shortTime
    val dateProvider = DateFormats.longDate

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        AnimatedMessageStatusRow(status = status, timestamp = timestamp, showDelayed = true) {
            // Built inside the status row's content lambda, with the same owner, text, time and
            // date order as received messages.
            val voiceOverContentDescription = "$voiceOverOwner, $text, ${dateTimeProvider.format(timestamp)} ${dateProvider.format(timestamp)}"
            // The onClick shows the time only while status is Sent and the time is hidden. A
            // second tap, or a tap in any other status, sets it to false.
            TextMessage(
                text = text,
                links = links,
                onClick = { timestampShown.isVisible = status == ConversationPayload.MessageStatus.Sent && !timestampShown.isVisible },
                onLinkClick = { linkText ->
                    analytics?.let { analytics ->
                        analytics.logLinkChatInteraction()
                    }
                    uriHandler.tryOpenUri(context, linkText.addingHttpsIfNeeded())
                },
                isSent = true,
                showTail = showTail,
                contentDescription = voiceOverContentDescription,
            )
        }
        AnimatedTimestamp(showSubsequent = timestampShown.isVisible, timestamp = timestamp)
        // Receives the status together with the retry callback from the caller.
        MessageFailedRetryText(status = status, onClick = onRetryClicked)
    }
}

/**
 * Lets callers write state.isVisible instead of state.value; the getter and setter pass straight
 * through to the MutableState.
 */
private var MutableState<Boolean>.isVisible: Boolean
    set(value) {
        this.value = value
    }
    get() = value

@Composable
private fun TextMessage(
    modifier: Modifier = Modifier,
    text: String,
    links: List<Link>,
    onLinkClick: (String) -> Unit,
    onClick: () -> Unit,
    isSent: Boolean,
    showTail: Boolean,
    contentDescription: String? = null,
) {
    // Sent and received bubbles take different background, text and link colours.
    val messageColors = ChatColors.value.textMessage.variant(isSent = isSent)
    // Paired with indication = null so tapping the bubble shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters: clip comes before background so the fill follows the bubble shape. Clickable
    // comes before padding so the padded area is tappable too.
    val clickableModifier = modifier
        .clip(messageShape(isSent, showTail))
        .background(messageColors.background)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        )
        .padding(16.dp)

    // Any link at all switches to annotated text; otherwise the plain branch below is used.
    if (links.isNotEmpty()) {
        SelectionContainer {
            TextWithLinks(
                modifier = clickableModifier,
                text = text,
                textColor = messageColors.text,
                linkColor = messageColors.linkText,
                links = links,
                onLinkClick = onLinkClick,
            )
        }
    } else {
        SelectionContainer {
            Text(
                text = text,
                modifier = clickableModifier.semantics {
                    // A null or empty description leaves the default semantics, so screen readers
                    // read the text itself.
                    if (contentDescription.isNullOrEmpty().not()) {
                        this.contentDescription = contentDescription!!
                    }
                },
                color = messageColors.text,
                textAlign = TextAlign.Start,
                style = TextStyles.body,
            )
        }
    }
}

@Composable
private fun TextWithLinks(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    linkColor: Color,
    links: List<Link>,
    onLinkClick: (url: String) -> Unit,
) {
    // The whole text is first painted in the normal colour, and each link range is then overlaid.
    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(color = textColor)) {
            append(text)
        }
        // link.start and link.end are character offsets into text, with end exclusive as in
        // AnnotatedString ranges. For example, start 6 and end 10 style four characters.
        links.forEach { link ->
            val start = link.start
            val end = link.end
            addStyle(
                SpanStyle(color = linkColor, fontWeight = TextStyles.bodyEmphasis.fontWeight),
                start = start,
                end = end
            )
            // The "URL" tag must match the tag used in the lookup below, or taps would find no
            // annotation.
            addStringAnnotation("URL", link.url, start, end)
        }
    }
    // The tap handler gets a character offset. The lookup with start and end both set to that
    // offset returns annotations covering it; a tap outside every link yields an empty list and
    // does nothing. If link ranges overlap, the first annotation found is used.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyles.body,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.item?.let { onLinkClick(it) }
        }
    )
}
