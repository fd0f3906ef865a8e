/*
 * Declares four abstract scheduling primitives, and every concrete method forwards to one of them
 * with a zero delay, zero arguments or a null object filling the gaps, so a subclass implements
 * only these four.
 */
package com.melsanor.apputils.common.util

abstract class SimpleHandler {

    abstract fun postDelayed(runnable: Runnable, delay: Long)

    abstract fun removeCallback(runnable: Runnable)

    abstract fun removeMessages(what: Int, obj: Any?)

    abstract fun sendMessageDelayed(what: Int, arg1: Int, arg2: Int, obj: Any?, delay: Long)

    fun post(runnable: Runnable) {
        postDelayed(runnable, 0L)
    }

    /**
     * Passes a null object; on Android's Handler, a null object removes all pending messages with
     * this what, whatever their object.
     */
    fun removeMessages(what: Int) {
        removeMessages(what, null)
    }

    @JvmOverloads
    fun sendMessage(what: Int, arg1: Int = 0, arg2: Int = 0, obj: Any? = null) {
        sendMessageDelayed(what, arg1, arg2, obj, 0)
    }

    fun sendMessageDelayed(what: Int, delay: Long) {
        sendMessageDelayed(what, 0, 0, null, delay)
    }

    fun sendMessageDelayed(what: Int, obj: Any, delay: Long) {
        sendMessageDelayed(what, 0, 0, obj, delay)
    }

    fun sendMessageDelayed(what: Int, arg1: Int, obj: Any, delay: Long) {
        sendMessageDelayed(what, arg1, 0, obj, delay)
    }

    fun sendMessage(what: Int, obj: Any) {
        sendMessage(what, 0, 0, obj)
    }

    fun sendMessage(what: Int, arg1: Int, obj: Any) {
        sendMessage(what, arg1, 0, obj)
    }

}
