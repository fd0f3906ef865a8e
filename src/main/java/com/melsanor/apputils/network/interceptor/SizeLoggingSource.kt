package com.melsanor.apputils.network.interceptor

import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * Keeps track of how many bytes have been read
 * from the wrapped source.
 */
class SizeLoggingSource(private val source: Source) : Source {
    /**
     * Running total of bytes read so far. Only this class can change it.
     */
    var readBytes: Long = 0
        private set

    override fun read(sink: Buffer, byteCount: Long): Long =
        source.read(sink, byteCount)
            .also { bytesRead -> // bytesRead is -1 when end-of-stream is reached
                when {
                    // Only counts of zero or more are added, so the -1 end-of-stream marker never
                    // lowers the total.
                    bytesRead >= 0 -> {
                        readBytes += bytesRead
                    }
                }
            }

    override fun close() {
        source.close()
    }

    override fun timeout(): Timeout {
        return source.timeout()
    }
}
