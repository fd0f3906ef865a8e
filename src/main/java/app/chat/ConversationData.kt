/*
 * Holds one conversation's title, typing-agent state and its chat entries together.
 */
package app.chat

import java.util.UUID

data class ConversationData(
    private val conversationId: UUID,
    val title: String,
    val typingAgentName: String?,
    val isAgentTyping: Boolean,
    val payloads: List<ChatEntry>,
)
