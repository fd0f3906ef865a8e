package app.collections

import java.util.Collections

/**
 * A read-only snapshot of this list: later changes to the original do not show in the copy, and
 * the copy itself cannot be changed.
 */
fun <T> List<T>.copy(): List<T> = Collections.unmodifiableList(ArrayList(this))
