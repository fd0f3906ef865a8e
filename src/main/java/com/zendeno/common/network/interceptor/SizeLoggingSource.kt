/*
 * Wraps an okio Source and counts the bytes read through it, while timeout and close go straight
 * to the delegate.
 */
package com.zendeno.common.network.interceptor

import okio.Buffer
import okio.Source
import okio.Timeout

class SizeLoggingSource(
    private val delegate: Source,
) : Source {

    var readBytes = 0L
        private set

    override fun read(sink: Buffer, byteCount: Long): Long {
        val length = delegate.read(sink, byteCount)

        // A negative return marks end of stream, so it is not counted.
        if (length >= 0L) {
            readBytes += length
        }

        return length
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()
}
