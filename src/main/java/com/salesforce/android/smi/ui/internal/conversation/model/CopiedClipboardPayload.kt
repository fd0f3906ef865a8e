/*
 * What was copied to the clipboard: plain text, an image file, or the URL of a preview.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

import java.io.File

internal sealed class CopiedClipboardPayload {
    class Text(val text: String) : CopiedClipboardPayload()
    class Image(val file: File) : CopiedClipboardPayload()
    class UrlPreview(val url: String) : CopiedClipboardPayload()
}
