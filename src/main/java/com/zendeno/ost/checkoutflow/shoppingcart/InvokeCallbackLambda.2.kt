/*
 * Function object that simply calls the wrapped callback on each invocation.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class InvokeCallbackLambda(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
