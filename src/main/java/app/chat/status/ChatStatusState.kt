/*
 * Holds an immutable snapshot of the chat status screen, with banners, availability status,
 * conversations, show-all flag, country and privacy link; every field has a default.
 */
package app.chat.status

import app.core.SupportedCountry
import com.zendeno.supportchat.chatclient.status.ChatStatus
import com.zendeno.inappmessaging.InAppMessagingData

data class ChatStatusState(
    val inAppMessagingBanners: List<InAppMessagingData> = emptyList(),
    val status: ChatStatus? = null,
    val conversations: List<ChatStatusConversation>? = null,
    val showAllButton: Boolean = false,
    val country: SupportedCountry? = null,
    val privacyPolicyUrl: String? = null
)
