package com.melsanor.apputils.network.interceptor

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

/**
 * Sink which wraps the [delegate] sink and copies everything written to it into the [mirror].
 */
internal class CopyingSink(
    delegate: Sink,
    private val mirror: BufferedSink
) : ForwardingSink(delegate) {

    /**
     * The delegate is closed first; if that throws, the mirror stays open.
     */
    override fun close() {
        super.close()
        mirror.close()
    }

    override fun flush() {
        super.flush()
        mirror.flush()
    }

    override fun write(source: Buffer, byteCount: Long) {
        // The bytes are copied before delegating, because the delegate consumes them from source;
        // copying afterwards would find the buffer already drained.
        source.copyTo(mirror.buffer, 0, byteCount)
        mirror.emitCompleteSegments()
        super.write(source, byteCount)
    }
}
