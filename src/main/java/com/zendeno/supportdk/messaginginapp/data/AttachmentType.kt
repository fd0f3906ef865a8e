/*
 * Enumerates the two attachment kinds: PDF documents and images.
 */
package com.zendeno.supportdk.messaginginapp.data

internal enum class AttachmentType {
    PDF,
    Image
}
