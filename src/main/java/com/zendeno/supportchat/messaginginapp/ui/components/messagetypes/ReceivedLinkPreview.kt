/*
 * Renders MessageReceivedLink with a fixed sample sender, title and URL, with the avatar shown, as
 * a no-argument composable.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * invoke lets callers write ReceivedLinkPreview().
 */
object ReceivedLinkPreview {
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
