package app.cache2

import okio.Sink
import okio.Source

/**
 * Identifiers map one to one onto stored values; callers own the returned sinks and sources.
 */
interface CacheStore {

    /**
     * Returns a sink of the specified identifier. This is used during cache writing. The caller
     * must flush and close the sink when writing is completed.
     */
    fun sink(id: String): Sink

    /**
     * Returns a source or `null` if the specified identifier is missing. This is used to read from
     * the cache. The caller must close the source when reading is completed.
     */
    fun source(id: String): Source?

    /** Removes all value of the specified identifier. */
    fun remove(id: String)

    /** Removes all value of the specified identifiers. */
    fun removeAll(ids: Collection<String>) = ids.forEach { remove(it) }

    /** Removes all values whose identifiers are not in [ids]. */
    fun removeAllExcept(ids: Set<String>)
}
