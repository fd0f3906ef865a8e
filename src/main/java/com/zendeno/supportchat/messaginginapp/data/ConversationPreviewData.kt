/*
 * Summary of a conversation: unread count plus optional preview text and timestamp.
 */
package com.zendeno.supportchat.messaginginapp.data

import java.util.UUID
import org.threeten.bp.Instant

internal data class ConversationPreviewData(
    val conversationId: UUID,
    val title: String,
    val unreadCount: Int,
    val text: String?,
    val timestamp: Instant?,
)
