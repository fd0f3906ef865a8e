/*
 * Callback object that advances the flow past the recipient step by calling continueFromRecipient.
 */
package com.zendeno.ost.productpreparationflow

class ContinueFromRecipientRef(
    private val receiver: OstProductViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.continueFromRecipient()
    }
}
