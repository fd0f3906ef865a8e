/*
 * Holds unsent chat input as text field state plus picked attachments. The defaults give a blank
 * draft.
 */
package com.zendeno.supportdk.messaginginapp.ui

import androidx.compose.ui.text.input.TextFieldValue
import com.zendeno.supportdk.messaginginapp.data.AttachmentInfo

internal data class MessageDraft(
    val textFieldValue: TextFieldValue = TextFieldValue(),
    val attachments: List<AttachmentInfo> = emptyList(),
) {
    val text: String
        get() = textFieldValue.text

    /**
     * An attachment with no text still counts as content, so this returns true only when both
     * parts are empty.
     */
    fun isEmpty(): Boolean {
        return attachments.isEmpty() && text.isEmpty()
    }
}
