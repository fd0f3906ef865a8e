/*
 * Calls the callback captured at construction each time this action is invoked.
 */
package com.zendeno.profile.dorvelix.devtools

internal class InvokeStoredCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
