/*
 * Keyed store of call bodies as okio streams, with single, bulk and keep-only-these deletion.
 */
package com.zendeno.common.network.interceptor

import okio.Sink
import okio.Source

interface CallBodyStorage {

    fun source(id: String): Source?

    fun sink(id: String): Sink

    fun delete(id: String)

    fun deleteAll(ids: Collection<String>): Unit =
        ids.forEach { delete(it) }

    fun retainAll(ids: Set<String>)
}
