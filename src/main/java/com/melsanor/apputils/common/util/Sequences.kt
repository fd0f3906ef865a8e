package com.melsanor.apputils.common.util

import kotlin.sequences.Sequence

/**
 * Counts the distinct elements in this [Sequence], as determined by [equals].
 */
fun Sequence<*>.countDistinct(): Int =
        countDistinct { it }

/**
 * Counts the elements of this [Sequence] that map to distinct results of the [mapper] function,
 * compared using [equals].
 */
fun <T, R> Sequence<T>.countDistinct(mapper: (T) -> R): Int =
        distinctBy(mapper).count()

/**
 * Wraps this [Sequence] in an [Iterable].
 */
fun <T> Sequence<T>.asIterable(): Iterable<T> = object : Iterable<T> {
    // Each call to iterator starts a new pass over the sequence, so a sequence that can be
    // iterated only once fails on the second loop.
    override fun iterator(): Iterator<T> = this@asIterable.iterator()
}

/**
 * Maps the elements of this [Sequence] into more [Iterable]s and flattens them into a new
 * [Sequence].
 */
fun <T, R> Sequence<T>.flatMapIterable(transform: (T) -> Iterable<R>): Sequence<R> =
        flatMap { transform(it).asSequence() }

/**
 * Maps the elements of this [Sequence] into more [Iterator]s and flattens them into a new
 * [Sequence].
 */
fun <T, R> Sequence<T>.flatMapIterator(transform: (T) -> Iterator<R>): Sequence<R> =
        flatMap { transform(it).asSequence() }
