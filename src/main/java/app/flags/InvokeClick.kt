/*
 * Wraps onClick in a new lambda that just forwards the call.
 */
package app.flags

internal fun invokeClick(onClick: () -> Unit): () -> Unit =
    {
        onClick()
    }
