/*
 * Pairs an attachment file with its kind, PDF or image.
 */
package com.zendeno.supportdk.messaginginapp.data

import java.io.File

internal data class AttachmentInfo(
    val file: File,
    val type: AttachmentType
)
