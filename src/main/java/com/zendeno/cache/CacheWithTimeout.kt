/*
 * Caches a value per key for cacheTimeoutMillis and recomputes it lazily through
 * putIfAbsentOrExpired. Two concurrent maps hold the values and their write times. A key counts as
 * present only when both maps have an entry for it.
 */
package com.zendeno.cache

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

class CacheWithTimeout<Key : Any, Value>(
    private val cacheTimeoutMillis: Long
) {
    private val timestamps = ConcurrentHashMap<Key, Long>()
    private val cachedValues = ConcurrentHashMap<Key, Value>()

    private fun isMissing(key: Key) =
        !cachedValues.containsKey(key) || !timestamps.containsKey(key)

    /**
     * A key with no timestamp is measured from 0, so it reads as expired.
     */
    private fun isExpired(key: Key) =
        Calendar.getInstance().timeInMillis - (timestamps[key] ?: 0L) >= cacheTimeoutMillis

    private fun getCachedValue(key: Key) = cachedValues[key]

    // The timestamp is taken before the value is computed
    private fun computeAndStore(key: Key, value: () -> Value): Value? {
        timestamps[key] = Calendar.getInstance().timeInMillis
        cachedValues[key] = value()
        return cachedValues[key]
    }

    fun putIfAbsentOrExpired(
        key: Key,
        value: () -> Value
    ) = when {
        // Example with a 1000 ms timeout: a value stored at t=5000 is returned unchanged up to
        // t=5999 and recomputed at t=6000.
        isMissing(key) -> computeAndStore(key, value)
        isExpired(key) -> {
            remove(key)
            computeAndStore(key, value)
        }

        else -> getCachedValue(key)
    }

    fun remove(key: Key) {
        cachedValues.remove(key)
        timestamps.remove(key)
    }

    fun clear() {
        cachedValues.clear()
        timestamps.clear()
    }

    /**
     * Returns the map's live key view, which still includes expired keys.
     */
    fun keys() = cachedValues.keys

    /**
     * Unlike keys, this leaves out entries whose timeout has elapsed. filterKeys builds a new map,
     * so the result is a snapshot.
     */
    fun values() = cachedValues
        .filterKeys { !isExpired(it) }
        .values
}
