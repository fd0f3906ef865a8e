/*
 * A closed set of attachment errors, with an oversized file as its one case.
 */
package com.zendeno.supportdk.messaginginapp.ui

internal sealed class AttachmentError {
    internal object FileOverMaxSize : AttachmentError()
}
