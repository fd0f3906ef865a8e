/*
 * Duplicates a byte stream by copying each write into mirror and flushing it before passing the
 * same bytes to the delegate. copyTo leaves source unconsumed, so the delegate still receives
 * them.
 */
package app.cache2

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

/** Forwards everything to the delegate and also copies it into [mirror]. */
class TeeSink(
    delegate: Sink,
    private val mirror: BufferedSink
) : ForwardingSink(delegate) {

    override fun write(source: Buffer, byteCount: Long) {
        source.copyTo(mirror.buffer, 0L, byteCount)
        mirror.flush()
        super.write(source, byteCount)
    }

    override fun close() {
        super.close()
        mirror.close()
    }

    override fun flush() {
        super.flush()
        mirror.flush()
    }
}
