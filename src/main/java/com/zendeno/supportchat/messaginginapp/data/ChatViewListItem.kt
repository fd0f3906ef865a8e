/*
 * Defines the rows a chat list can show, each variant wrapping one conversation payload or a
 * display-only value, and each exposing a string key built from its own contents. The
 * payload-backed variants all build their key the same way, so rows built from payloads with the
 * same entry id still differ by variant. The last two variants are not tied to any payload.
 */
package com.zendeno.supportchat.messaginginapp.data

import org.threeten.bp.Instant

sealed interface ChatViewListItem {
    /**
     * Each variant derives this string from its own data, so equal data always produces an equal
     * key.
     */
    val key: String

    data class MenuButtonItem(val payload: ConversationPayload.MenuButtonItem) : ChatViewListItem {
        /**
         * The key is the KClass string form plus ":" and the entry id. So a MenuButtonItem and a
         * MessageSent with entry id 42 still get different keys.
         */
        override val key = "${MenuButtonItem::class}:${payload.entryId}"
    }

    data class MessageReceived(val payload: ConversationPayload.MessageReceived) : ChatViewListItem {
        override val key = "${MessageReceived::class}:${payload.entryId}"
    }

    data class MessageReceivedLink(val payload: ConversationPayload.MessageReceivedLink) : ChatViewListItem {
        override val key = "${MessageReceivedLink::class}:${payload.entryId}"
    }

    data class ImageReceived(val payload: ConversationPayload.ImageReceived) : ChatViewListItem {
        override val key = "${ImageReceived::class}:${payload.entryId}"
    }

    data class PDFReceived(val payload: ConversationPayload.PDFReceived) : ChatViewListItem {
        override val key = "${PDFReceived::class}:${payload.entryId}"
    }

    data class UnknownAttachmentReceived(val payload: ConversationPayload.UnknownAttachmentReceived) :
        ChatViewListItem {
        override val key = "${UnknownAttachmentReceived::class}:${payload.entryId}"
    }

    data class MessageSent(val payload: ConversationPayload.MessageSent) : ChatViewListItem {
        override val key = "${MessageSent::class}:${payload.entryId}"
    }

    data class MessageSentLink(val payload: ConversationPayload.MessageSentLink) : ChatViewListItem {
        override val key = "${MessageSentLink::class}:${payload.entryId}"
    }

    data class ImageSent(val payload: ConversationPayload.ImageSent) : ChatViewListItem {
        override val key = "${ImageSent::class}:${payload.entryId}"
    }

    data class PDFSent(val payload: ConversationPayload.PDFSent) : ChatViewListItem {
        override val key = "${PDFSent::class}:${payload.entryId}"
    }

    data class UnknownAttachmentSent(val payload: ConversationPayload.UnknownAttachmentSent) : ChatViewListItem {
        override val key = "${UnknownAttachmentSent::class}:${payload.entryId}"
    }

    data class StatusMessageItem(val payload: ConversationPayload.StatusMessageItem) : ChatViewListItem {
        override val key = "${StatusMessageItem::class}:${payload.entryId}"
    }

    data class FormattedTimestamp(val timestamp: Instant) : ChatViewListItem {
        /**
         * Built from Instant's ISO-8601 text, so two headings for the same instant share a key.
         */
        override val key = "TimestampHeading:$timestamp"
    }

    data class IsAgentTyping(val isAgentTyping: Boolean) : ChatViewListItem {
        /**
         * The key is fixed and ignores the flag, so the true and false instances share one key.
         */
        override val key = "IsAgentTyping"
    }
}
