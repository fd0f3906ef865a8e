/*
 * Renders MessageSentLink with the same sample title, URL and avatar setting as SentLinkPreview,
 * callable as SentLinkPreviewSecond().
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SentLinkPreviewSecond {
    @Composable
    operator fun invoke() = MessageSentLink(
        Modifier,
        title = "Example Website",
        url = "https://www.website.example",
        showAvatar = true,
        null,
    )

}
