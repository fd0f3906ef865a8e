/*
 * Builds the flat list of chat view items from conversation payloads. toChatViewListItems first
 * asks collectTimestampEntryIds which received messages get a date stamp, then maps each payload
 * to one or more items and appends a FormattedTimestamp after each chosen message. The result
 * always starts with an IsAgentTyping item, and system status messages holding a complete
 * ChatSurvey expand into several items.
 */
package com.zendeno.supportchat.messaginginapp.data

import com.zendeno.common.utils.DateFormats
import com.zendeno.supportchat.messaginginapp.utils.parseChatSurveyString

// Walking the list backwards, keeps the entry id of the first received message of each run of same-day messages.
private fun collectTimestampEntryIds(items: List<ConversationPayload>): Set<String> {
    // Holds the date of the last kept message. Because the walk is reversed, the entry kept for
    // each same-day run is the latest one in list order. Example: received messages dated D1, D1,
    // D2 are seen as D2, D1, D1, so the D2 entry and the second D1 entry are kept. Each date is
    // compared only with the previously kept one, so dates D1, D2, D1 keep all three.
    var lastDate: String? = null
    return items.asReversed()
        .filter { item -> item.isMessagePayload() }
        .mapNotNull { item ->
            if (lastDate != null && DateFormats.fullDate.format(item.timestamp) == lastDate) {
                null
            } else {
                lastDate = DateFormats.fullDate.format(item.timestamp)
                item.entryId
            }
        }
        .toSet()
}

/**
 * Only received kinds count, so sent items, menu buttons and status items never get a date stamp.
 * They are filtered out before the date comparison, so they never break a same-day run.
 */
private fun ConversationPayload.isMessagePayload() = this is ConversationPayload.MessageReceived
        || this is ConversationPayload.MessageReceivedLink
        || this is ConversationPayload.PDFReceived
        || this is ConversationPayload.ImageReceived
        || this is ConversationPayload.UnknownAttachmentReceived

/**
 * A System status message whose text parses into a ChatSurvey with all four fields non-empty
 * becomes three items: a link item, an intro text item, and a status item recast as Left with the
 * survey's system message. The new payloads reuse its timestamp and get suffixed ids so they
 * differ from it. Any other status message, or a failed parse, keeps the original status item.
 */
internal fun List<ConversationPayload>.toChatViewListItems(agentIsTyping: Boolean): List<ChatViewListItem> {
    val entryIdsToShowTimeStamp = collectTimestampEntryIds(this)

    // The typing item is added even when agentIsTyping is false, so the result is never empty.
    return listOf(ChatViewListItem.IsAgentTyping(agentIsTyping)) +
            flatMap { item ->
                val listItems: List<ChatViewListItem> = when (item) {
                    is ConversationPayload.ImageReceived -> listOf(ChatViewListItem.ImageReceived(item))
                    is ConversationPayload.ImageSent -> listOf(ChatViewListItem.ImageSent(item))
                    is ConversationPayload.MenuButtonItem -> listOf(ChatViewListItem.MenuButtonItem(item))
                    is ConversationPayload.MessageReceived -> listOf(ChatViewListItem.MessageReceived(item))
                    is ConversationPayload.MessageReceivedLink -> listOf(ChatViewListItem.MessageReceivedLink(item))
                    is ConversationPayload.MessageSent -> listOf(ChatViewListItem.MessageSent(item))
                    is ConversationPayload.MessageSentLink -> listOf(ChatViewListItem.MessageSentLink(item))
                    is ConversationPayload.PDFReceived -> listOf(ChatViewListItem.PDFReceived(item))
                    is ConversationPayload.PDFSent -> listOf(ChatViewListItem.PDFSent(item))
                    is ConversationPayload.StatusMessageItem -> {
                        (item.statusMessage as? StatusMessage.System)
                            ?.let { systemMessage -> systemMessage.text.parseChatSurveyString() }
                            ?.takeIf(ChatSurvey::isValid)
                            ?.let { chatSurvey ->
                                listOf(
                                    ChatViewListItem.MessageReceivedLink(
                                        ConversationPayload.MessageReceivedLink(
                                            item.entryId + "_chat_survey_link",
                                            item.timestamp,
                                            chatSurvey.linkHref,
                                            chatSurvey.linkTitle,
                                            null,
                                        )
                                    ),
                                    ChatViewListItem.MessageReceived(
                                        ConversationPayload.MessageReceived(
                                            item.entryId + "_chat_survey_intro_text",
                                            item.timestamp,
                                            null,
                                            chatSurvey.introText,
                                        )
                                    ),
                                    ChatViewListItem.StatusMessageItem(
                                        item.copy(
                                            statusMessage = StatusMessage.Left(chatSurvey.systemMessage)
                                        )
                                    ),
                                )
                            }
                            ?: listOf(ChatViewListItem.StatusMessageItem(item))
                    }
                    is ConversationPayload.UnknownAttachmentReceived -> listOf(ChatViewListItem.UnknownAttachmentReceived(item))
                    is ConversationPayload.UnknownAttachmentSent -> listOf(ChatViewListItem.UnknownAttachmentSent(item))
                }
                // The id set is keyed by entryId alone, so without the kind check a non-received
                // item sharing an id with a chosen message would also get a stamp.
                val timestamp = if (item.isMessagePayload() && entryIdsToShowTimeStamp.contains(item.entryId)) {
                    ChatViewListItem.FormattedTimestamp(item.timestamp)
                } else {
                    null
                }
                listItems + listOfNotNull(timestamp)
            }
}
