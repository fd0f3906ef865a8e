/*
 * Holds an unsent message as text field state plus chosen attachments, and derives its plain text
 * and emptiness from them.
 */
package com.zendeno.supportchat.messaginginapp.ui

import androidx.compose.ui.text.input.TextFieldValue

import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo

internal data class MessageDraft(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val attachments: List<AttachmentInfo> = emptyList(),
) {
    val text: String
        get() = textFieldValue.text

    /**
     * True only with no attachments and zero-length text, so whitespace-only text counts as not
     * empty.
     */
    val isEmpty: Boolean
        get() = attachments.isEmpty() && text.isEmpty()
}
