package app.chat

import org.threeten.bp.Instant as Timestamp
import java.util.UUID

/**
 * Essential conversation data needed for the conversation list preview.
 */
data class ConversationPreviewData (
    val conversationId: UUID,
    val title: String,
    val unreadCount: Int,
    val text: String?,
    val timestamp: Timestamp?
)
