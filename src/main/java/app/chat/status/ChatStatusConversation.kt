/*
 * Holds one support conversation's summary: ID, unread count and text fields.
 */
package app.chat.status

import java.util.UUID

data class ChatStatusConversation(
    val conversationId: UUID,
    val unread: Int,
    val title: String,
    val message: String?,
    val timestamp: String?,
)
