/*
 * Wraps any () -> Unit so that each invoke runs the stored callback.
 */
package com.zendeno.ost.productpreparationflow

class ForwardingCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
