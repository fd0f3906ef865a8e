/*
 * Copies every byte a caller reads from the delegate into a second sink, wrapping that sink in a
 * buffer unless it already is one. When the caller closes this source, the rest of the delegate is
 * drained into the sink before both are closed. The closed flag ensures the sink is closed only
 * once.
 */
package com.melsanor.apputils.common.io

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSource
import okio.Sink
import okio.Source
import okio.buffer

/** A source that copies everything read from [delegate] into [sink]. */
class MirroredSource(
    delegate: Source,
    sink: Sink,
) : ForwardingSource(delegate) {
    private val closed = AtomicBoolean(false)
    private val bufferedSink = sink as? BufferedSink ?: sink.buffer()

    private fun closeSink() {
        if (closed.compareAndSet(false, true)) {
            bufferedSink.closeSilently()
        }
    }

    override fun close() {
        try {
            if (closed.compareAndSet(false, true)) {
                try {
                    bufferedSink.writeAll(delegate)
                } finally {
                    bufferedSink.closeSilently()
                }
            }
        } finally {
            delegate.close()
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = try {
            delegate.read(sink, byteCount)
        } catch (e: IOException) {
            closeSink()
            throw e
        }
        if (bytesRead == -1L) {
            closeSink()
            return -1L
        }
        // delegate.read appends to the end of sink, so the new bytes start at offset size minus
        // bytesRead; for example, 100 buffered bytes after a read of 30 are copied from offset 70.
        sink.copyTo(bufferedSink.buffer, sink.size - bytesRead, bytesRead)
        bufferedSink.emitCompleteSegments()
        return bytesRead
    }
}
