package app.chat.conversation

import app.chat.BookingResult

/**
 * Screen state kept by the view model. Unlike SupportChatViewState it has loadingState and
 * selectedAttachmentType, and lacks showLoadingTimeout, isLoading and the notifications banner
 * flag.
 */
internal data class SupportChatViewModelState(
    val loadingState: RequestState = RequestState.Idle,
    val showFailedToStartReason: ErrorSource? = null,
    val title: String = "",
    val typingAgentName: String? = null,
    val agentIsTyping: Boolean = false,
    val messages: List<SealedChatState<BookingResult>> = emptyList(),
    val bottomSheet: SealedChatEvent? = null,
    val attachmentError: SealedChatState<BookingResult>? = null,
    val analyticsData: SupportChatAnalyticsData? = null,
    val messageDraft: MessageDraft = MessageDraft(),
    val selectedAttachmentType: BookingResult? = null,
)
