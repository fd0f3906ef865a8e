/*
 * Same adapter as ContinueFromProductDetailsRef: each invoke calls continueFromProductDetails on
 * the stored view model.
 */
package com.zendeno.ost.productpreparationflow

class ContinueFromProductDetailsRef2(private val receiver: OstProductViewModel) : () -> Unit {
    override fun invoke() {
        receiver.continueFromProductDetails()
    }
}
