/*
 * Holds one conversation's id, title, agent typing state and its payloads.
 */
package com.zendeno.supportchat.messaginginapp.data

import java.util.UUID

internal data class ConversationData(
    val conversationId: UUID,
    val title: String,
    val typingAgentName: String?,
    val isAgentTyping: Boolean,
    val payloads: List<ConversationPayload>,
)
