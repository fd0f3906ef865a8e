/*
 * Exposes productDetailsShowExitTransition as a () -> Boolean and returns the view model's answer
 * unchanged.
 */
package com.zendeno.ost.productpreparationflow

class ProductDetailsShowExitTransitionRef(private val receiver: OstProductViewModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.productDetailsShowExitTransition()
    }
}
