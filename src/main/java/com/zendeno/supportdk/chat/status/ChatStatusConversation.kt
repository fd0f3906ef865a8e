/*
 * Holds a conversation's id, unread count and title, plus an optional message and a display-ready
 * timestamp.
 */
package com.zendeno.supportdk.chat.status

import java.util.UUID

internal data class ChatStatusConversation(
    val conversationId: UUID,
    val unread: Int,
    val title: String,
    val message: String?,
    val timestamp: String?,
)
