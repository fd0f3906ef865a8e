/*
 * A single shared no-argument function object whose invocation has no effect.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private object NoOpLambda : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
