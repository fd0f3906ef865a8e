/*
 * Wraps a Source and adds up the byte counts its reads return, ignoring negative results.
 */
package app.cache2

import okio.Buffer
import app.cache2.Source

class ByteCountingSource(private val delegate: Source) : Source by delegate {
    var bytesRead = 0L
        private set

    override fun read(sink: Buffer, byteCount: Long): Long {
        return delegate.read(sink, byteCount).also {
            if (it >= 0) bytesRead += it
        }
    }
}
