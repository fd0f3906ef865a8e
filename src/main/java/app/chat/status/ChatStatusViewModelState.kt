package app.chat.status

/**
 * Starts with showAll true, so the full list loads first and the show-all button stays hidden.
 */
data class ChatStatusViewModelState(
    val conversations: List<ChatStatusConversation>? = null,
    val showAll: Boolean = true,
)
