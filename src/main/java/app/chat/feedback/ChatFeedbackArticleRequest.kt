/*
 * Serializable payload rating a chat article helpful or not, with a comment and source.
 */
package app.chat.feedback

import kotlinx.serialization.Serializable

@Serializable
internal data class ChatApiFeedbackArticleRequest(
    val communityName: String,
    val source: String = "Android",
    val articleId: String,
    val deviceId: String,
    val helpful: Boolean,
    val feedbackComment: String,
)
