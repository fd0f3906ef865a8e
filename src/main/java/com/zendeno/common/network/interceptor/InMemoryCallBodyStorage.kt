/*
 * Keeps each call body gzip-compressed in a memory buffer keyed by id. sink compresses into a
 * fresh buffer that replaces any earlier one, and source decompresses from that buffer.
 */
package com.zendeno.common.network.interceptor

import java.util.Collections
import okio.Buffer
import okio.Sink
import okio.Source
import okio.gzip

class InMemoryCallBodyStorage : CallBodyStorage {
    private val buffers: MutableMap<String, Buffer> =
        Collections.synchronizedMap(LinkedHashMap())

    override fun sink(id: String): Sink {
        val buffer = Buffer()
        buffers[id] = buffer
        return (buffer as Sink).gzip()
    }

    /**
     * peek leaves the stored bytes unconsumed, so a body can be read any number of times.
     */
    override fun source(id: String): Source? = buffers[id]?.peek()?.gzip()

    override fun retainAll(ids: Set<String>) {
        // An empty set removes every body.
        if (ids.isEmpty()) {
            buffers.clear()
        } else {
            buffers.keys.retainAll(ids)
        }
    }

    override fun delete(id: String) {
        buffers.remove(id)
    }

    override fun deleteAll(ids: Collection<String>) {
        buffers.keys.removeAll(ids)
    }
}
