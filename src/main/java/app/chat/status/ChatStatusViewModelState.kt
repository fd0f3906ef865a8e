package app.chat.status

/**
 * Starts with showAll false, so the limited list loads first and the show-all button can show.
 */
data class ChatStatusViewModelState(
    val conversations: List<ChatStatusConversation>? = null,
    val showAll: Boolean = false,
)
