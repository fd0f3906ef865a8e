/*
 * Defines the closed set of entries a conversation can hold, each exposing an entryId and an
 * Instant timestamp through the two abstract properties. Outgoing entries, except
 * UnknownAttachmentSent, carry a MessageStatus. Every incoming entry carries a nullable agentName.
 * MenuButtonItem computes its entryId from two other ids instead of taking one.
 */
package com.zendeno.supportchat.messaginginapp.data

import org.threeten.bp.Instant

/**
 * Being sealed, a when over ConversationPayload can cover every subclass without an else branch.
 */
sealed class ConversationPayload {
    abstract val entryId: String
    abstract val timestamp: Instant

    data class StatusMessageItem(
        override val entryId: String,
        override val timestamp: Instant,
        val statusMessage: StatusMessage
    ) : ConversationPayload()

    /**
     * Timestamp comes before entryId here, unlike most variants, so positional construction must
     * follow this class's own order.
     */
    data class MessageSent(
        override val timestamp: Instant,
        override val entryId: String,
        val status: MessageStatus,
        val text: String,
        val links: List<Link> = emptyList()
    ) : ConversationPayload()

    data class MessageSentLink(
        override val entryId: String,
        override val timestamp: Instant,
        val status: MessageStatus,
        val link: String,
        val title: String
    ) : ConversationPayload()

    data class MessageReceived(
        override val entryId: String,
        override val timestamp: Instant,
        val agentName: String?,
        val text: String,
        val links: List<Link> = emptyList()
    ) : ConversationPayload()

    data class MessageReceivedLink(
        override val entryId: String,
        override val timestamp: Instant,
        val link: String,
        val title: String,
        val agentName: String?
    ) : ConversationPayload()

    data class UnknownAttachmentSent(
        override val entryId: String,
        override val timestamp: Instant
    ) : ConversationPayload()

    /**
     * Same timestamp-first parameter order as MessageSent and PDFSent.
     */
    data class ImageSent(
        override val timestamp: Instant,
        override val entryId: String,
        val status: MessageStatus,
        val filePath: String
    ) : ConversationPayload()

    data class PDFSent(
        override val timestamp: Instant,
        override val entryId: String,
        val status: MessageStatus,
        val filePath: String
    ) : ConversationPayload()

    data class UnknownAttachmentReceived(
        override val entryId: String,
        override val timestamp: Instant,
        val agentName: String?
    ) : ConversationPayload()

    /**
     * Timestamp-first order again, with agentName before url.
     */
    data class ImageReceived(
        override val timestamp: Instant,
        override val entryId: String,
        val agentName: String?,
        val url: String
    ) : ConversationPayload()

    data class PDFReceived(
        override val timestamp: Instant,
        override val entryId: String,
        val url: String,
        val pdfName: String,
        val agentName: String?
    ) : ConversationPayload()

    /**
     * For parentEntryId "m1" and optionId "2", entryId is "m1:2", so equal optionIds under
     * different parents still get distinct ids; index, text and enabled never change the id.
     */
    data class MenuButtonItem(
        val parentEntryId: String,
        val optionId: String,
        override val timestamp: Instant,
        val index: Int,
        val text: String,
        val enabled: Boolean
    ): ConversationPayload() {
        // Derived id, not part of equals/hashCode/toString
        override val entryId: String = "$parentEntryId:$optionId"
    }

    /**
     * Used by MessageSent, MessageSentLink, ImageSent and PDFSent.
     */
    enum class MessageStatus {
        Loading,
        Failed,
        Sent
    }
}
