/*
 * Helpers that throw IllegalArgumentException or IllegalStateException carrying the given message.
 */
package collection.util

internal fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}
