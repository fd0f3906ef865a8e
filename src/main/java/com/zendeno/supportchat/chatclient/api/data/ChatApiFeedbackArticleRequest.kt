/*
 * Serializable body for a helpful-or-not vote and comment on one article, sent from one device.
 */
package com.zendeno.supportchat.chatclient.api.data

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
