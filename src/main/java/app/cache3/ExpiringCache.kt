/*
 * Caches one value per key in two concurrent maps, one holding the value and one holding the time
 * it was stored. getOrLoad returns the stored value unless the key is missing from either map or
 * its age has reached timeoutMillis; in that case it removes the entry and calls the loader again.
 * values() returns only the entries that have not expired.
 */
package app.cache3

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

// Keeps loaded values and loads them again once they are older than timeoutMillis
class ExpiringCache(private val timeoutMillis: Long) {
    private val timestamps = ConcurrentHashMap<Any, Long>()
    private val values = ConcurrentHashMap<Any, Any?>()

    private fun isMissing(key: Any): Boolean =
        !values.containsKey(key) || !timestamps.containsKey(key)

    private fun isExpired(key: Any): Boolean =
        Calendar.getInstance().timeInMillis - (timestamps[key] ?: 0) >= timeoutMillis

    private fun peek(key: Any) = values[key]

    private fun loadAndStore(key: Any, value: () -> Any?): Any? {
        // The time is recorded before the loader runs, so the age is measured from the start of
        // the load.
        timestamps[key] = Calendar.getInstance().timeInMillis
        values[key] = value.invoke()
        return values[key]
    }

    fun clear() {
        values.clear()
        timestamps.clear()
    }

    fun getOrLoad(key: Any, value: () -> Any?): Any? {
        return when {
            isMissing(key) -> loadAndStore(key, value)
            isExpired(key) -> {
                remove(key)
                loadAndStore(key, value)
            }
            else -> peek(key)
        }
    }

    fun remove(key: Any) {
        values.remove(key)
        timestamps.remove(key)
    }

    fun values(): MutableCollection<Any?> {
        val currentItems = linkedMapOf<Any, Any?>()
        values.entries.forEach {
            // Expired entries are skipped here but left in both maps.
            if (isExpired(it.key)) return@forEach
            currentItems[it.key] = it.value
        }
        return currentItems.values
    }
}
