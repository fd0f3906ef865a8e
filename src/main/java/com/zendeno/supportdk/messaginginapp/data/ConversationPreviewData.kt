/*
 * Holds a conversation's ID, title and unread count, with nullable text and timestamp.
 */
package com.zendeno.supportdk.messaginginapp.data

import java.util.UUID
import org.threeten.bp.Instant

internal data class ConversationPreviewData(
    val conversationId: UUID,
    val title: String,
    val unreadCount: Int,
    val text: String?,
    val timestamp: Instant?
)
