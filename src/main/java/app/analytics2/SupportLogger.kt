/*
 * Records analytics events for the support and chat screens, each method making one
 * ZendeNoAnalytics.log call with an event name and a block whose param calls attach key/value
 * pairs. Booleans become fixed string labels, the nested enums are sent as their value strings,
 * and conversation UUIDs are sent as text. The object holds no state of its own.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import com.zendeno.common.analytics.ZendeNoAnalytics
import java.util.UUID

object SupportLogger {

    fun logInit() {
        // The empty block sends the event with no parameters.
        ZendeNoAnalytics.log(AnalyticsEvent.SupportInit.eventName) {}
    }

    fun logOpen(hasTrackings: Boolean) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportOpen.eventName) {
            // The Boolean becomes one of two labels, so true is sent as type=has_trackings.
            param("type", if (hasTrackings) "has_trackings" else "no_trackings")
        }
    }

    fun logCopyParcelId(archive: Boolean) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportCopyParcelId.eventName) {
            param("origin", if (archive) "archive" else "active")
        }
    }

    fun logSearch(searchTerm: String, count: Int) {
        // This method and logArticleSelected pass literal event names instead of AnalyticsEvent
        // entries.
        ZendeNoAnalytics.log("search") {
            param("search_term", searchTerm)
            param("count", count)
        }
    }

    fun logArticleSelected(
        articleId: String,
        contentType: String?,
        index: Int,
    ) {
        ZendeNoAnalytics.log("select_content") {
            // A null contentType is reported as "search", so ("42", null, 3) sends
            // content_type=search, item_id=42, index=3.
            param("content_type", contentType ?: "search")
            param("item_id", articleId)
            param("index", index)
        }
    }

    fun logTopicChosen(
        itemId: String?,
        shipmentState: ShipmentState?,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatTopicChosen.eventName) {
            // A null shipmentState is sent as the fixed text "No parcel chosen" instead of a
            // label.
            param("status", shipmentState?.label ?: "No parcel chosen")
            param("item_id", itemId)
        }
    }

    fun logChatStart(
        conversationId: UUID,
        source: ChatSource,
        itemId: String?,
        resume: Boolean,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatStart.eventName) {
            // The UUID is converted to text, and the same conversation_id key is used by the later
            // chat events so they can be matched up.
            param("conversation_id", conversationId.toString())
            param("source", source.value)
            param("item_id", itemId)
            param("type", if (resume) "resume" else "start")
        }
    }

    fun logChatMessage(
        conversationId: UUID,
        itemId: String?,
        types: List<InteractionType>,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessage.eventName) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            // The types are joined with commas and no spaces, so [Message, Image] becomes
            // "message,image".
            param("type", types.joinToString(",") { it.value })
        }
    }

    fun logMessageInteraction(
        conversationId: UUID,
        itemId: String?,
        type: AttachmentType2,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessageInteraction.eventName) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            param("type", type.value)
        }
    }

    fun logAttachmentError(
        conversationId: UUID,
        itemId: String?,
        type: AttachmentType2,
        status: AttachmentStatus,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessageAttachmentError.eventName) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            param("type", type.value)
            param("status", status.value)
        }
    }

    fun logArticleRated(positive: Boolean, count: Int) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportArticleRated.eventName) {
            param("count", count)
            // true is sent as "pos" and false as "neg", next to the count passed in.
            param("type", if (positive) "pos" else "neg")
        }
    }

    /**
     * The value strings here are what logMessageInteraction and logAttachmentError send under
     * "type".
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

    /**
     * The value strings are sent under "status" by logAttachmentError.
     */
    enum class AttachmentStatus(val value: String) {
        FileOverSize("file_size"),
        Compression("compression"),
        UnknownFormat("wrong_format");
    }
}
