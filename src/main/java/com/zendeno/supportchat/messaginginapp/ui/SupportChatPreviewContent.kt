/*
 * Renders SupportChat with fixed sample state for previews, built from a sample topic string,
 * previewMessages and an empty draft.
 */
package com.zendeno.supportchat.messaginginapp.ui

import androidx.compose.runtime.Composable

object SupportChatPreviewContent {
    @Composable
    operator fun invoke() {
        val previewMessages = previewMessages
        // A default draft has empty text and no attachments, so its isEmpty is true.
        val draft = MessageDraft()
        // The state is passed positionally, so argument order must match the constructor, and all
        // sixteen callbacks are empty lambdas that ignore user actions.
        SupportChat(
            SupportChatViewState(
                false,
                null,
                false,
                false,
                "Chat topic here",
                null,
                true,
                previewMessages,
                null,
                null,
                null,
                draft,
            ),
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
        )
    }
}
