/*
 * Keeps T values in an untyped SparseArray keyed by Int; get casts back unchecked, and absent keys
 * yield null.
 */
package app.sparse

import android.util.SparseArray

class ObjectSparseArray<T : Any?> private constructor(private val values: SparseArray<Any?>) {
    constructor(capacity: Int = 10) : this(values = SparseArray(capacity))

    fun get(i: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return values[i] as T
    }

    fun put(i: Int, t: T?) = values.put(i, t)
}
