/*
 * Summary of one conversation, keyed by UUID; message and timestamp are nullable.
 */
package com.zendeno.supportchat.chat.status

import java.util.UUID

data class ChatStatusConversation(
    val conversationId: UUID,
    val unread: Int,
    val title: String,
    val message: String?,
    val timestamp: String?,
)
