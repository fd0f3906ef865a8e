package com.zendeno.common.network.interceptor

import java.io.IOException
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

/**
 * [Sink] which copies the bytes written to the underlying sink to a [BufferedSink].
 */
class CopyingSink(
    delegate: Sink,
    private val mirror: BufferedSink
) : ForwardingSink(delegate) {

    @Throws(IOException::class)
    override fun close() {
        // The delegate closes first; if it throws, the mirror is never closed.
        super.close()
        mirror.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        // The delegate flushes before the mirror.
        super.flush()
        mirror.flush()
    }

    override fun write(source: Buffer, byteCount: Long) {
        // copyTo leaves the source untouched, so the delegate still receives the bytes
        source.copyTo(mirror.buffer, 0, byteCount)
        // Ensure the mirror emits the complete segments
        mirror.emitCompleteSegments()
        // The delegate takes the bytes only after they are copied, because write consumes the
        // source.
        super.write(source, byteCount)
    }
}
