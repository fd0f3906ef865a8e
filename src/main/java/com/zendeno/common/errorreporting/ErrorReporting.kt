/*
 * Sends breadcrumbs and throwables to Firebase Crashlytics and mirrors throwables to Timber, after
 * checking each throwable against a filter taken from the stored context. logThrowable unwraps the
 * throwable, rethrows cancellation, asks the filter, then strips this object's frames before
 * recording the throwable with its custom keys. The context must be assigned before any throwable
 * is logged.
 */
package com.zendeno.common.errorreporting

import android.content.Context
import app.errorreporting.ErrorReportingFilterProvider
import com.melsanor.apputils.common.BonAppUtilsErrorReporting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import timber.log.Timber

object ErrorReporting {
    /**
     * Must be set before any throwable is logged and must implement the filter-provider interface;
     * otherwise the lateinit access or the cast throws.
     */
    lateinit var context: Context

    /**
     * [value] is what will be logged when an error is reported. Should not contain any
     * PII, if at all possible. Consider using an ID (shipment.id or user.id etc) instead of the object itself.
     */
    fun addCrumb(
        key: String,
        value: String,
    ) = crashlytics().setCustomKey(key, value)

    fun addCrumb(
        key: String,
        value: Int,
    ) = crashlytics().setCustomKey(key, value)

    fun logCrumb(message: String) = crashlytics().log(message)

    fun logThrowable(original: Throwable) = logThrowable(original, null)

    fun logThrowable(
        original: Throwable,
        message: String?,
        customKeyValues: List<Pair<String, String>>? = null,
    ) {
        val unwrapped = unwrap(original)
        // Rethrowing lets coroutine cancellation propagate instead of being reported as an error.
        if (unwrapped is CancellationException) throw unwrapped
        // Throwables the filter declines still reach Timber, but nothing is sent to Crashlytics.
        if (!errorReportingFilter().shouldReport(unwrapped) { false }) {
            Timber.e(original, message)
            return
        }

        // Wraps the original and removes this object's frames from the stack trace, so the report
        // starts at the caller.
        val clean = removeErrorReportingFrames(original)
        // Each key is set only when its value exists, so a key skipped here keeps whatever value
        // an earlier call gave it.
        message?.let { crashlytics().setCustomKey("error_message", it) }
        clean.message?.let { crashlytics().setCustomKey("error_throwable_message", it) }
        clean.cause?.message?.let { crashlytics().setCustomKey("error_throwable_cause_message", it) }
        customKeyValues?.forEach { crashlytics().setCustomKey(it.first, it.second) }
        crashlytics().recordException(clean)
        if (message == null) {
            Timber.e(clean)
        } else {
            Timber.e(clean, message)
        }
    }

    /**
     * Adapter handed to the utilities library; it records straight to Crashlytics, without
     * unwrapping or consulting the filter.
     */
    private val reporter: BonAppUtilsErrorReporting.ErrorReporter = object : BonAppUtilsErrorReporting.ErrorReporter {

        override fun logErrorState(message: String) {
            crashlytics().log(message)
        }

        override fun onCaughtThrowable(e: Throwable) {
            crashlytics().recordException(e)
        }
    }

    private fun crashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    private fun errorReportingFilter() = (context as ErrorReportingFilterProvider).errorReportingFilter

    const val CRUMB_ARCHIVED_SHIPMENT_COUNT = "archived_shipment_count"
    const val CRUMB_INCOMING_SHIPMENT_COUNT = "incoming_shipment_count"
    const val CRUMB_OUTGOING_SHIPMENT_COUNT = "outgoing_shipment_count"
    const val CRUMB_DEPOT_SHIPMENT_ID = "depot_shipment_id"
    const val CRUMB_DEPOT_ORIGIN = "depot_origin"
    const val CRUMB_ACCESS_TOKEN_EXPIRY = "access_token_expiry"
    const val CRUMB_SYDATIX_ITEM_ID = "sydatix_item_id"
    const val CRUMB_FEATURE_CAUSING_RECLAIM = "feature_causing_reclaim"
    const val CRUMB_IAM_AUTHORIZE_RETRY_COUNT = "crumb_iam_authorize_retry_count"
    const val CRUMB_IAM_AUTHORIZE_RETRY_SOURCE = "crumb_iam_authorize_retry_source"
    const val CRUMB_USER_ID = "user_id"

    val bonapputilsErrorReporter get() = reporter

    fun crash() {
        // error() throws IllegalStateException, which gives a deliberate crash.
        error("Crash from error reporting")
    }
}
