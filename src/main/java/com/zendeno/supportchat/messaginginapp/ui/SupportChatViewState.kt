/*
 * Holds the immutable UI state of the support chat screen; every field has a default, so the
 * no-argument constructor gives a non-loading screen with no title, messages, sheet, errors or
 * analytics data.
 */
package com.zendeno.supportchat.messaginginapp.ui

import com.zendeno.supportchat.messaginginapp.data.ConversationPayload

internal data class SupportChatViewState(
    val showLoadingTimeout: Boolean = false,
    val showFailedToStartReason: FailedToStartReason? = null,
    val isLoading: Boolean = false,
    val showAllowNotificationsBanner: Boolean = false,
    val title: String = "",
    val typingAgentName: String? = null,
    val agentIsTyping: Boolean = false,
    val messages: List<ConversationPayload> = emptyList(),
    val bottomSheet: BottomSheetViewData? = null,
    val attachmentError: AttachmentError? = null,
    val analyticsData: SupportChatAnalyticsData? = null,

    val messageDraft: MessageDraft = MessageDraft()
)
