package com.melsanor.apputils.common.util

import kotlin.DeprecationLevel

/**
 * Adapts the given iterables as a single unified iterable.
 */
public fun <T> Iterable<Iterable<T>>.flattenedIterable(): Iterable<T> = Iterable<T> { UnifiedIterator(map { it.iterator() }.iterator()) }

/**
 * Adapts the given iterables as a single unified iterable.
 */
public fun <T> flattenedIterable(vararg iterables: Iterable<T>): Iterable<T> = iterables.asList().flattenedIterable()

/**
 * Adapts the given iterables as a single unified iterable.
 */
@Deprecated(message = "", level = DeprecationLevel.HIDDEN)
public fun List<Iterable<*>>.flattenedIterable(): Iterable<*> = flattenedIterable()

/**
 * Adapts the given iterator as a single unified iterator.
 */
public fun <T> Iterator<Iterable<T>>.flattened(): Iterator<T> = UnifiedIterator(this)

/**
 * Adapts the given iterables as a single unified iterator.
 */
public fun <T> Iterable<Iterable<T>>.flattenedIterator(): Iterator<T> = UnifiedIterator(iterator())

/**
 * Collections answer from their size without creating an iterator; other iterables are probed with
 * one hasNext call, which may start a lazy source.
 */
public fun Iterable<*>.isEmpty(): Boolean = (this as? Collection)?.isEmpty() ?: !iterator().hasNext()

public fun Iterable<*>.isNotEmpty(): Boolean = !isEmpty()

public fun Iterable<*>.countDistinct(): Int = countDistinct { it }

/**
 * Counts elements whose mapped key has not been seen before, so [a, b, a] gives 2.
 */
public inline fun <T, R> Iterable<T>.countDistinct(mapper: (T) -> R): Int {
  // Fewer than two elements can never contain duplicates
  if (this is Collection && size < 2) return size
  // Sized to the collection when known so the set never rehashes; 12 is only an initial guess for
  // iterables of unknown size.
  val set = HashSet<R>((this as? Collection)?.size ?: 12)
  return count { set.add(mapper(it)) }
}

/**
 * Stops at the first match, so the predicate runs only until something passes.
 */
public inline fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean {
  if (this is Collection && isEmpty()) return false
  for (element in this) if (predicate(element)) return true
  return false
}

public inline fun <T, R> Iterable<T>.firstNotNullOrNull(mapper: (T) -> R?): R? {
  for (element in this) {
    val transformed = mapper(element)
    if (transformed != null) return transformed
  }
  return null
}

/**
 * An empty iterable gives NaN, never a division by zero; for values 1, 2 and 6 the result is 3.0.
 */
public inline fun <T> Iterable<T>.averageBy(mapper: (T) -> Number): Double {
  var sum = 0.0
  var count = 0
  for (element in this) {
    sum += mapper(element).toDouble()
    count += 1
  }
  return if (count == 0) {
    Double.NaN
  } else {
    sum / count
  }
}

/**
 * Earlier comparators take priority; later ones only break ties.
 */
public fun <T> Iterable<T>.sortedWith(comparator1: Comparator<T>, comparator2: Comparator<T>, vararg otherComparators: Comparator<T>): List<T> = sortedWith(UnifiedComparator(comparator1, comparator2, *otherComparators))

public fun <T> Iterable<T>.sortedWith(comparators: Collection<Comparator<T>>): List<T> = sortedWith(UnifiedComparator(comparators))
