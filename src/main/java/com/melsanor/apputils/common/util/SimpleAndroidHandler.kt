/*
 * Adapts SimpleHandler to an Android Handler, so every post, removal and message goes to that
 * handler's looper queue. When no looper is given, the calling thread's looper is used, and
 * construction throws IllegalArgumentException if that thread has none prepared.
 */
package com.melsanor.apputils.common.util

import android.os.Handler
import android.os.Looper

/**
 * Simple implementation of [SimpleHandler] based on the Android
 * [android.os.Handler].
 */
class SimpleAndroidHandler @JvmOverloads constructor(
        looper: Looper = Looper.myLooper() ?: throw IllegalArgumentException("This thread has no looper prepared"),
        callback: Handler.Callback? = null
) : SimpleHandler() {

    private val handler = Handler(looper, callback)

    /**
     * Lets callers pass only a callback while still resolving the current thread's looper the same
     * way the primary constructor does.
     */
    constructor(callback: Handler.Callback?) : this(Looper.myLooper() ?: throw IllegalArgumentException("This thread has no looper prepared"), callback)

    override fun postDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }

    override fun removeCallback(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    override fun removeMessages(what: Int, obj: Any?) {
        handler.removeMessages(what, obj)
    }

    override fun sendMessageDelayed(what: Int, arg1: Int, arg2: Int, obj: Any?, delay: Long) {
        // The message is built by this same handler, so the message targets this handler and
        // carries the four values unchanged.
        handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, obj), delay)
    }

}
