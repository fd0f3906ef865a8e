/*
 * Groups chat status data in an immutable data class that can be updated with copy; every field
 * defaults to empty, false or null.
 */
package com.zendeno.supportchat.chat.status

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.supportchat.chatclient.status.ChatStatus

/**
 * A null conversations list stays distinct from an empty list, while banners default to empty
 * instead.
 */
data class ChatStatusState(
    val inAppMessagingBanners: List<InAppMessagingData> = emptyList(),
    val status: ChatStatus? = null,
    val conversations: List<ChatStatusConversation>? = null,
    val showAllButton: Boolean = false,
    val country: ZendeNoCountry? = null,
    val privacyPolicyUrl: String? = null,
)
