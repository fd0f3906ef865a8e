/*
 * Shared pieces for drawing chat messages: a status row that slides a loading spinner or failed
 * icon into a reserved slot beside a bubble, an animated "sent at" time label, an avatar that
 * shows agent initials or a bot image, a tappable retry notice, and bubble corner shapes. The
 * status row and the retry notice both react to ConversationPayload.MessageStatus. The status row
 * hides its icon slot by shifting the whole row right by IconSlotWidth, so its start padding
 * subtracts that same width. Both avatar variants take 40dp whether drawn or not, so consecutive
 * messages stay aligned.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as CommonsR
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.supportchat.messaginginapp.R as SupportChatR
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.localColors
import kotlinx.coroutines.delay
import org.threeten.bp.Instant

/**
 * Lays out a sent message's content at the end of the row, with an 18dp slot after it for a
 * spinner while loading or an alert icon on failure. When neither shows, the row is shifted right
 * so the slot sits past the end padding and the bubble lines up with the 16dp margin.
 */
@Composable
internal fun AnimatedMessageStatusRow(
    status: ConversationPayload.MessageStatus,
    timestamp: Instant,
    showDelayed: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // With showDelayed, the loading indicator only appears once the message has been pending for two seconds
    val isDelayedAndVisible: Boolean by produceState(
        initialValue = status == ConversationPayload.MessageStatus.Loading && showDelayed && timestamp.toEpochMilli() + 2000 <= System.currentTimeMillis(),
        timestamp, status, showDelayed
    ) {
        // produceState restarts this block whenever the timestamp, status or showDelayed changes.
        // For a message sent 500ms ago, the delay is 1500ms. For one sent 3s ago, the delay is
        // negative, so it returns at once and the value, already true from initialValue, is set
        // again.
        if (status == ConversationPayload.MessageStatus.Loading && showDelayed) {
            delay(timestamp.toEpochMilli() + 2000 - System.currentTimeMillis())
            value = true
        } else {
            value = false
        }
    }
    // Without showDelayed, the spinner appears as soon as the status is Loading. With it, the
    // spinner waits for the two-second timer above.
    val showStatusIndicator = status == ConversationPayload.MessageStatus.Loading && (!showDelayed || isDelayedAndVisible)
    val showFailed = status == ConversationPayload.MessageStatus.Failed
    // Animates between 0dp (slot visible) and IconSlotWidth (26dp, slot pushed off). The bubble
    // therefore slides left by 26dp when an indicator appears and slides back when it clears.
    val statusIndicatorOffset: Dp by animateDpAsState(
        if (showStatusIndicator || showFailed) 0.dp else IconSlotWidth,
        label = "statusOffset",
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = MessageSpacing.atStartOfSentMessages - IconSlotWidth, end = 16.dp)
            .offset(x = statusIndicatorOffset),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weighted inner row takes all the leftover width, and its End arrangement keeps the
        // bubble flush against the 8dp spacer and status slot.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.End,
            content = content
        )

        Spacer(8.dp)

        // Every branch fills exactly IconSize, so the weighted content keeps the same width
        // whichever branch is chosen.
        when {
            showStatusIndicator -> ZendeNoProgressBar(
                modifier = Modifier
                    .size(IconSize)
                    .align(Alignment.Bottom),
                color = localColors.current.contentQuaternary,
            )

            showFailed -> Icon(
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .size(IconSize),
                painter = painterResource(id = CommonViewsR.drawable.ic_exclamation_circle),
                contentDescription = null,
                tint = localColors.current.contentAlert,
            )

            else -> Spacer(IconSize)
        }
    }
}

/**
 * Shows the short-format sent time under a message only when showSubsequent is true, growing and
 * shrinking from the top with a soft spring.
 */
@Composable
internal fun AnimatedTimestamp(
    showSubsequent: Boolean,
    timestamp: Instant
) {
    AnimatedVisibility(
        visible = showSubsequent,
        enter = expandVertically(
            spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            Alignment.Top
        ),
        exit = shrinkVertically(
            spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            Alignment.Top
        )
    ) {
        Text(
            modifier = Modifier
                .padding(
                    top = 2.dp,
                    bottom = 2.dp,
                    start = MessageSpacing.atStartOfReceivedMessages,
                    end = 16.dp,
                ),
            text = stringResource(
                id = CommonsR.string.support_chatMessageSent_label,
                DateFormats.shortTime.format(timestamp)
            ),
            color = localColors.current.contentTertiary,
            textAlign = TextAlign.Right,
            style = TextStyles.description,
        )
    }
}

/**
 * A null agent name means the message came from the bot, so the bot image is used instead of
 * initials.
 */
@Composable
internal fun ChatAvatar(
    supportAgentName: String?,
    showSubsequent: Boolean
) {
    if (supportAgentName != null) {
        AgentInitialsCircle(supportAgentName, showSubsequent)
    } else {
        ChatbotAvatar(showSubsequent)
    }
}

/**
 * Visible only while the status is Failed. Tapping anywhere on the text calls onClick.
 */
@Composable
internal fun MessageFailedRetryText(
    modifier: Modifier = Modifier,
    status: ConversationPayload.MessageStatus,
    onClick: () -> Unit
) {
    AnimatedVisibility(
        visible = status == ConversationPayload.MessageStatus.Failed,
        enter = expandVertically(
            spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            Alignment.Top
        ),
        exit = shrinkVertically(
            spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold),
            Alignment.Top
        )
    ) {
        // The extra IconSlotWidth on the end padding makes the notice end under the bubble's edge,
        // since the failed icon occupies that slot.
        Text(
            modifier = modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp + IconSlotWidth, bottom = 4.dp)
                .clickable(
                    onClick = { onClick() },
                ),
            text = getBoldTagsAnnotatedString(
                text = stringResource(
                    id = CommonsR.string.support_Android_chatMessageNotSent_text,
                    stringResource(id = CommonsR.string.support_chatMessageRetry_action)
                ),
                color = localColors.current.contentSecondary,
                boldColor = localColors.current.contentSecondary
            ),
            color = localColors.current.contentTertiary,
            style = TextStyles.descriptionSmall,
        )
    }
}

@Composable
private fun ChatbotAvatar(showSubsequent: Boolean) {
    // When the avatar is hidden, a 40dp spacer (32dp image plus 8dp gap) keeps the message
    // indented the same as one that shows it.
    if (showSubsequent) {
        Image(
            modifier = Modifier
                .size(32.dp),
            painter = painterResource(id = SupportChatR.drawable.smi_avatar_bot),
            contentDescription = null
        )
        Spacer(8.dp)
    } else {
        Spacer(40.dp)
    }
}

@Composable
private fun AgentInitialsCircle(supportAgentName: String, showSubsequent: Boolean) {
    if (showSubsequent) {
        Text(
            modifier = Modifier
                .size(32.dp)
                .clearAndSetSemantics { }
                .clip(CircleShape)
                .background(localColors.current.surfaceSecondary)
                .wrapContentSize(Alignment.Center, unbounded = false),
            text = supportAgentName.getInitials() ?: "",
            color = localColors.current.contentAccent,
            textAlign = TextAlign.Center,
            style = TextStyles.descriptionEmphasis,
        )
        Spacer(8.dp)
    } else {
        Spacer(40.dp)
    }
}

/**
 * Takes the first letter of the first and last space-separated words, skipping blanks from
 * repeated spaces. For example, " ann  marie smith" gives ['a','m','s'] and returns "AS", while
 * "ann" gives "A". A blank name returns null, which the caller shows as an empty string.
 */
private fun String.getInitials(): String? {
    val letters = split(" ")
        .filter { it.isNotBlank() }
        .map { word -> word.first() }
    return when (letters.size) {
        0 -> null
        1 -> letters.first().uppercase()
        else -> letters.first().uppercase() + letters.last().uppercase()
    }
}

/**
 * The corner nearest the sender loses its rounding only on the last bubble of a run. Sent messages
 * square the bottom end, and received ones square the bottom start.
 */
internal fun messageShape(isSent: Boolean, isLastSubsequentItem: Boolean): RoundedCornerShape {
    return if (isSent) RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomStart = 8.dp,
        bottomEnd = if (isLastSubsequentItem) {
            0.dp
        } else {
            8.dp
        }
    ) else RoundedCornerShape(
        topStart = 8.dp,
        topEnd = 8.dp,
        bottomEnd = 8.dp,
        bottomStart = if (isLastSubsequentItem) {
            0.dp
        } else {
            8.dp
        }
    )
}

private val IconSize = 18.dp

/**
 * 26dp: the 18dp icon plus the 8dp spacer placed before it in the status row.
 */
private val IconSlotWidth = IconSize + 8.dp
