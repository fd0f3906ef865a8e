/*
 * Single shared function object that returns null for every argument, whatever its type.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

private object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
