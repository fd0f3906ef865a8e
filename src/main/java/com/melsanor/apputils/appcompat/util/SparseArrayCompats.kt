/*
 * Adds iteration over SparseArrayCompat by index position, walking slots 0 until size() and
 * reading keyAt and valueAt, so entries come in the array's ascending key order.
 */
@file:JvmName("SparseArrayCompats")

package com.melsanor.apputils.appcompat.util

import androidx.collection.SparseArrayCompat

inline fun <T> SparseArrayCompat<T>.forEach(action: (key: Int, value: T) -> Unit) {
    for (i in 0 until size()) {
        action(keyAt(i), valueAt(i))
    }
}

/**
 * @see [SparseArrayCompat.keyAt]
 */
val SparseArrayCompat<*>.keys: Iterable<Int>
    get() = object : Iterable<Int> {
        override fun iterator() = object : Iterator<Int> {
            private var index = 0

            // size() is read again on each check, so adding or removing entries during iteration
            // shifts which positions are visited instead of raising an error.
            override fun hasNext() = index < size()

            override fun next(): Int = keyAt(index++)
        }
    }

/**
 * @see [SparseArrayCompat.valueAt]
 */
val <T> SparseArrayCompat<T>.values: Iterable<T>
    get() = object : Iterable<T> {
        override fun iterator() = object : Iterator<T> {
            private var index = 0

            override fun hasNext() = index < size()

            override fun next(): T = valueAt(index++)
        }
    }
