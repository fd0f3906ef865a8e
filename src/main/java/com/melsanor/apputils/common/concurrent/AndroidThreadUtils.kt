/*
 * Android-backed ThreadUtils implementation: it detects the main thread by comparing loopers,
 * posts work to a main-looper Handler, and logs then throws a WrongThreadError on thread misuse.
 */
package com.melsanor.apputils.common.concurrent

import android.os.Handler
import android.os.Looper
import com.melsanor.apputils.common.util.removeClassFromStacktrace
import timber.log.Timber

object AndroidThreadUtils : ThreadUtils.Implementation {

    const val TAG: String = "ThreadUtils"

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun isOnMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

    override fun postDelayedOnMainThread(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * Always throws after logging, so a failed thread check never returns to its caller.
     */
    override fun logWrongThreadError(message: String): Nothing {
        val error = WrongThreadError(message)

        // Strip the ThreadUtils method calls from the stacktrace
        error.removeClassFromStacktrace(ThreadUtils::class.java)

        Timber.tag(TAG).e(error, message)

        throw error
    }

}
