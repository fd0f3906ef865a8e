package app.analytics2

import java.util.UUID

object SupportLogger {

    fun logInit() {
        AnalyticsTracker.logEvent(AnalyticsEvent.SupportInit)
    }

    fun logOpen(hasTrackings: Boolean) {
        AnalyticsTracker.log(AnalyticsEvent.SupportOpen) {
            putString("type", if (hasTrackings) "has_trackings" else "no_trackings")
        }
    }

    fun logCopyParcelId(archive: Boolean) {
        AnalyticsTracker.log(AnalyticsEvent.SupportCopyParcelId) {
            putString("origin", if (archive) "archive" else "active")
        }
    }

    fun logSearch(searchTerm: String, count: Int) {
        // This uses a plain event name instead of an AnalyticsEvent, and the key names are fixed
        // strings that must match what the event expects.
        AnalyticsTracker.logNamed("search") {
            putString("search_term", searchTerm)
            putInt("count", count)
        }
    }

    fun logArticleSelected(
        articleId: String,
        contentType: String?,
        index: Int,
    ) {
        // contentType falls back to "search", so a null here is logged the same as a selection
        // made from search results.
        AnalyticsTracker.logNamed("select_content") {
            putString("content_type", contentType ?: "search")
            putString("item_id", articleId)
            putInt("index", index)
        }
    }

    fun logTopicChosen(
        itemId: String?,
        shipmentState: ShipmentState?,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SupportChatTopicChosen) {
            // Without a chosen shipment the status still gets a fixed text, so this key is always
            // present. item_id is added only through optionalPut.
            putString("status", shipmentState?.label ?: "No parcel chosen")
            optionalPut("item_id", itemId)
        }
    }

    fun logChatStart(
        conversationId: UUID,
        source: ChatSource,
        itemId: String?,
        resume: Boolean,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SupportChatStart) {
            // The UUID is logged as its string form so that every chat event of one conversation
            // shares the same conversation_id.
            putString("conversation_id", conversationId.toString())
            putString("source", source.value)
            optionalPut("item_id", itemId)
            putString("type", if (resume) "resume" else "start")
        }
    }

    fun logChatMessage(
        conversationId: UUID,
        itemId: String?,
        types: List<InteractionType>,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SupportChatMessage) {
            putString("conversation_id", conversationId.toString())
            optionalPut("item_id", itemId)
            // Every entry in types is joined into one comma-separated value, so listOf(Message,
            // Image) logs "message,image". An empty list logs an empty string.
            putString("type", types.joinToString(",") { it.value })
        }
    }

    fun logMessageInteraction(
        conversationId: UUID,
        itemId: String?,
        type: AttachmentType2,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SupportChatMessageInteraction) {
            putString("conversation_id", conversationId.toString())
            optionalPut("item_id", itemId)
            putString("type", type.value)
        }
    }

    fun logAttachmentError(
        conversationId: UUID,
        itemId: String?,
        type: AttachmentType2,
        status: AttachmentStatus,
    ) {
        AnalyticsTracker.log(AnalyticsEvent.SupportChatMessageAttachmentError) {
            putString("conversation_id", conversationId.toString())
            optionalPut("item_id", itemId)
            putString("type", type.value)
            putString("status", status.value)
        }
    }

    fun logArticleRated(positive: Boolean, count: Int) {
        AnalyticsTracker.log(AnalyticsEvent.SupportArticleRated) {
            putInt("count", count)
            putString("type", if (positive) "pos" else "neg")
        }
    }

    /**
     * The value strings are what gets logged. Renaming an entry is harmless, but changing a value
     * splits the reports.
     */
    enum class AttachmentType2(val value: String) {
        PDF("pdf"),
        Image("image"),
        Link("link");
    }

    enum class InteractionType(val value: String) {
        Message("message"),
        PDF("pdf"),
        Image("image"),
        Menu("menu"),
        Link("link");
    }

    enum class ChatSource(val value: String) {
        Support("support"),
        TrackingDetails("tracking_details"),
        FAQ("faq"),
        Notification("notification");
    }

    enum class AttachmentStatus(val value: String) {
        /**
         * The logged values are "file_size" and "wrong_format", which differ from the entry names.
         */
        FileOverSize("file_size"),
        Compression("compression"),
        UnknownFormat("wrong_format");
    }
}
