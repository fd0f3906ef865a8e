/*
 * Chooses the vertical gap between two neighbouring chat feed items and emits it as a spacer.
 * ChatViewItemSpacing takes an item and the one after it, returns early when there is no next
 * item, and otherwise asks spacingBetween for a Dp taken from Dimens. spacingBetween sorts both
 * items into received-side items (AgentTyping included), sent-side items, menu buttons, status
 * messages and timestamps, and looks up the pair in nested when expressions. No state is kept, so
 * the result depends only on the types of the two items.
 */
package app.supportchat.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.chat.FeedItem
import app.chat.FeedItem.AgentTyping
import app.chat.FeedItem.FormattedTimestamp
import app.chat.FeedItem.ImageReceived
import app.chat.FeedItem.ImageSent
import app.chat.FeedItem.MenuButtonItem
import app.chat.FeedItem.MessageReceived
import app.chat.FeedItem.MessageReceivedLink
import app.chat.FeedItem.MessageSent
import app.chat.FeedItem.MessageSentLink
import app.chat.FeedItem.PdfReceived
import app.chat.FeedItem.PdfSent
import app.chat.FeedItem.StatusMessageItem
import app.chat.FeedItem.UnknownAttachmentReceived
import app.chat.FeedItem.UnknownAttachmentSent
import app.supportchat.messagetypes.Dimens
import app.ui.compose.spacer

/**
 * Each gap is decided by the pair of item types on both sides of it, not by either item alone.
 */
@Composable
internal fun ChatViewItemSpacing(
    currentItem: FeedItem,
    nextItem: FeedItem?,
) {
    // When there is no next item, for example for the final entry of the feed, nothing is emitted,
    // so no gap follows that item.
    if (nextItem == null) return

    spacer(spacingBetween(currentItem, nextItem))
}

/**
 * The order of the pair matters: a received message followed by a MenuButtonItem gives
 * smallSpacing, but a sent message followed by one gives mediumSpacing. A run of sent items, such
 * as MessageSent then ImageSent, gives tinySpacing. A run of received items gives hairlineSpacing.
 * A switch between sides gives mediumSpacing in either direction.
 */
private fun spacingBetween(
    currentItem: FeedItem,
    nextItem: FeedItem,
): Dp {
    // None of the when expressions has an else branch, so each must list every FeedItem subtype.
    // Adding a subtype stops this file from compiling until every outer and inner branch gives it
    // a spacing. A FormattedTimestamp next to any message or menu button gets xxlargeSpacing,
    // whether it comes before or after it. Any pair made only of timestamps and status messages
    // gets xlargeSpacing.
    return when (currentItem) {
        is MessageReceived,
        is AgentTyping,
        is MessageReceivedLink,
        is ImageReceived,
        is PdfReceived,
        is UnknownAttachmentReceived,
            ->
            when (nextItem) {
                is MessageReceived,
                is AgentTyping,
                is MessageReceivedLink,
                is ImageReceived,
                is PdfReceived,
                is UnknownAttachmentReceived,
                    -> Dimens.hairlineSpacing

                is MessageSent,
                is MessageSentLink,
                is ImageSent,
                is PdfSent,
                is UnknownAttachmentSent,
                    -> Dimens.mediumSpacing

                is MenuButtonItem -> Dimens.smallSpacing
                is StatusMessageItem -> Dimens.largeSpacing
                is FormattedTimestamp -> Dimens.xxlargeSpacing
            }

        is MessageSent,
        is MessageSentLink,
        is ImageSent,
        is PdfSent,
        is UnknownAttachmentSent,
            ->
            when (nextItem) {
                is MessageSent,
                is MessageSentLink,
                is ImageSent,
                is PdfSent,
                is UnknownAttachmentSent,
                    -> Dimens.tinySpacing

                is MessageReceived,
                is AgentTyping,
                is MessageReceivedLink,
                is ImageReceived,
                is PdfReceived,
                is UnknownAttachmentReceived,
                    -> Dimens.mediumSpacing

                is MenuButtonItem -> Dimens.mediumSpacing
                is StatusMessageItem -> Dimens.largeSpacing
                is FormattedTimestamp -> Dimens.xxlargeSpacing
            }

        is MenuButtonItem ->
            when (nextItem) {
                is MessageReceived,
                is AgentTyping,
                is MessageReceivedLink,
                is ImageReceived,
                is PdfReceived,
                is UnknownAttachmentReceived,
                    -> Dimens.hairlineSpacing

                is MessageSent,
                is MessageSentLink,
                is ImageSent,
                is PdfSent,
                is UnknownAttachmentSent,
                    -> Dimens.mediumSpacing

                is MenuButtonItem -> Dimens.xxsSpacing
                is StatusMessageItem -> Dimens.largeSpacing
                is FormattedTimestamp -> Dimens.xxlargeSpacing
            }

        is StatusMessageItem ->
            when (nextItem) {
                is MessageReceived,
                is AgentTyping,
                is MessageReceivedLink,
                is ImageReceived,
                is PdfReceived,
                is UnknownAttachmentReceived,
                is MessageSent,
                is MessageSentLink,
                is ImageSent,
                is PdfSent,
                is UnknownAttachmentSent,
                is MenuButtonItem,
                    -> Dimens.largeSpacing

                is StatusMessageItem -> Dimens.xlargeSpacing
                is FormattedTimestamp -> Dimens.xlargeSpacing
            }

        is FormattedTimestamp ->
            when (nextItem) {
                is MessageReceived,
                is AgentTyping,
                is MessageReceivedLink,
                is ImageReceived,
                is PdfReceived,
                is UnknownAttachmentReceived,
                is MessageSent,
                is MessageSentLink,
                is ImageSent,
                is PdfSent,
                is UnknownAttachmentSent,
                is MenuButtonItem,
                    -> Dimens.xxlargeSpacing

                is StatusMessageItem -> Dimens.xlargeSpacing
                is FormattedTimestamp -> Dimens.xlargeSpacing
            }
    }
}
