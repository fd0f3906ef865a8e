/*
 * Keeps Compose content lambdas as fields of nested objects, so each lambda is created once when
 * its object is first used and the same instance is returned on every access. SupportChatKt holds
 * two such lambdas: a tinted info icon, and a SupportChat render fed with sample state and
 * callbacks that do nothing.
 */
package com.zendeno.supportdk.messaginginapp.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors

internal object ComposableSingletons {
    /**
     * Groups the lambdas used with SupportChat. The preview one passes previewPayloads, an empty
     * MessageDraft and showChatMenu set to true.
     */
    object SupportChatKt {
        /**
         * An info icon sized to its content, with 16dp of start padding. The tint reads
         * LocalColors.current when composed, so it follows whatever colors the surrounding
         * composition provides.
         */
        internal val lambda1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.wrapContentSize().padding(start = 16.dp),
                tint = LocalColors.current.contentBright
            )
        }

        // Preview content: sample state with no-op callbacks.
        internal val lambda2: @Composable () -> Unit = {
            SupportChat(
                supportChatViewState = SupportDkChatViewState(
                    showNetworkError = false,
                    userId = null,
                    conversationInProgress = false,
                    isConversationClosed = false,
                    category = "Chat topic here",
                    selectedMessageRating = null,
                    showChatMenu = true,
                    conversationPayloads = previewPayloads,
                    conversationId = null,
                    imageLongClickedData = null,
                    webLinkLongClickedData = null,
                    messageDraft = MessageDraft()
                ),
                onShowShareAttachmentSheet = {},
                onSendFailedMessage = {},
                onMenuItemClick = {},
                onAttachmentItemClick = {},
                onStartNewConversation = {},
                onCloseConversation = {},
                onMarkdownLinkClicked = {},
                onLongClickImage = {},
                onLongClickWebLink = {},
                onCopyPayloadValue = {},
                onWebShareLink = {},
                onRateMessage = {},
                onDismissLongPressDialog = {},
                onExecuteWebImageDownload = {},
                onExecuteWebImageShare = {},
                onDraftChanged = {}
            )
        }
    }
}
