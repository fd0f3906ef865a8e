/*
 * Renders the DK support chat tab by converting this package's ChatStatusState into supportchat's
 * state types. Drawing and all callbacks are handed to supportchat's ChatStatus, with an optional
 * notifications banner stacked above it.
 */
package com.zendeno.supportdk.chat.status

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zendeno.data.InAppMessageId
import com.zendeno.supportchat.chat.status.ChatStatus as SupportChatStatus
import com.zendeno.supportchat.chat.status.ChatStatusConversation as SupportChatStatusConversation
import com.zendeno.supportchat.chat.status.ChatStatusState as SupportChatStatusState
import com.zendeno.supportchat.chatclient.status.ChatStatus as SupportChatStatusValue
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsBanner
import java.util.UUID

/**
 * The chat tab of the DK support overview: the allow-notifications banner while the state asks for
 * it, above supportchat's chat status drawn from this package's state.
 */
@Composable
internal fun ChatStatus(
    state: ChatStatusState,
    onOpenChatClicked: () -> Unit,
    onConversationClicked: (conversationId: UUID, conversationTitle: String) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onShowAllClicked: () -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onInAppMessageDismissed: (inAppMessageId: InAppMessageId) -> Unit,
) {
    Column {
        // The banner is composed only while the state flag is set, and its two buttons go straight
        // to the enable and dismiss callbacks.
        if (state.showAllowNotificationsBanner) {
            AllowNotificationsBanner(onEnableNotificationsClicked, onDismissEnableNotificationsBannerClicked)
        }
        // The status enum is mapped by name with valueOf, which throws if a DK status has no
        // supportchat value of the same name; a null status or a null conversation list stays null
        // rather than becoming a default.
        SupportChatStatus(
            state = SupportChatStatusState(
                inAppMessagingBanners = state.inAppMessagingBanners,
                status = state.status?.let { SupportChatStatusValue.valueOf(it.name) },
                conversations = state.conversations?.map {
                    // Fields are passed by position, so their order has to match the supportchat
                    // constructor.
                    SupportChatStatusConversation(it.conversationId, it.unread, it.title, it.message, it.timestamp)
                },
                showAllButton = state.showAllButton,
                country = state.country,
            ),
            onOpenChatClicked = onOpenChatClicked,
            onConversationClicked = onConversationClicked,
            onCreateAccountClicked = onCreateAccountClicked,
            onLoginClicked = onLoginClicked,
            onShowAllClicked = onShowAllClicked,
            onInAppMessageDismissed = onInAppMessageDismissed,
        )
    }
}
