/*
 * Serializable body rating one chat session helpful or not, with a comment but no device ID.
 */
package com.zendeno.supportchat.chatclient.api.data

import kotlinx.serialization.Serializable

@Serializable
internal data class ChatApiFeedbackChatRequest(
    val communityName: String,
    val source: String = "Android",
    val sessionId: String,
    val helpful: Boolean,
    val feedbackComment: String,
)
