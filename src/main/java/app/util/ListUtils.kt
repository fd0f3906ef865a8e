/*
 * Maps each item with the items before and after it: b in [a,b,c] gets [a] and [c].
 */
package app.util

fun <T, R> List<T>.mapWithNeighbors(
    lambda: (item: T, previous: List<T>, next: List<T>) -> R,
): List<R> {
    return mapIndexed { index, item ->
        lambda(
            item,
            take(maxOf(index, 0)),
            takeLast(maxOf(lastIndex - index, 0))
        )
    }
}
