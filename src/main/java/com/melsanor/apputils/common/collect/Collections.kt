package com.melsanor.apputils.common.collect

import android.os.Build
import androidx.annotation.RequiresApi
import com.melsanor.apputils.common.util.UnifiedComparator
import java.util.NavigableMap
import java.util.NavigableSet
import java.util.RandomAccess
import java.util.SortedMap
import java.util.SortedSet

/**
 * Returns a thread safe view of this [Collection].
 */
fun <T> Collection<T>.asSynchronized(): Collection<T> = java.util.Collections.synchronizedCollection(this)


/**
 * Returns a thread safe view of this [MutableList].
 */
@JvmName("asSynchronizedMutable")
fun <T> MutableList<T>.asSynchronizedMutable(): MutableList<T> = java.util.Collections.synchronizedList(this)


/**
 * Returns a read-only (unmodifiable) view of this [Set].
 */
fun <T> Set<T>.asUnmodifiable(): Set<T> = java.util.Collections.unmodifiableSet(this)


/**
 * Sorts elements in the [MutableList] in-place according to the sort order
 * of the comparators passed.
 */
fun <T> MutableList<T>.sortWith(comparator1: Comparator<T>, comparator2: Comparator<T>, vararg otherComparators: Comparator<T>) {
    // The comparators are chained: later ones only break ties left by earlier ones.
    this.sortWith(UnifiedComparator(comparator1, comparator2, *otherComparators))
}


/**
 * Returns a read-only copy of the original [Map] but with sorted tree-based keys ([java.util.SortedMap]).
 * The sort is got from the natural sort order of the keys
 * ([https://developer.android.com/reference/java/lang/Comparable.html]).
 * We can't preserve key insertional order because the sort is based on keys ([java.util.SortedMap]).
 *
 * @see toUnmodifiableSortedMap
 */
fun <K : Comparable<K>, V> Map<out K, V>.toUnmodifiableSortedMap(): SortedMap<K, V> {
    // toSortedMap copies first, so later changes to the receiver are not seen. Keys that compare
    // equal collapse to one entry, the later value winning.
    return java.util.Collections.unmodifiableSortedMap(this.toSortedMap())
}


/**
 * Returns a sorted read-only (unmodifiable) copy of the original collection.
 * The sort is got from the natural sort order ([https://developer.android.com/reference/java/lang/Comparable.html]).
 */
fun <T : Comparable<T>> Iterable<T>.toUnmodifiableSortedSet(): SortedSet<T> {
    // Copies into a TreeSet; elements comparing equal under compareTo collapse into one.
    return java.util.Collections.unmodifiableSortedSet(this.toSortedSet())
}


/**
 * Returns a thread safe view of this [List].
 */
fun <T> List<T>.asSynchronized(): List<T> = java.util.Collections.synchronizedList(this)


/**
 * Returns a thread safe view of this [MutableSet].
 */
@JvmName("asSynchronizedMutable")
fun <T> MutableSet<T>.asSynchronizedMutable(): MutableSet<T> = java.util.Collections.synchronizedSet(this)


/**
 * Returns a read-only (unmodifiable) view of this [SortedSet].
 */
fun <T> SortedSet<T>.asUnmodifiable(): SortedSet<T> = java.util.Collections.unmodifiableSortedSet(this)


/**
 * Sorts elements in the [MutableList] in-place according to the sort order
 * of the comparators passed.
 */
fun <T> MutableList<T>.sortWith(comparators: Collection<Comparator<T>>) {
    // Order within the collection sets tie-breaking priority, first element deciding first.
    this.sortWith(UnifiedComparator(comparators))
}


/**
 * Returns a thread safe view of this [Set].
 */
fun <T> Set<T>.asSynchronized(): Set<T> = java.util.Collections.synchronizedSet(this)


/**
 * Returns a thread safe view of this [MutableMap].
 */
@JvmName("asSynchronizedMutable")
fun <K, V> MutableMap<K, V>.asSynchronizedMutable(): MutableMap<K, V> = java.util.Collections.synchronizedMap(this)


/**
 * Returns a read-only (unmodifiable) view of this [List].
 */
fun <T> List<T>.asUnmodifiable(): List<T> = java.util.Collections.unmodifiableList(this)


/**
 * Returns a read-only copy of the original [java.util.Map] but with sorted tree-based keys ([SortedMap])
 * with the given [comparator].
 *
 * Don't preserve key insertion order! The sort is based on keys ([SortedMap]).
 */
fun <K, V> Map<out K, V>.toUnmodifiableSortedMap(comparator: Comparator<K>): SortedMap<K, V> {
    // Keys the comparator considers equal merge into one entry even if equals() differs; the
    // wrapped map keeps comparator for its own lookups.
    return java.util.Collections.unmodifiableSortedMap(this.toSortedMap(comparator))
}


/**
 * Returns a sorted read-only (unmodifiable) copy of the original collection
 * with the given [comparator].
 */
fun <T> Iterable<T>.toUnmodifiableSortedSet(comparator: Comparator<T>): SortedSet<T> {
    // Elements the comparator ranks as equal are kept once, so the result can be smaller than the
    // input.
    return java.util.Collections.unmodifiableSortedSet(this.toSortedSet(comparator))
}


/**
 * Returns a thread safe view of this [SortedSet].
 */
fun <T> SortedSet<T>.asSynchronized(): SortedSet<T> = java.util.Collections.synchronizedSortedSet(this)


/**
 * Returns a read-only (unmodifiable) view of this [Collection].
 */
fun <T> Collection<T>.asUnmodifiable(): Collection<T> = java.util.Collections.unmodifiableCollection(this)


/**
 * Returns a thread safe view of this [java.util.NavigableSet].
 */
@RequiresApi(Build.VERSION_CODES.O)
fun <T> NavigableSet<T>.asSynchronized(): NavigableSet<T> = java.util.Collections.synchronizedNavigableSet(this)


/**
 * Returns a read-only (unmodifiable) view of this [Map].
 */
fun <K, V> Map<K, V>.asUnmodifiable(): Map<K, V> = java.util.Collections.unmodifiableMap(this)


/**
 * Returns a thread safe view of the specified [Map].
 */
fun <K, V> Map<K, V>.asSynchronized(): Map<K, V> = java.util.Collections.synchronizedMap(this)


/**
 * Returns a read-only (unmodifiable) view of this [SortedMap].
 */
fun <K, V> SortedMap<K, V>.asUnmodifiable(): SortedMap<K, V> = java.util.Collections.unmodifiableSortedMap(this)


/**
 * Returns a thread safe view of this [SortedMap].
 */
fun <K, V> SortedMap<K, V>.asSynchronized(): SortedMap<K, V> = java.util.Collections.synchronizedSortedMap(this)


/**
 * Returns a thread safe view of this [java.util.NavigableMap].
 */
@RequiresApi(Build.VERSION_CODES.O)
fun <K, V> NavigableMap<K, V>.asSynchronized(): NavigableMap<K, V> = java.util.Collections.synchronizedNavigableMap(this)

/**
 * Like [all], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.allOptimized(predicate: (T) -> Boolean): Boolean {
    // Both checks are required: RandomAccess alone does not guarantee indexed get. Each access
    // uses size at loop start, so removing elements from inside predicate can throw
    // IndexOutOfBoundsException.
    if (this is RandomAccess && this is List) {
        for (index in 0 until this.size) if (!predicate(this[index])) return false
        return true
    }

    // Empty collections short-circuit to true (vacuous truth) without allocating an iterator; a
    // plain Iterable still pays for one.
    if (this is Collection && isEmpty()) return true
    for (element in this) if (!predicate(element)) return false
    return true
}

/**
 * Like [any], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.anyOptimized(predicate: (T) -> Boolean): Boolean {
    if (this is RandomAccess && this is List) {
        for (index in 0 until this.size) if (predicate(this[index])) return true
        return false
    }

    // Empty collections give false without allocating an iterator.
    if (this is Collection && isEmpty()) return false
    for (element in this) if (predicate(element)) return true
    return false
}

/**
 * Moves all elements of this collection into a new list and clears this collection.
 */
public fun <T> MutableCollection<T>.consumeElements(): List<T> = consumeElementsTo(ArrayList(size))

/**
 * Moves all elements of this collection into [output] and clears this collection.
 * [output] must not be this collection.
 */
public fun <T, C : MutableCollection<in T>> MutableCollection<T>.consumeElementsTo(output: C): C {
    // Passing the receiver as output is rejected: addAll of a collection into itself can throw or
    // loop, and the following clear() would then erase everything that was meant to be kept.
    require(output !== this)
    output.addAll(this)
    // Clearing only after addAll completes means a failing addAll leaves this collection intact. A
    // concurrent insert between the two calls is lost, because clear() removes it without it ever
    // reaching output.
    clear()
    return output
}

/**
 * Returns `true` if any element matches [predicate].
 */
public inline fun <T> Iterable<T>.containsOptimized(predicate: (T) -> Boolean): Boolean {
    // Delegates to the index search so RandomAccess lists also avoid the iterator; -1 means no
    // match, so an empty receiver gives false.
    return indexOfFirstOptimized(predicate) >= 0
}

/**
 * Like [find], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.findOptimized(predicate: (T) -> Boolean): T? {
    if (this is RandomAccess && this is List) {
        for (index in 0 until this.size) {
            val element = this[index]
            if (predicate(element)) return element
        }
        return null
    }

    for (element in this) if (predicate(element)) return element
    return null
}

/**
 * Like [forEach], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.forEachOptimized(action: (T) -> Unit) {
    if (this is RandomAccess && this is List) {
        for (index in 0 until this.size) action(this[index])
    } else {
        for(element in this) action(element)
    }
}

/**
 * Like [forEachIndexed], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.forEachOptimizedIndexed(action: (index: Int, T) -> Unit) {
    if (this is RandomAccess && this is List) {
        for(index in 0 until this.size) action(index, this[index])
    } else {
        // Index counting for non-RandomAccess iterables comes from the standard forEachIndexed,
        // starting at 0 like the indexed branch.
        forEachIndexed(action)
    }
}

/**
 * Like [indexOfFirst], but walks [RandomAccess] lists by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.indexOfFirstOptimized(predicate: (T) -> Boolean): Int {
    if (this is RandomAccess && this is List) {
        for (index in 0 until this.size) if (predicate(this[index])) return index
        return -1
    }

    return indexOfFirst(predicate)
}

/**
 * Like [indexOfLast], but walks [RandomAccess] lists backwards by index instead of creating an iterator.
 */
public inline fun <T> Iterable<T>.indexOfLastOptimized(predicate: (T) -> Boolean): Int {
    if (this is RandomAccess && this is List) {
        // Walks from size - 1 down to 0, so the first hit is the last match; for size 0 the range
        // is empty and -1 is returned.
        for (index in this.size - 1 downTo 0) {
            if (predicate(this[index])) return index
        }
        return -1
    }

    // Non-indexed iterables fall back to the standard forward scan, which must visit every element
    // to find the last match.
    return indexOfLast(predicate)
}

/**
 * toList copies, so the result does not follow later changes to the receiver, unlike
 * asUnmodifiable, which is only a view.
 */
public fun <T> Iterable<T>.toUnmodifiableList(): List<T> =
    java.util.Collections.unmodifiableList(this.toList())

/**
 * Copy taken before wrapping; iteration order follows the source map's order via toMap.
 */
public fun <K, V> Map<out K, V>.toUnmodifiableMap(): Map<K, V> =
    java.util.Collections.unmodifiableMap(this.toMap())

/**
 * Duplicates are dropped by toSet; first-seen order is kept.
 */
public fun <T> Iterable<T>.toUnmodifiableSet(): Set<T> = java.util.Collections.unmodifiableSet(this.toSet())
