package com.zendeno.supportdk.messaginginapp.data

import java.util.UUID

/**
 * @param conversationId the ID of the conversation
 * */
internal data class ConversationData(
    val conversationId: UUID,
    val title: String,
    val typingAgentName: String?,
    val isAgentTyping: Boolean,
    val payloads: List<ConversationPayload>
)
