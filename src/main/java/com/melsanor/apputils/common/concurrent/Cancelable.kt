/*
 * A simple cancellation flag: cancel sets it, isCanceled reports it, and nothing resets it.
 */
package com.melsanor.apputils.common.concurrent

@Deprecated("Use coroutines")
interface Cancelable {
    fun cancel()
    fun isCanceled(): Boolean

    class CancelableImpl : Cancelable {
        private var canceled = false

        override fun cancel() {
            canceled = true
        }

        override fun isCanceled(): Boolean = canceled
    }
}
