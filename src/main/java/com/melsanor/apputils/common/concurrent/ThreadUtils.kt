/*
 * Static thread helpers that delegate every check and post to a swappable Implementation,
 * defaulting to the Android one. setImplementation installs another one, such as in tests, and
 * reset restores the default. Each call looks up the implementation afresh, so a swap takes effect
 * on the next call.
 */
package com.melsanor.apputils.common.concurrent

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ThreadUtils {

    private var implementation: Implementation? = null

    @JvmStatic
    fun isOnMainThread(): Boolean = getImplementation().isOnMainThread()

    @AnyThread
    @Deprecated("Use coroutines with proper scoping instead")
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // Runs synchronously when already on the main thread; otherwise the runnable is queued
        // with zero delay and runs later.
        if (isOnMainThread()) {
            runnable.run()
        } else {
            getImplementation().postDelayedOnMainThread(runnable, delay = 0)
        }
    }

    @AnyThread
    @Deprecated("Use coroutines with proper scoping instead")
    @JvmStatic
    fun delay(runnable: Runnable, delay: Long) {
        getImplementation().postDelayedOnMainThread(runnable, delay)
    }

    @MainThread
    @Deprecated("Use coroutines with proper scoping instead")
    @JvmStatic
    fun defer(runnable: Runnable) {
        // Even on the main thread this never runs inline, because a zero delay still queues the
        // runnable behind work already posted.
        ensureMainThread()
        delay(runnable, delay = 0)
    }

    @JvmStatic
    @JvmOverloads
    fun ensureMainThread(message: String = "You must call this method on the main thread") {
        if (!isOnMainThread()) {
            // What follows depends on the implementation; the Android one throws here.
            getImplementation().logWrongThreadError(message)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun ensureNotMainThread(message: String = "You cannot call this method on the main thread") {
        if (isOnMainThread()) {
            getImplementation().logWrongThreadError(message)
        }
    }

    @JvmStatic
    fun setImplementation(value: Implementation) {
        this.implementation = value
    }

    // Falls back to the Android implementation when none has been set
    @JvmStatic
    fun getImplementation(): Implementation = implementation ?: AndroidThreadUtils

    fun reset() {
        implementation = null
    }

    interface Implementation {
        fun isOnMainThread(): Boolean
        fun postDelayedOnMainThread(runnable: Runnable, delay: Long)
        fun logWrongThreadError(message: String)
    }
    
}
