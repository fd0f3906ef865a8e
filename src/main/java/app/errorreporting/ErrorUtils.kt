package app.errorreporting

import app.common.ConfigEntry
import app.support.trimStackTrace
import com.zendeno.common.either.ApiError

/**
 * Removes one layer only; nested wraps are left in place.
 */
fun unwrap(e: Throwable): Throwable = e.unwrapOne()
fun wrap(e: Throwable): Throwable = e.wrapException()

fun Throwable.reportError(
    message: String? = null,
    customParams: List<ConfigEntry<String>>? = null
) {
    // Falls back to the throwable's own message when none is given.
    ErrorReporter.reportWithDetails(this, message ?: this.message, customParams)
}

private fun Throwable.unwrapOne(): Throwable = when (this) {
    is WrappedException -> cause
    is ApiError.FailedToParse -> error
    else -> this
}

private fun Throwable.wrapException(): Throwable {
    val throwable = WrappedException(this)
    // Frames from ErrorReporter are trimmed so the report points at the caller.
    return throwable.trimStackTrace(ErrorReporter::class.java)
}
