/*
 * Renders MessageReceivedLink with the same sample sender, title, URL and avatar setting as
 * ReceivedLinkPreview, callable as ReceivedLinkPreviewSecond().
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ReceivedLinkPreviewSecond {
    @Composable
    operator fun invoke() = MessageReceivedLink(
        Modifier,
        agentName = "Sample Sender",
        title = "Example Website",
        url = "https://www.website.example",
        showAvatar = true,
        null,
    )
}
