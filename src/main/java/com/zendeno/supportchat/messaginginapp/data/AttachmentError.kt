/*
 * Attachment failures as singleton exceptions with no message or cause.
 */
package com.zendeno.supportchat.messaginginapp.data

sealed class AttachmentError : Exception() {

    object UnknownFormat : AttachmentError()

    object CompressionFail : AttachmentError()
}
