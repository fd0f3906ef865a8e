package collection.util

/**
 * LRU cache implementation.
 *
 * This is a thin wrapper around an access-ordered [LinkedHashMap].
 */
public class LruCache<K : Any, V : Any>(
    initialCapacity: Int,
    loadFactor: Float
) {
    /**
     * The final true sets access order, so get moves an entry to the end. Iterating entries runs
     * from least to most recently used.
     */
    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    public operator fun get(key: K): V? = map[key]

    /**
     * This is a live view: removing through it removes the entry from the cache.
     */
    public val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    public val isEmpty: Boolean get() = map.isEmpty()

    public fun put(key: K, value: V): V? = map.put(key, value)

    public fun remove(key: K): V? = map.remove(key)
}
