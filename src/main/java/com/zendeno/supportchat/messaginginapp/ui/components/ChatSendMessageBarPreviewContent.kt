/*
 * Shows ChatSendMessageBar in the Compose preview with an empty text field and two PDF
 * attachments, so the bar's idle state can be inspected.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.ui.MessageDraft
import java.io.File

@Composable
@Preview
private fun ChatSendMessageBarPreviewContent() {
    // Both attachments point at /dev/null, so no real file content is needed, and every action and
    // draft callback is a no-op, so interacting with the preview changes nothing.
    ChatSendMessageBar(
        draft = MessageDraft(
            text = TextFieldValue(),
            attachments = listOf(
                AttachmentInfo(File("/dev/null"), AttachmentType.PDF),
                AttachmentInfo(File("/dev/null"), AttachmentType.PDF),
            ),
        ),
        isLoading = false,
        actionAttachmentLibrary = {},
        actionAttachmentPicture = {},
        actionAttachmentTakePhoto = {},
        onDraftChange = {},
    )
}
