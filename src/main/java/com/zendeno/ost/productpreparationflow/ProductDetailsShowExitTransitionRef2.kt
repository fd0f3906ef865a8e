/*
 * Same adapter as ProductDetailsShowExitTransitionRef: each call returns
 * productDetailsShowExitTransition from the stored view model.
 */
package com.zendeno.ost.productpreparationflow

class ProductDetailsShowExitTransitionRef2(private val receiver: OstProductViewModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.productDetailsShowExitTransition()
    }
}
