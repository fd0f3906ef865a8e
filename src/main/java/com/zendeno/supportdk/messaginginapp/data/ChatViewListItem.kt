/*
 * Turns conversation payloads into chat view items, adding a timestamp item after some received
 * payloads and an agent-typing item at the front. A private pass first walks the received payloads
 * backwards to pick which entry IDs get a timestamp. The public conversion then maps each payload
 * to exactly one view item in the original order. It appends a timestamp item after each picked
 * payload.
 */
package com.zendeno.supportdk.messaginginapp.data

import com.zendeno.common.utils.DateFormats

/**
 * Only these five received kinds count toward date headers; sent, menu button and status payloads
 * never get a timestamp item.
 */
private fun ConversationPayload.isReceivedPayload() =
    this is ConversationPayload.MessageReceived ||
            this is ConversationPayload.MessageReceivedLink ||
            this is ConversationPayload.PDFReceived ||
            this is ConversationPayload.ImageReceived ||
            this is ConversationPayload.UnknownAttachmentReceived

/**
 * Dates are compared as DateFormats.fullDate strings, so two timestamps share a date exactly when
 * they format the same. Example: received A and B on day 1, then C on day 2; the reverse walk C,
 * B, A picks C (first seen) and B (date changed), skips A, so in forward order each date's
 * timestamp follows its last received payload.
 */
private fun List<ConversationPayload>.findDateHeaderEntryIds(): Set<String> {
    var previousDateString: String? = null
    return asReversed().filter { payload -> payload.isReceivedPayload() }
        .mapNotNull { payload ->
            if (previousDateString == null ||
                DateFormats.fullDate.format(payload.timestamp) != previousDateString
            ) {
                previousDateString = DateFormats.fullDate.format(payload.timestamp)
                payload.entryId
            } else {
                null
            }
        }.toSet()
}

/**
 * A function that converts a list of [ConversationPayload] to a list of [ChatViewListItem].
 * Walking the received payloads from the end of the list, the first one of each date
 * gets a [ChatViewListItem.FormattedTimestamp] placed right after it.
 * The list always starts with a [ChatViewListItem.IsAgentTyping] item.
 */
internal fun List<ConversationPayload>.toChatViewListItems(agentIsTyping: Boolean): List<ChatViewListItem> {
    // Matching is by entry ID, so any received payload that shares a picked entry ID also gets a
    // timestamp.
    val dateHeaderPayloadEntryIds = findDateHeaderEntryIds()
    val list = mutableListOf<ChatViewListItem>()
    this.forEach { payload ->
        list += listOfNotNull(when (payload) {
            is ConversationPayload.ImageReceived -> ChatViewListItem.ImageReceived(payload)
            is ConversationPayload.ImageSent -> ChatViewListItem.ImageSent(payload)
            is ConversationPayload.MenuButtonItem -> ChatViewListItem.MenuButtonItem(payload)
            is ConversationPayload.MessageReceived -> ChatViewListItem.MessageReceived(payload)
            is ConversationPayload.MessageReceivedLink -> ChatViewListItem.MessageReceivedLink(payload)
            is ConversationPayload.MessageSent -> ChatViewListItem.MessageSent(payload)
            is ConversationPayload.MessageSentLink -> ChatViewListItem.MessageSentLink(payload)
            is ConversationPayload.PDFReceived -> ChatViewListItem.PDFReceived(payload)
            is ConversationPayload.PDFSent -> ChatViewListItem.PDFSent(payload)
            is ConversationPayload.StatusMessageItem -> ChatViewListItem.StatusMessageItem(payload)
            is ConversationPayload.UnknownAttachmentReceived -> ChatViewListItem.UnknownAttachmentReceived(
                payload
            )
            is ConversationPayload.UnknownAttachmentSent -> ChatViewListItem.UnknownAttachmentSent(
                payload
            )
        }, if (payload.isReceivedPayload() && dateHeaderPayloadEntryIds.contains(payload.entryId)) {
            ChatViewListItem.FormattedTimestamp(payload.timestamp)
        } else {
            null
        })
    }
    // the agent typing indicator always comes first
    return listOf(ChatViewListItem.IsAgentTyping(agentIsTyping)) + list
}
