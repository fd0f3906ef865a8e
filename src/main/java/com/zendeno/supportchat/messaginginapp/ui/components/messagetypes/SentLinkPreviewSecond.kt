package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Same arguments as SentLinkPreview, rendering one ungrouped sent link bubble.
 */
object SentLinkPreviewSecond {
    @Composable
    operator fun invoke() = MessageSentLink(
        Modifier,
        linkTitle = "Example Website",
        linkSource = "https://www.website.example",
        groupedWithPrevious = false,
        null,
    )

}
