package com.melsanor.apputils.common.util

import android.annotation.SuppressLint
import android.os.DeadObjectException
import android.os.Process
import android.util.Log
import java.lang.Thread.UncaughtExceptionHandler

/**
 * A last-resort uncaught exception handler that logs the crash once and then passes it on to the
 * previously installed default handler.
 */
class LoggingUncaughtExceptionHandler private constructor(
    private val defaultHandler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {

    /**
     * Guards against logging twice if the handler is re-entered while a crash is being handled.
     */
    private var handlingCrash = false

    @SuppressLint("LogNotTimber")
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (!handlingCrash) {
                handlingCrash = true
                Log.e(
                    "AndroidRuntime",
                    "FATAL EXCEPTION: " + t.name + "\n" + "PID: " + Process.myPid(),
                    e
                )
            }
        } catch (th: Throwable) {
            // Ignoring.. if we get a DeadObjectException here it seems to indicate that the process it is trying to post to has died.
            // We can ignore this exception.
            val isDeadObjectException = try {
                // This check is wrapped as well, so a failure still reaches the previous handler
                // before being thrown again.
                th is DeadObjectException
            } catch (th2: Throwable) {
                defaultHandler?.uncaughtException(t, e)
                throw th2
            }
            if (!isDeadObjectException) {
                try {
                    // Reporting the logging failure can itself fail, so that error is swallowed.
                    Log.e("AndroidRuntime", "Error reporting crash", th)
                } catch (ignored: Throwable) {
                }
            }
            // The previous handler always runs, so normal crash handling and process termination
            // still happen.
            defaultHandler?.uncaughtException(t, e)
            return
        }
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        /**
         * Installs a [LoggingUncaughtExceptionHandler] unless one is already installed.
         */
        @JvmStatic
        fun setupIfNeeded() {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Avoids wrapping itself, which would log every crash twice.
            if (defaultHandler !is LoggingUncaughtExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler(
                    LoggingUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler())
                )
            }
        }
    }

}
