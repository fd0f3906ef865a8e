/*
 * Skips bytes by reading them into a scratch buffer and discarding them, returning how many were
 * consumed. The loop stops at end of stream or after any short read, so the result can be less
 * than byteCount even when more data would follow.
 */
package com.melsanor.apputils.common.io

import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicReference

// Scratch buffer reused between calls; taken out while in use so concurrent callers allocate their own
private val cachedBuffer = AtomicReference<ByteArray?>(null)

@Throws(IOException::class)
fun InputStream.skipByReading(byteCount: Long): Long {
    var buffer = cachedBuffer.getAndSet(null)
    if (buffer == null) {
        buffer = ByteArray(4096)
    }

    var totalSkipped = 0L
    while (totalSkipped < byteCount) {
        // Example: a byteCount of 10000 reads 4096, then 4096, then 1808 bytes.
        val bytesToRead = (byteCount - totalSkipped).coerceAtMost(buffer.size.toLong()).toInt()
        val bytesRead = read(buffer, 0, bytesToRead)
        if (bytesRead == -1) {
            break
        }
        totalSkipped += bytesRead
        if (bytesRead < bytesToRead) {
            break
        }
    }
    // The buffer goes back to the cache so the next call can reuse it.
    cachedBuffer.set(buffer)
    return totalSkipped
}
