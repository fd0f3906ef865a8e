/*
 * Sends throwables to Firebase Crashlytics, or only logs them locally through ErrorLogger,
 * depending on an ErrorFilter. That filter comes from the application context once context is
 * assigned; until then every error is reported. reportWithDetails unwraps one layer before
 * consulting the filter and rethrows cancellations. recordDetails wraps the original throwable
 * again, stores the message and custom keys, then records and logs it.
 */
package app.errorreporting

import android.content.Context
import app.common.ConfigEntry
import app.logging.ErrorLogger
import app.recording.ExceptionReporting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException

object ErrorReporter {
    /**
     * Lets other code record exceptions straight to Crashlytics without the filter; it is handed
     * out by getRecorder.
     */
    private val exceptionRecorder = object : ExceptionReporting.ExceptionRecorder {
        override fun record(e: Throwable) {
            crashlytics.recordException(e)
        }
    }

    /**
     * Always false, so filters are never told that this is a debug build.
     */
    private val debugBuildCheck: () -> Boolean = { false }

    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    // Reports everything while the context has not been set yet
    private val errorFilter: ErrorFilter
        get() = try {
            (context as ErrorReportingFilterProvider).errorFilter()
        } catch (e: UninitializedPropertyAccessException) {
            // Reading context before it is assigned throws UninitializedPropertyAccessException,
            // which is caught here; a context that is not an ErrorReportingFilterProvider still
            // throws a ClassCastException.
            AlwaysReportFilter
        }

    lateinit var context: Context

    fun log(message: String) = crashlytics.log(message)

    fun setIntKey(key: String, value: Int) {
        crashlytics.setCustomKey(key, value)
    }

    fun setStringKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    fun report(original: Throwable) = reportWithDetails(original, null)

    fun reportWithDetails(
        original: Throwable,
        message: String?,
        customParams: List<ConfigEntry<String>>? = null
    ) {
        val throwable = unwrap(original)
        if (throwable is CancellationException) {
            // Exclude CancellationException since it's not an exceptional behaviour
            throw throwable
        }

        if (errorFilter.shouldReport(throwable, debugBuildCheck)) {
            // The original throwable is recorded, not the unwrapped one that the filter judged.
            recordDetails(original, message, customParams)
        } else {
            ErrorLogger.logError(original, message)
        }
    }

    fun forceCrash() {
        report(IllegalStateException("Crash from error reporting"))
        throw IllegalStateException("Crash from error reporting")
    }

    private fun recordDetails(
        e: Throwable,
        message: String?,
        customParams: List<ConfigEntry<String>>?
    ) {
        val throwable = wrap(e)
        message?.let { crashlytics.setCustomKey("error_message", it) }
        throwable.message?.let { crashlytics.setCustomKey("error_throwable_message", it) }
        throwable.cause?.message?.let { crashlytics.setCustomKey("error_throwable_cause_message", it) }
        customParams?.forEach {
            crashlytics.setCustomKey(it.key, it.value)
        }
        crashlytics.recordException(throwable)
        if (message == null) {
            ErrorLogger.logError(throwable)
        } else {
            ErrorLogger.logError(throwable, message)
        }
    }

    fun getRecorder(): ExceptionReporting.ExceptionRecorder {
        return exceptionRecorder
    }
}
