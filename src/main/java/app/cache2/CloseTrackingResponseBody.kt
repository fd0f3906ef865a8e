/*
 * Wraps a ResponseBody so that its source is a TeeSource over the delegate's source and the mirror
 * sink. That source is buffered once when the object is built, so every source() call returns the
 * same instance. The callback runs on the first close only.
 */
package app.cache2

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import streams.TeeSource
import java.util.concurrent.atomic.AtomicBoolean

class CloseTrackingResponseBody(
    private val delegate: ResponseBody,
    mirror: BufferedSink,
    private val callback: () -> Unit
) : ResponseBody() {

    private val closed = AtomicBoolean(false)

    private val bufferedSource = TeeSource(delegate.source(), mirror).buffer()

    override fun close() {
        // Closes the shared buffered source before the callback runs.
        super.close()
        // compareAndSet lets only the first close, from any thread, run the callback.
        if (closed.compareAndSet(false, true))
            callback()
    }

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    /**
     * Runs at garbage collection and reports a body that was never closed.
     */
    protected fun finalize() {
        if (!closed.get())
            ib0.a_2.a.s("CallLoggingInterceptor").b("OkHttp response body not closed. In order for CallLoggingInterceptor to work the response bodies must be closed.")
    }

    override fun source(): BufferedSource = bufferedSource
}
