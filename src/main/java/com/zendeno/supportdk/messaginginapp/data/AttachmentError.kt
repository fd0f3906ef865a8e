/*
 * Two singleton exception cases: failed attachment compression and unrecognized format.
 */
package com.zendeno.supportdk.messaginginapp.data

internal sealed class AttachmentError : Exception() {
    object CompressionFail : AttachmentError()
    object UnknownFormat : AttachmentError()
}
