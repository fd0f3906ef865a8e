/*
 * Wraps a response body so that reading it copies the bytes into a mirror sink, and closing it
 * fires a callback once. A body dropped without being closed is logged at finalization, because
 * the callback would then never run.
 */
package com.zendeno.common.network.interceptor

import com.melsanor.apputils.common.io.MirroredSource
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import timber.log.Timber

class MirroredResponseBody(
    private val delegate: ResponseBody,
    mirror: BufferedSink,
    private val callback: () -> Unit,
) : ResponseBody() {

    @Suppress("BlockingMethodInNonBlockingContext")
    private val bufferedSource = MirroredSource(delegate.source(), mirror).buffer()
    private val closed = AtomicBoolean(false)

    override fun close() {
        // ResponseBody.close closes source(), which is the mirrored buffer, and compareAndSet lets
        // only the first close run the callback.
        super.close()
        if (closed.compareAndSet(false, true)) {
            callback()
        }
    }

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun source(): BufferedSource = bufferedSource

    // Reports bodies that are garbage collected without having been closed
    @Suppress("unused") // This method is called by the GC
    protected fun finalize() {
        if (closed.get() == false) {
            Timber.tag("CallLoggingInterceptor").e("OkHttp response body not closed. In order for CallLoggingInterceptor to work the response bodies must be closed.")
        }
    }
}
