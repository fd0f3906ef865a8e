/*
 * Chat status screen state: the notifications banner flag, in-app messaging banners, chat status,
 * conversations, show-all flag and country. Every field defaults to false, an empty list or null.
 */
package com.zendeno.supportdk.chat.status

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.supportdk.chatclient.status.ChatStatus

internal data class ChatStatusState(
    val showAllowNotificationsBanner: Boolean = false,
    val inAppMessagingBanners: List<InAppMessagingData> = listOf(),
    val status: ChatStatus? = null,
    val conversations: List<ChatStatusConversation>? = null,
    val showAllButton: Boolean = false,
    val country: ZendeNoCountry? = null,
)
