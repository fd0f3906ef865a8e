/*
 * Keeps each call body gzip-compressed in a buffer, held in a synchronized map by call id; sink
 * stores a fresh buffer and returns a compressing writer, and source decompresses a peek of it. A
 * second sink for an id replaces its body.
 */
package com.melsanor.apputils.network.interceptor

import java.util.Collections
import java.util.LinkedHashMap
import okio.Buffer
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.Source

@PublishedApi
internal class InMemoryCallBodyStorage: CallBodyStorage {

    private val entries: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())


    override fun delete(id: String) {
        entries.remove(id)
    }

    override fun deleteAll(ids: Collection<String>) {
        entries.keys.removeAll(ids)
    }

    override fun retainAll(ids: Set<String>) {
        if (ids.isEmpty()) entries.clear()
        else entries.keys.retainAll(ids)
    }

    /**
     * Only a closed sink leaves a complete gzip stream, trailer included, in the stored buffer.
     */
    override fun sink(id: String): Sink = Buffer().also { buffer ->
        entries[id] = buffer
    }.let { buffer ->
        GzipSink(buffer)
    }

    // Peek so the stored body stays readable for later calls.
    override fun source(id: String): Source? = (entries[id] as Buffer?)?.peek()?.let { buffer ->
        GzipSource(buffer)
    }
}
