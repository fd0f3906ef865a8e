/*
 * Marker exception that holds only the cause it wraps; unwrap removes it again.
 */
package app.errorreporting

internal class WrappedException(override val cause: Throwable) : Exception(cause)
