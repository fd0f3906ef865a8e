/*
 * Unwraps and rewraps throwables for ErrorReporter and passes errors on to ErrorReporting or
 * ErrorLogger. The reportError variants go through ErrorReporting.logThrowable, while the
 * ErrorUtils log methods reach only ErrorLogger.
 */
package app.errorreporting

import app.common.ConfigEntry
import app.support.trimStackTrace
import com.zendeno.common.either.ApiError
import com.zendeno.common.errorreporting.ErrorReporting

fun unwrap(e: Throwable): Throwable = e.unwrapOne()
fun wrap(e: Throwable): Throwable = e.wrapException()

fun Throwable.reportError(
    message: String? = null,
    customParams: List<ConfigEntry<String>>? = null
) {
    // With no message given, the throwable's own message is used, and it may itself be null;
    // custom entries are passed on as key-value pairs.
    ErrorReporting.logThrowable(this, message ?: this.message, customParams?.map { it.key to it.value })
}

/**
 * Removes exactly one layer: a WrappedException yields its cause and FailedToParse its inner
 * error, so a doubly wrapped throwable still comes out wrapped.
 */
private fun Throwable.unwrapOne(): Throwable = when (this) {
    is WrappedException -> cause
    is ApiError.FailedToParse -> error
    else -> this
}

private fun Throwable.wrapException(): Throwable {
    val throwable = WrappedException(this)
    return throwable.trimStackTrace(ErrorReporter::class.java)
}

/** Reports [throwable] through ErrorReporting, as [Throwable.reportError] does. */
fun reportError(throwable: Throwable, message: String? = null) = throwable.reportError(message)

/**
 * Entry point for callers that reach the error helpers through one name.
 */
object ErrorUtils {
    @JvmStatic
    @JvmOverloads
    fun reportError(throwable: Throwable, message: String? = null) = throwable.reportError(message)

    /** Logs [throwable] without reporting it. */
    @JvmStatic
    @JvmOverloads
    fun logException(throwable: Throwable, message: String? = null) =
        app.logging.ErrorLogger.logError(throwable, message)

    @JvmStatic
    @JvmOverloads
    fun logError(throwable: Throwable, message: String? = null) =
        app.logging.ErrorLogger.logError(throwable, message)
}
