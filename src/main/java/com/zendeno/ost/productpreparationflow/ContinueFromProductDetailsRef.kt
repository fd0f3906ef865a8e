/*
 * Adapts continueFromProductDetails on the held view model into a plain () -> Unit callback.
 */
package com.zendeno.ost.productpreparationflow

class ContinueFromProductDetailsRef(private val receiver: OstProductViewModel) : () -> Unit {
    override fun invoke() {
        receiver.continueFromProductDetails()
    }
}
