/*
 * Iterates several sources in sequence as one iterator, taking each inner iterator from the outer
 * one only when needed. Both hasNext and next first skip sources with no remaining elements, so
 * empty ones anywhere are passed over; a null current source ends iteration.
 */
package com.melsanor.apputils.common.util

import com.melsanor.apputils.common.collect.nextOrNull

class UnifiedIterator<T>(private val iterators: Iterator<Iterator<T>>) : Iterator<T> {
    private var currentIterator: Iterator<T>? = iterators.nextOrNull()

    constructor(vararg iterables: Iterable<T>) : this(iterables.map(Iterable<T>::iterator).iterator())

    constructor(vararg iterators: Iterator<T>) : this(iterators.iterator())

    constructor() : this(emptyList<Iterator<T>>().iterator())

    /**
     * No-op if [currentIterator] is null or has more elements.
     * Sets [currentIterator] to the next one, possibly null, if current iterator exists but is exhausted.
     */
    private fun skipExhaustedIterators() {
        // Loops because several inner iterators in a row may be empty, e.g. sources [], [], [1]
        // reach 1 after two skips.
        while (currentIterator?.run { !hasNext() } == true) {
            currentIterator = iterators.nextOrNull()
        }
    }

    @Deprecated(
            message = "This method will be made private in a future release",
            level = DeprecationLevel.ERROR)
    fun findNextIterator() = skipExhaustedIterators()

    override fun hasNext(): Boolean {
        skipExhaustedIterators()
        return currentIterator?.hasNext() ?: false
    }

    override fun next(): T {
        skipExhaustedIterators()
        val iterator = currentIterator ?: throw NoSuchElementException()
        return iterator.next()
    }
}

/**
 * Turns each iterable into its iterator only when the outer iterator advances to it.
 */
fun <T> UnifiedIterator(iterables: Iterator<Iterable<T>>) = UnifiedIterator<T>(object : Iterator<Iterator<T>> {
    override fun hasNext() = iterables.hasNext()
    override fun next() = iterables.next().iterator()
})
