/*
 * Every field has a default, so a fresh instance is an idle, empty chat with no title, messages,
 * sheet, error or analytics data.
 */
package com.zendeno.supportdk.messaginginapp.ui

import com.zendeno.supportdk.messaginginapp.data.ConversationPayload

/**
 * Loading, timeout and failure reason are independent fields, so nothing here stops more than one
 * being set at once.
 */
internal data class SupportDkChatViewState(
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
    val analyticsData: com.zendeno.supportdk.messaginginapp.ui.SupportDkChatAnalyticsData? = null,
    val messageDraft: MessageDraft = MessageDraft(),
)
