/*
 * Sealed hierarchy of attachment errors whose only case is an oversized file.
 */
package com.zendeno.supportchat.messaginginapp.ui

sealed class AttachmentError {
    object FileOverMaxSize : AttachmentError()
}
