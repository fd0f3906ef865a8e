package com.zendeno.supportchat.messaginginapp.ui

import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload

/**
 * Whether the conversation is still starting, has shown its first data, or gave up waiting for
 * it.
 */
internal enum class LoadState {
    Loading,
    Done,
    Timeout,
}

/**
 * What the chat view model knows, before it is combined with the banner preference into the
 * view state. [messages] are newest first, as the chat list shows them.
 */
internal data class SupportChatUiState(
    val loadState: LoadState = LoadState.Loading,
    val failedReason: FailedToStartReason? = null,
    val title: String = "",
    val typingAgentName: String? = null,
    val isAgentTyping: Boolean = false,
    val messages: List<ConversationPayload> = emptyList(),
    val bottomSheet: BottomSheetViewData? = null,
    val attachmentError: AttachmentError? = null,
    val analyticsData: SupportChatAnalyticsData? = null,
    val messageDraft: MessageDraft = MessageDraft(),
    val attachmentType: AttachmentType? = null,
)
