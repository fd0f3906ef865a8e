/*
 * Attachment kinds told apart here: PDF documents and images.
 */
package com.zendeno.supportchat.messaginginapp.data

internal enum class AttachmentType {
    PDF,
    Image,
}
