/*
 * Exposes a wrapped () -> Unit as its own function object and delegates every call to it.
 */
package com.zendeno.profile.dorvelix.devtools

internal class InvokeWrappedCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
