/*
 * Content-type function that returns null for any argument it receives.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

public object ItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
