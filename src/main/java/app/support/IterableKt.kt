package app.support

/**
 * Returns the number of distinct elements of this iterable.
 */
fun Iterable<*>.countDistinct(): Int {
    // Zero or one element is always distinct, so no set is built.
    return if (this is Collection && size < 2) {
        size
    } else {
        // A non-collection has unknown size, so a default capacity of 12 is used.
        val collectionSize = (this as? Collection)?.size ?: 12
        val set = HashSet<Any?>(collectionSize)
        // add returns true only for a first occurrence, so counting those gives the distinct
        // count.
        count { set.add(it) }
    }
}

/**
 * Returns `true` if this iterable is empty.
 */
fun Iterable<*>.isEmptyIterable(): Boolean {
    // Collections answer without iterating; other iterables create one iterator and check it.
    return (this as? Collection<*>)?.isEmpty() ?: !iterator().hasNext()
}

/**
 * Returns `true` if this iterable is not empty.
 */
fun Iterable<*>.isNotEmpty(): Boolean {
    return !isEmptyIterable()
}
