/*
 * Holds the rows of a chat transcript as one sealed hierarchy, so a `when` over ChatEntry can list
 * each subclass and need no else branch. Every entry passes an id and timestamp up to the base
 * class. Most outgoing entries add a DeliveryStatus, and every incoming one adds a nullable agent
 * name.
 */
package app.chat

import com.zendeno.supportchat.messaginginapp.data.StatusMessage
import org.threeten.bp.Instant as Timestamp

/**
 * These properties are open so each subclass can redeclare them as data-class constructor
 * parameters, which puts entryId and timestamp into that subclass's equals, hashCode and copy.
 */
sealed class ChatEntry(open val entryId: String, open val timestamp: Timestamp)
{
    /**
     * Only outgoing entries hold this, and copy(status = Sent) changes it without touching the
     * other fields.
     */
    enum class DeliveryStatus
    {
        Loading,
        Failed,
        Sent
    }

    /**
     * Wraps a StatusMessage so it can sit in the same list as messages.
     */
    data class StatusMessageItem(
        override val entryId: String,
        override val timestamp: Timestamp,
        val statusMessage: StatusMessage
    ) : ChatEntry(entryId, timestamp)

    /**
     * Takes timestamp before entryId, unlike MessageReceived, so positional calls must follow this
     * order.
     */
    data class MessageSent(
        override val timestamp: Timestamp,
        override val entryId: String,
        val status: DeliveryStatus,
        val text: String,
        val links: List<Any>
    ) : ChatEntry(entryId, timestamp)

    /**
     * links defaults to empty here, while MessageSent requires it.
     */
    data class MessageReceived(
        override val entryId: String,
        override val timestamp: Timestamp,
        val agentName: String?,
        val text: String,
        val links: List<Any> = emptyList()
    ) : ChatEntry(entryId, timestamp)

    data class MessageSentLink(
        override val entryId: String,
        override val timestamp: Timestamp,
        val status: DeliveryStatus,
        val link: String,
        val title: String
    ) : ChatEntry(entryId, timestamp)

    data class MessageReceivedLink(
        override val entryId: String,
        override val timestamp: Timestamp,
        val link: String,
        val title: String,
        val agentName: String?
    ) : ChatEntry(entryId, timestamp)

    /**
     * Also takes timestamp first, like ImageReceived and both PDF entries.
     */
    data class ImageSent(
        override val timestamp: Timestamp,
        override val entryId: String,
        val status: DeliveryStatus,
        val filePath: String
    ) : ChatEntry(entryId, timestamp)

    data class ImageReceived(
        override val timestamp: Timestamp,
        override val entryId: String,
        val agentName: String?,
        val url: String
    ) : ChatEntry(entryId, timestamp)

    data class PDFSent(
        override val timestamp: Timestamp,
        override val entryId: String,
        val status: DeliveryStatus,
        val filePath: String
    ) : ChatEntry(entryId, timestamp)

    data class PDFReceived(
        override val timestamp: Timestamp,
        override val entryId: String,
        val url: String,
        val pdfName: String,
        val agentName: String?
    ) : ChatEntry(entryId, timestamp)

    /**
     * Has no DeliveryStatus, so this entry cannot show Loading or Failed.
     */
    data class UnknownAttachmentSent(
        override val entryId: String,
        override val timestamp: Timestamp
    ) : ChatEntry(entryId, timestamp)

    data class UnknownAttachmentReceived(
        override val entryId: String,
        override val timestamp: Timestamp,
        val agentName: String?
    ) : ChatEntry(entryId, timestamp)

    // The entry id joins the parent entry id and the option id.
    data class MenuButtonItem(
        val parentEntryId: String,
        val optionId: String,
        override val timestamp: Timestamp,
        val index: Int,
        val text: String,
        val enabled: Boolean
    ) : ChatEntry("$parentEntryId:$optionId", timestamp)
}
