/*
 * Top-level helpers: the unwrapping and frame stripping used by ErrorReporting, plus log shortcuts
 * that forward to ErrorReporting.logThrowable.
 */
@file:JvmName("ErrorReportingKt")

package com.zendeno.common.errorreporting

import com.melsanor.apputils.common.util.removeClassFromStacktrace
import com.zendeno.common.either.ApiError

/**
 * Peels one layer only: a WrappedThrowable gives its cause, a FailedToParse gives its error, and
 * anything else is returned unchanged.
 */
internal fun unwrap(throwable: Throwable): Throwable {
    return when (throwable) {
        is WrappedThrowable -> throwable.cause
        is ApiError.FailedToParse -> throwable.error
        else -> throwable
    }
}

internal fun removeErrorReportingFrames(throwable: Throwable): Throwable {
    return WrappedThrowable(throwable).removeClassFromStacktrace(ErrorReporting::class.java)
}

/**
 * Falls back to the throwable's own message, so a message reaches logThrowable whenever the
 * throwable has one.
 */
fun Throwable.log(customMessage: String? = null, customKeyValues: List<Pair<String, String>>? = null) {
    ErrorReporting.logThrowable(this, customMessage ?: message, customKeyValues)
}

/**
 * Reports [t] with [message] (and optional custom keys) through [ErrorReporting.logThrowable].
 */
@JvmName("logThrowable")
fun log(t: Throwable, message: String? = null, customKeyValues: List<Pair<String, String>>? = null) {
    ErrorReporting.logThrowable(t, message, customKeyValues)
}
