/*
 * Chains comparators so each one only breaks ties left by earlier ones; compare returns the first
 * non-zero result, or zero when every comparator finds the pair equal.
 */
package com.melsanor.apputils.common.util

import java.util.Comparator

/**
 * Applies the comparators in order, returning the first non-zero result.
 */
class UnifiedComparator<T>(vararg comparators: Comparator<T>) : Comparator<T> {
    init {
        // An empty array or an empty collection throws IllegalArgumentException here.
        require(comparators.isNotEmpty()) { "At least one comparator must be given" }
    }

    constructor(comparators: Collection<Comparator<T>>) : this(*comparators.toTypedArray())

    private val comparators: Array<out Comparator<T>> = comparators

    override fun compare(lhs: T, rhs: T): Int {
        comparators.forEach {
            val value = it.compare(lhs, rhs)

            if (value != 0) return value
        }

        return 0
    }
}
