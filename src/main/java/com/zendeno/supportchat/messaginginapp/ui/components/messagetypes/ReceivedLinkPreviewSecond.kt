package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Same fixed sample as ReceivedLinkPreview, with identical arguments, rendering a standalone
 * received link bubble.
 */
object ReceivedLinkPreviewSecond {
    @Composable
    operator fun invoke() = MessageReceivedLink(
        Modifier,
        senderName = "Sample Sender",
        linkTitle = "Example Website",
        linkSource = "https://www.website.example",
        groupedWithPrevious = false,
        null,
    )
}
