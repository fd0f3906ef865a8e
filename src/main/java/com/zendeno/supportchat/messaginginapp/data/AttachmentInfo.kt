/*
 * Pairs a local file with the attachment kind it holds.
 */
package com.zendeno.supportchat.messaginginapp.data

import java.io.File

internal data class AttachmentInfo(
    val file: File,
    val type: AttachmentType,
)
