package com.melsanor.apputils.datastore

import androidx.collection.SparseArrayCompat

/**
 * Returns the element at [index], or computes it with [defaultValue], stores it there and returns
 * it when the slot holds null. The list must already have a slot at [index].
 */
internal inline fun <T : Any> MutableList<T?>.getOrPut(index: Int, defaultValue: () -> T): T =
    this[index] ?: defaultValue().also { this[index] = it }

/**
 * Returns the value for [key], or puts the value computed by [defaultValue] under [key] and
 * returns it when there is none.
 */
internal inline fun <T : Any> SparseArrayCompat<T>.getOrPut(key: Int, defaultValue: () -> T): T =
    get(key) ?: defaultValue().also { put(key, it) }
