package app.directions2

import r6.g_2

/**
 * The lower bound is exclusive and the upper inclusive; when from >= to nothing is saved.
 */
fun Iterable<Sequenced>.saveRange(db: g_2, from: Int, to: Int) {
    // Saves the entries after `from` up to and including `to`, in sequence order.
    this
        .asSequence()
        .filter { it.sequence in (from + 1)..to }
        .sorted()
        .forEach { it.save(db) }
}
