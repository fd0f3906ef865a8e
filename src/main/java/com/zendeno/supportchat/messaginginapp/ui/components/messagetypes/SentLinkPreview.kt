/*
 * Renders MessageSentLink with a fixed sample title and URL, with the avatar shown. invoke makes
 * SentLinkPreview() callable like a composable.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SentLinkPreview {
    @Composable
    operator fun invoke() = MessageSentLink(
        Modifier,
        title = "Example Website",
        url = "https://www.website.example",
        showAvatar = true,
        null,
    )

}
