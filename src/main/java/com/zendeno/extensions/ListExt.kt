package com.zendeno.extensions

/**
 * Provides a [List] that is the original list, only mapped
 * Every element of the list is mapped with a mapping lambda (i.e. [T] => [T])
 * The mapping lambda is also provided with the element [T] itself,
 * as well as with the head [List]<T> and the tail [List]<T> of the original [List]<T>
 *
 * Following the logic of the index, the head is everything *prior* to the current element,
 * and the tail is everything *after* the current element.
 *
 * The lambda format following the notation (t1, t2, t3) has
 * * t1 => t : the element [List]<T>[i]
 * * t2 => h : the head [List]<T>[0 : i - 1]
 * * t3 => t : the tail [List]<T>[i + 1 : end]
 */
fun <T> List<T>.mapWithHeadAndTail(lambda: (T, List<T>, List<T>) -> T): List<T> = mapIndexed { index, element ->
    lambda(element, take(maxOf(index, 0)), takeLast(maxOf(lastIndex - index, 0)))
}
