/*
 * Generic helpers that apply a single-item mapper across a list in order, with mapIndexed also
 * passing each item's position.
 */
package app.mapper

fun <T, R> mapAll(input: List<T>, mapSingle: (T) -> R): List<R> = input.map { mapSingle(it) }

fun <T, R> mapIndexed(input: List<T>, mapSingle: (T, Int) -> R): List<R> =
    input.mapIndexed { index: Int,
                       e: T ->
        mapSingle(
            e,
            index
        )
    }
