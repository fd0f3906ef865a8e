package com.melsanor.apputils.network.interceptor

import okio.Sink
import okio.Source

/**
 * Storage for call bodies which use an I/O interface.
 */
internal interface CallBodyStorage {
    /**
     * Returns a [Sink] for writing the body identified by [id].
     */
    fun sink(id: String): Sink

    /**
     * Returns a [Source] for reading a previously written body identified by [id].
     */
    fun source(id: String): Source?

    /**
     * Deletes call bodies identified by [id].
     */
    fun delete(id: String)

    /**
     * Deletes call bodies identified by [ids].
     */
    fun deleteAll(ids: Collection<String>) {
        // Deletes one by one; an exception from delete stops the loop and leaves later ids in
        // place.
        ids.forEach { delete(it) }
    }

    /**
     * Keeps only call bodies identified by [ids]. Any other bodies are deleted.
     */
    fun retainAll(ids: Set<String>)
}
