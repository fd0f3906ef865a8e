package app.logging

import timber.log.Timber

/**
 * The app's logging front: every call goes to the planted Timber trees (a debug tree, the file
 * logging tree). Messages may hold String.format arguments; a throwable, when given, is logged
 * with its stack trace. Nothing here reports to Crashlytics; ErrorReporter does that.
 */
object ErrorLogger {

    /** The same object, for callers that reach the logger through an instance. */
    @JvmStatic
    val instance: ErrorLogger
        get() = this

    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    /** A logger whose next message carries the given tag. */
    @JvmStatic
    fun name(tag: String): Timber.Tree = Timber.tag(tag)

    /** Plain diagnostic line. */
    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun log(throwable: Throwable) = Timber.w(throwable)

    @JvmStatic
    fun log(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(message: String, cause: Throwable?) = Timber.d(cause, message)

    @JvmStatic
    fun d(throwable: Throwable?, message: String, vararg args: Any?) = Timber.d(throwable, message, *args)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun logInfo(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(throwable: Throwable?, message: String, vararg args: Any?) = Timber.w(throwable, message, *args)

    @JvmStatic
    fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable?, message: String, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun logError(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun logError(throwable: Throwable) = Timber.e(throwable)

    /** Logs a failure that is not sent on as a report; a null message logs the throwable alone. */
    @JvmStatic
    fun logError(throwable: Throwable?, message: String?) {
        if (message == null) Timber.e(throwable) else Timber.e(throwable, message)
    }

    @JvmStatic
    fun logException(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun logException(throwable: Throwable, message: String?) = logError(throwable, message)

    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun report(throwable: Throwable, message: String?) = logError(throwable, message)
}
