/*
 * Wraps chat entries and synthetic rows as feed items that each expose a key string. Entry-backed
 * items build the key from their own class and the entry id. The heading item builds its key from
 * the timestamp, and the typing item uses a fixed text.
 */
package app.chat

import app.time.Timestamp

interface FeedItem {
    /**
     * Keys of different kinds differ in their class part, so one entry id can back several kinds
     * without a clash.
     */
    val key: String

    data class FormattedTimestamp(val timestamp: Timestamp) : FeedItem {
        /**
         * Built from the timestamp's string form rather than from an entry id.
         */
        override val key: String = "TimestampHeading:$timestamp"
    }

    data class IsAgentTyping(val isAgentTyping: Boolean) : FeedItem {
        /**
         * A fixed key fits because buildFeedItems adds exactly one typing item per feed.
         */
        override val key: String = "IsAgentTyping"
    }

    data class MenuButtonItem(val payload: ChatEntry.MenuButtonItem) : FeedItem {
        override val key = "${MenuButtonItem::class}:${payload.entryId}"
    }

    data class MessageReceived(val payload: ChatEntry.MessageReceived) : FeedItem {
        override val key = "${MessageReceived::class}:${payload.entryId}"
    }

    data class ImageReceived(val payload: ChatEntry.ImageReceived) : FeedItem {
        override val key = "${ImageReceived::class}:${payload.entryId}"
    }

    data class UnknownAttachmentReceived(val payload: ChatEntry.UnknownAttachmentReceived) : FeedItem {
        override val key = "${UnknownAttachmentReceived::class}:${payload.entryId}"
    }

    data class MessageReceivedLink(val payload: ChatEntry.MessageReceivedLink) : FeedItem {
        override val key = "${MessageReceivedLink::class}:${payload.entryId}"
    }

    data class MessageSent(val payload: ChatEntry.MessageSent) : FeedItem {
        override val key = "${MessageSent::class}:${payload.entryId}"
    }

    data class MessageSentLink(val payload: ChatEntry.MessageSentLink) : FeedItem {
        override val key = "${MessageSentLink::class}:${payload.entryId}"
    }

    data class ImageSent(val payload: ChatEntry.ImageSent) : FeedItem {
        override val key = "${ImageSent::class}:${payload.entryId}"
    }

    /**
     * The payload is private here, unlike the other kinds, so callers can read only the key; it
     * still counts in equals and hashCode.
     */
    data class UnknownAttachmentSent(private val payload: ChatEntry.UnknownAttachmentSent) : FeedItem {
        override val key = "${UnknownAttachmentSent::class}:${payload.entryId}"
    }

    data class PDFReceived(val payload: ChatEntry.PDFReceived) : FeedItem {
        override val key = "${PDFReceived::class}:${payload.entryId}"
    }

    data class PDFSent(val payload: ChatEntry.PDFSent) : FeedItem {
        override val key = "${PDFSent::class}:${payload.entryId}"
    }

    data class StatusMessageItem(val payload: ChatEntry.StatusMessageItem) : FeedItem {
        /**
         * Survey-derived status items keep the source entry's id, so their key matches what the
         * unexpanded status message would get.
         */
        override val key = "${StatusMessageItem::class}:${payload.entryId}"
    }
}
