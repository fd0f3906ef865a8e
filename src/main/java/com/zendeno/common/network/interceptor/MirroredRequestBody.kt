/*
 * Wraps a request body so every byte the delegate writes also goes to storage under the call id.
 * Length, type, duplex and one-shot flags come from the delegate unchanged.
 */
package com.zendeno.common.network.interceptor

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer

class MirroredRequestBody(
    private val delegate: RequestBody,
    private val id: String,
    private val storage: CallBodyStorage,
) : RequestBody() {
    override fun contentLength(): Long = delegate.contentLength()
    override fun contentType(): MediaType? = delegate.contentType()
    override fun isDuplex(): Boolean = delegate.isDuplex()
    override fun isOneShot(): Boolean = delegate.isOneShot()

    override fun writeTo(sink: BufferedSink) {
        // use closes the outer buffer after writing, which flushes its last bytes through the
        // copying sink.
        sink
            .let { CopyingSink(it, storage.sink(id).buffer()) }
            .buffer()
            .use(delegate::writeTo)
    }
}
