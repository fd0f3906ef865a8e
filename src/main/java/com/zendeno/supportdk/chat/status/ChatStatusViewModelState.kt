package com.zendeno.supportdk.chat.status

/**
 * Null conversations means none loaded yet; showAll starts false.
 */
internal data class ChatStatusViewModelState(
    val conversations: List<ChatStatusConversation>? = null,
    val showAll: Boolean = false,
)
