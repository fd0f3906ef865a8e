/*
 * One shared, stateless () -> Unit instance whose invoke does nothing.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
