/*
 * Draws the support chat's received and sent message bubbles with Jetpack Compose. MessageReceived
 * and MessageSent each build a spoken description from a sender label, the text and the formatted
 * time and date. Each also keeps its own showTimestamp flag, which a tap on the bubble toggles,
 * and hands the bubble itself to TextMessage. TextMessage draws plain text carrying that
 * description, or TextWithLinks inside a SelectionContainer when link ranges exist. A tapped
 * link's URL travels back through onOpenUrl, which records analytics when data is given and then
 * opens the URL with its scheme ensured.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.chat.ChatEntry.DeliveryStatus
import app.chat.LinkRange
import app.chat.conversation.SupportChatAnalyticsData
import app.chat.conversation.sendLink
import app.core.DateFormats
import app.resources2.StringIds
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import app.ui.util.openUri
import datetime.Timestamp
import supportchat.content.ensureScheme

@Composable
fun MessageReceived(
    modifier: Modifier = Modifier,
    text: String = "",
    agentName: String?,
    showTail: Boolean = true,
    links: List<LinkRange>,
    timestamp: Timestamp,
    analyticsData: SupportChatAnalyticsData?
) {
    // The flag starts hidden and is remembered only while this message stays in composition, so it
    // resets to hidden when the message leaves and returns.
    var showTimestamp by remember { mutableStateOf(false) }
    // Each tap flips the flag, so a second tap hides the timestamp again.
    val toggleShowTimestamp = { showTimestamp = showTimestamp.not() }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    // A null or empty agentName picks the chatbot label; for example, an agentName of "" is
    // announced as the chatbot rather than customer service.
    val sender = stringResource(
        if (agentName.isNullOrEmpty()) {
            StringIds.support_chatbot_vo
        } else {
            StringIds.support_customerService_vo
        }
    )
    val formattedTime = DateFormats.timeFormat().format(timestamp)
    val formattedDate = DateFormats.dateFormat().format(timestamp)
    // With sender S, text T, time 10:05 and date D, the description reads "S, T, 10:05 D".
    val description = "$sender, $text, $formattedTime $formattedDate"

    Column(modifier = modifier.fillMaxWidth()) {
        // The avatar comes before the bubble and the row aligns to the bottom, so the avatar lines
        // up with the bubble's lower edge where the tail is drawn.
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                end = Dimens.iconSize
            ),
            verticalAlignment = Alignment.Bottom
        ) {
            ChatAvatar(
                agentNick = agentName,
                hasTail = showTail
            )
            TextMessage(
                text = text,
                links = links,
                onOpenUrl = { url ->
                    analyticsData?.let {
                        // Analytics are sent only when analyticsData is non-null, and always
                        // before the link is opened.
                        sendLink(analyticsData)
                    }
                    uriHandler.openUri(
                        context = context,
                        link = url.ensureScheme()
                    )
                },
                onToggleTimestamp = toggleShowTimestamp,
                isSent = false,
                showTail = showTail,
                description = description
            )
        }
        // This sits outside the Row, so the timestamp appears under both the avatar and the
        // bubble.
        AnimatedTimestamp(showTimestamp, timestamp)
    }
}

@Composable
fun MessageSent(
    modifier: Modifier = Modifier,
    text: String,
    status: DeliveryStatus,
    links: List<LinkRange>,
    onRetryClicked: () -> Unit,
    showTail: Boolean,
    timestamp: Timestamp,
    analyticsData: SupportChatAnalyticsData?
) {
    var showTimestamp by remember { mutableStateOf(false) }
    // The timestamp can only be shown for a Sent message: Sent and hidden gives true, Sent and
    // shown gives false, and any other status always gives false.
    val toggleShowTimestamp = {
        showTimestamp = (status == DeliveryStatus.Sent && !showTimestamp)
    }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val sender = stringResource(StringIds.support_yourMessage_vo)
    val formattedTime = DateFormats.timeFormat().format(timestamp)
    val formattedDate = DateFormats.dateFormat().format(timestamp)
    val description = "$sender, $text, $formattedTime $formattedDate"

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
    ) {
        // The bubble is passed as the trailing content lambda, so the status row wraps it rather
        // than sitting beside it.
        AnimatedMessageStatusRow(status, timestamp, true) {
            TextMessage(
                text = text,
                links = links,
                onOpenUrl = { url ->
                    analyticsData?.let {
                        sendLink(analyticsData)
                    }
                    uriHandler.openUri(
                        context = context,
                        link = url.ensureScheme()
                    )
                },
                onToggleTimestamp = toggleShowTimestamp,
                isSent = true,
                showTail = showTail,
                description = description
            )
        }
        AnimatedTimestamp(showTimestamp, timestamp)
        // Placed last in the end-aligned column, below the timestamp, and given the caller's retry
        // callback.
        MessageFailedRetryText(
            status = status,
            onRetryClicked = onRetryClicked
        )
    }
}

@Composable
private fun TextMessage(
    modifier: Modifier = Modifier,
    text: String,
    links: List<LinkRange>,
    onOpenUrl: (String) -> Unit,
    onToggleTimestamp: () -> Unit,
    isSent: Boolean,
    showTail: Boolean,
    description: String? = null
) {
    // Background, text and link colours are chosen by whether the message was sent or received.
    val textColors = ChatColors.current.messageColors().forSender(isSent)
    // Order matters: clip comes before background so the colour follows the bubble shape, and
    // padding comes last so the tappable, coloured area includes the 16dp inset. A null indication
    // means a tap shows no ripple.
    val messageModifier = modifier
        .clip(
            messageBubbleShape(
                isSent = isSent,
                showTail = showTail
            )
        )
        .background(color = textColors.background)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onToggleTimestamp
        )
        .padding(16.dp)
    // Only the plain-text branch applies the description; the linked-text branch keeps the default
    // semantics of its text.
    if (links.isNotEmpty()) {
        SelectionContainer {
            TextWithLinks(
                modifier = messageModifier,
                text = text,
                textColor = textColors.text,
                linkColor = textColors.linkText,
                links = links,
                onLinkClick = onOpenUrl,
            )
        }
    } else {
        Text(
            text = text,
            modifier = messageModifier
                .semantics(mergeDescendants = false) {
                    // When the description is null or empty, no contentDescription is set, so the
                    // text itself is what gets announced.
                    if (!description.isNullOrEmpty()) {
                        contentDescription = description
                    }
                },
            color = textColors.text,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
private fun TextWithLinks(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    linkColor: Color,
    links: List<LinkRange>,
    onLinkClick: (String) -> Unit,
) {
    // The base colour covers the whole text first, and each link style is added on top over its
    // own range.
    val attributedText = AnnotatedString.Builder().apply {
        withStyle(SpanStyle(color = textColor)) {
            append(text)
        }
        // Each link range is styled and tagged with its URL so a tap can be resolved back to it.
        links.forEach { linkRange ->
            addStyle(
                style = SpanStyle(
                    color = linkColor,
                    fontWeight = TypographyDefaults.bodyMedium.fontWeight
                ),
                start = linkRange.start,
                end = linkRange.end
            )
            // The "URL" tag must match the tag looked up in onClick, otherwise taps would find no
            // annotation.
            addStringAnnotation(
                tag = "URL",
                annotation = linkRange.url,
                start = linkRange.start,
                end = linkRange.end
            )
        }
    }.toAnnotatedString()

    // A tap at character offset n finds annotations whose range covers n. If ranges overlap, the
    // first one is used, and a tap outside every range does nothing.
    ClickableText(
        text = attributedText,
        modifier = modifier,
        style =  TypographyDefaults.bodyLarge.withCappedFontScale(),
        onClick = { offset ->
            attributedText.getStringAnnotations("URL", offset, offset)
                .firstOrNull()?.item?.let(onLinkClick)
        },
    )
}
