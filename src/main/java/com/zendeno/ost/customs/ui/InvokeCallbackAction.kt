/*
 * A function object that forwards each call straight to the wrapped callback.
 */
package com.zendeno.ost.customs.ui

internal class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() = callback()
}
