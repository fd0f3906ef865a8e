/*
 * Holds what the support chat screen renders: loading and failure flags, the notifications banner
 * flag, title, typing indicator, messages, bottom sheet, attachment error, analytics data and the
 * message draft.
 */
package app.chat.conversation

import app.chat.BookingResult

/**
 * With every default, this is the empty starting screen.
 */
data class SupportChatViewState(
    val showLoadingTimeout: Boolean = false,
    val showFailedToStartReason: ErrorSource? = null,
    val isLoading: Boolean = false,
    val showAllowNotificationsBanner: Boolean = false,
    val title: String = "",
    val typingAgentName: String? = null,
    val agentIsTyping: Boolean = false,
    val messages: List<SealedChatState<BookingResult>> = emptyList(),
    val bottomSheet: SealedChatEvent? = null,
    val attachmentError: SealedChatState<BookingResult>? = null,
    val analyticsData: SupportChatAnalyticsData? = null,
    val messageDraft: MessageDraft = MessageDraft(),
)
