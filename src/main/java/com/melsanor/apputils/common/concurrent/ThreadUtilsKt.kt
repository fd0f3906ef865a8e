/*
 * Kotlin top-level wrappers over ThreadUtils that take lambdas instead of Runnables and route to
 * the same current implementation.
 */
@file:JvmName("ThreadUtilsKt")

package com.melsanor.apputils.common.concurrent

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

fun ensureMainThread() {
    ThreadUtils.ensureMainThread()
}

fun ensureNotMainThread() {
    ThreadUtils.ensureNotMainThread()
}

/**
 * The supplier is invoked only when the check fails, so building the message costs nothing on the
 * normal path.
 */
fun ensureMainThread(messageSupplier: () -> String) {
    if (!isOnMainThread()) {
        ThreadUtils.getImplementation().logWrongThreadError(messageSupplier())
    }
}

fun ensureNotMainThread(messageSupplier: () -> String) {
    if (isOnMainThread()) {
        ThreadUtils.getImplementation().logWrongThreadError(messageSupplier())
    }
}

@Deprecated("Use coroutines with proper scoping instead")
@MainThread
fun deferOnMain(callback: () -> Unit) {
    // Requires the main thread, because ThreadUtils.defer checks it before posting.
    ThreadUtils.defer(java.lang.Runnable { callback() })
}

@AnyThread
@Deprecated("Use coroutines with proper scoping instead")
fun delayOnMain(delayMillis: Long, callback: () -> Unit) {
    ThreadUtils.delay(java.lang.Runnable { callback() }, delayMillis)
}

fun isOnMainThread(): Boolean = ThreadUtils.isOnMainThread()

/**
 * Unlike deferOnMain, this runs callback inline when already on the main thread and posts only
 * from other threads.
 */
@Deprecated("Use coroutines with proper scoping instead")
@AnyThread
fun runOnMain(callback: () -> Unit) {
    if (isOnMainThread()) {
        callback()
    } else {
        ThreadUtils.getImplementation().postDelayedOnMainThread(java.lang.Runnable { callback() }, delay = 0)
    }
}
