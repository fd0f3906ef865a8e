/*
 * Wraps this map in a locking view; iterating it still needs synchronized(map).
 */
package app.util

import java.util.Collections

fun <K, V> MutableMap<K, V>.synchronizedMap(): MutableMap<K, V> =
    Collections.synchronizedMap(this)
