/*
 * Wraps a callback in a class instance; invoking the instance simply calls the callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class InvokeCallbackLambda(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
