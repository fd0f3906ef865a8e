/*
 * Sends error messages and caught throwables to whatever ErrorReporter
 * BonAppUtilsConfiguration.errorReporter holds at the moment of the call. The built-in reporter
 * discards both. Because each method reads that property anew, assigning a custom reporter affects
 * every later call without re-initialising anything.
 */
package com.melsanor.apputils.common

import java.util.Locale

/**
 * Utility class for error reporting
 */
object BonAppUtilsErrorReporting {

    /**
     * Interface for error reporting.
     */
    interface ErrorReporter {
        fun onCaughtThrowable(e: Throwable)

        fun logErrorState(message: String)
    }

    internal val errorReporter = object : ErrorReporter {
        override fun onCaughtThrowable(e: Throwable) {}

        override fun logErrorState(message: String) {}
    }

    @JvmStatic
    fun logErrorState(format: String, vararg args: Any) {
        // With no arguments the text is passed on unformatted, so a message holding a literal % is
        // never run through String.format, which would throw on it.
        if (args.isEmpty()) {
            BonAppUtilsConfiguration.errorReporter.logErrorState(format)
        } else {
            BonAppUtilsConfiguration.errorReporter.logErrorState(
                String.format(Locale.ENGLISH, format, *args)
            )
        }
    }

    @JvmStatic
    fun logErrorState(message: String) {
        BonAppUtilsConfiguration.errorReporter.logErrorState(message)
    }

    @JvmStatic
    fun reportCaughtThrowable(e: Throwable) {
        BonAppUtilsConfiguration.errorReporter.onCaughtThrowable(e)
    }

}
