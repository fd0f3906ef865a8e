/*
 * Small iterator helpers: factories for empty, single-element and vararg-backed iterators and
 * iterables, a lazy map, and a null-returning next.
 */
@file:JvmName("Iterators")

package com.melsanor.apputils.common.collect

import java.util.Collections
import java.util.NoSuchElementException

fun <E> emptyIterator(): Iterator<E> = Collections.emptyIterator<E>()

fun <E> iterableOf(vararg elements: E): Iterable<E> =
        object : Iterable<E> {
            // Each call returns a fresh iterator over the same array, so the iterable can be
            // traversed repeatedly.
            override fun iterator(): Iterator<E> = elements.iterator()
        }

@JvmName("forArray")
fun <E> iterator(vararg elements: E): Iterator<E> = elements.iterator()

fun <T, R> Iterator<T>.map(
        mapper: (T) -> R
): Iterator<R> {
    val source = this
    return object : Iterator<R> {
        override fun hasNext(): Boolean = source.hasNext()
        /**
         * Mapping is lazy, and mapper runs once for each element actually taken.
         */
        override fun next(): R = mapper(source.next())
    }
}

/**
 * Returns null both when exhausted and when the next element is itself null, so callers cannot
 * tell these apart.
 */
fun <T> Iterator<T>.nextOrNull(): T? = if (hasNext()) next() else null

fun <E> singletonIterator(value: E): Iterator<E> =
        object : Iterator<E> {
            private var pending: Boolean = true

            override fun hasNext(): Boolean = pending

            override fun next(): E {
                if (!pending) throw NoSuchElementException()
                pending = false
                return value
            }
        }
