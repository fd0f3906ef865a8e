package com.zendeno.supportchat.chat.status

/**
 * The chat status view model's own state: null conversations means none loaded yet; showAll
 * starts false.
 */
internal data class ChatStatusViewModelState(
    val conversations: List<ChatStatusConversation>? = null,
    val showAll: Boolean = false,
)
