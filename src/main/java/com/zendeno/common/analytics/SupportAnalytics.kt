/*
 * Records support, FAQ and chat events by passing an event and a block of named parameters to
 * ZendeNoAnalytics.log. The event is either an AnalyticsEvent constant or a plain string name. The
 * methods keep no state and need no call order. Booleans and enums are turned into fixed lowercase
 * strings before logging, so the nested enums' value fields reach the reports, not their constant
 * names.
 */
package com.zendeno.common.analytics

import java.util.UUID

/**
 * Each call sends one event through ZendeNoAnalytics; the string keys and values below are what
 * reports see, so renaming them changes the reported data.
 */
object SupportAnalytics {
    fun logSupportInit() {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportInit)
    }

    fun logSupportOpen(hasTrackings: Boolean) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportOpen) {
            // Sends one of two fixed strings, for example true gives "has_trackings".
            param("type", if (hasTrackings) "has_trackings" else "no_trackings")
        }
    }

    fun logFaqSearch(searchTerm: String, searchResultsCount: Int) {
        // The event name here is the raw string "search", not an AnalyticsEvent constant, and the
        // next method does the same with "select_content".
        ZendeNoAnalytics.log("search") {
            param("search_term", searchTerm)
            param("count", searchResultsCount)
        }
    }

    fun logFaqArticleClicked(articleId: String, category: String?, index: Int) {
        ZendeNoAnalytics.log("select_content") {
            // A null category is reported as the content type "search".
            param("content_type", category ?: "search")
            param("item_id", articleId)
            param("index", index)
        }
    }

    fun logArticleRating(positive: Boolean, commentCharacterCount: Int) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportArticleRated) {
            // Only the comment's length in characters is sent, never its text.
            param("count", commentCharacterCount)
            param("type", if (positive) "pos" else "neg")
        }
    }

    fun logSupportCopyParcelId(isArchivedParcel: Boolean) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportCopyParcelId) {
            param("origin", if (isArchivedParcel) "archive" else "active")
        }
    }

    fun logChatTopicChosen(itemId: String?, parcelStatus: TrackingAnalyticsStatus?) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatTopicChosen) {
            // Without a status the literal "No parcel chosen" is sent, while an Ntt status sends
            // its own raw string.
            param("status", parcelStatus?.value ?: "No parcel chosen")
            param("item_id", itemId)
        }
    }

    fun logChatStart(
        conversationId: UUID,
        source: AnalyticsChatStartSource,
        itemId: String?,
        isResume: Boolean,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatStart) {
            // The UUID is sent in its string form, so every chat event of one conversation carries
            // the same conversation_id.
            param("conversation_id", conversationId.toString())
            param("source", source.value)
            param("item_id", itemId)
            param("type", if (isResume) "resume" else "start")
        }
    }

    fun logChatInteraction(
        conversationId: UUID,
        itemId: String?,
        type: AnalyticsChatInteractionType,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessageInteraction) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            param("type", type.value)
        }
    }

    fun logChatMessage(conversationId: UUID, itemId: String?, type: List<AnalyticsChatMessageType>) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessage) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            // Types are joined by commas without spaces, for example [Message, Image] gives
            // "message,image", and an empty list gives an empty string.
            param("type", type.joinToString(",", transform = AnalyticsChatMessageType::value))
        }
    }

    fun logChatAttachmentError(
        conversationId: UUID,
        itemId: String?,
        type: AnalyticsChatInteractionType,
        status: AnalyticsChatAttachmentErrorType,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.SupportChatMessageAttachmentError) {
            param("conversation_id", conversationId.toString())
            param("item_id", itemId)
            param("type", type.value)
            // The error kind uses the enum's value, for example FileOverSize is sent as
            // "file_size".
            param("status", status.value)
        }
    }

    enum class AnalyticsChatMessageType(val value: String) {
        Message("message"), PDF("pdf"), Image("image"), Menu("menu"), Link("link")
    }
    enum class AnalyticsChatStartSource(val value: String) {
        Support("support"), TrackingDetails("tracking_details"), FAQ("faq"), Notification("notification")
    }
    enum class AnalyticsChatInteractionType(val value: String) {
        PDF("pdf"), Image("image"), Link("link")
    }
    enum class AnalyticsChatAttachmentErrorType(val value: String) {
        FileOverSize("file_size"), Compression("compression"), UnknownFormat("wrong_format")
    }
}
