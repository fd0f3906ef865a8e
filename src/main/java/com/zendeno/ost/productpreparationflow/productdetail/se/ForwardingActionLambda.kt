/*
 * Wraps a no-argument action so that invoking this object just runs it.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

private class ForwardingActionLambda(
    private val action: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
