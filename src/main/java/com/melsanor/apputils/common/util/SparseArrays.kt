package com.melsanor.apputils.common.util

import android.util.SparseArray
import androidx.collection.SparseArrayCompat
import androidx.core.util.keyIterator
import androidx.core.util.valueIterator
import kotlin.DeprecationLevel.ERROR

/**
 * Indices run from 0 to size minus one, and SparseArray keeps keys in ascending order, so keys are
 * visited in ascending order.
 */
fun SparseArray<*>.forEachKey(action: (Int) -> Unit) {
    for (index in 0 until size()) {
        action(keyAt(index))
    }
}

fun <T> SparseArray<T>.forEachValue(action: (T) -> Unit) {
    for (index in 0 until size()) {
        action(valueAt(index))
    }
}

/**
 * An index range is used because size is a method here, so no indices property is available.
 */
@Suppress("ReplaceManualRangeWithIndicesCalls")
fun SparseArrayCompat<*>.forEachKey(action: (Int) -> Unit) {
    for (index in 0 until size()) {
        action(keyAt(index))
    }
}

@Suppress("ReplaceManualRangeWithIndicesCalls")
fun <T> SparseArrayCompat<T>.forEachValue(action: (T) -> Unit) {
    for (index in 0 until size()) {
        action(valueAt(index))
    }
}

@Deprecated(
        message = "Use android-ktx",
        replaceWith = ReplaceWith("forEach(block)", "androidx.core.util.forEach"),
        level = ERROR)
/**
 * Left inline so existing callers still compile against it, while the ERROR level pushes them to
 * the androidx.core forEach.
 */
inline fun <T> SparseArray<T>.forEach(block: (key: Int, value: T) -> Unit) {
    for (index in 0 until size()) {
        block(keyAt(index), valueAt(index))
    }
}

/**
 * Returns null both when the key is absent and when it maps to null; remove on a missing key has
 * no effect.
 */
fun <T> SparseArray<T>.getAndRemove(key: Int): T? {
    val value = get(key)
    remove(key)
    return value
}

/**
 * Extension property of [SparseArray] that allows iterating over the
 * [keys][SparseArray.keyIterator]. This makes handling with `for` loops easier.
 * @see values
 */
inline val SparseArray<*>.keys: Iterable<Int>
    get() = object : Iterable<Int> {
        // Each iteration takes a fresh keyIterator, so the same Iterable can be looped over more
        // than once.
        override fun iterator(): Iterator<Int> = keyIterator()
    }

/**
 * Extension property of [SparseArray] that allows iterating over the
 * [values][SparseArray.valueIterator]. This makes handling with `for` loops easier.
 * @see keys
 */
inline val <T> SparseArray<T>.values: Iterable<T>
    get() = object : Iterable<T> {
        override fun iterator(): Iterator<T> = valueIterator()
    }
