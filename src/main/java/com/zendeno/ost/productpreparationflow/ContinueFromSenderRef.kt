/*
 * Each invoke calls continueFromSender on the stored view model, exposed as a () -> Unit.
 */
package com.zendeno.ost.productpreparationflow

class ContinueFromSenderRef(private val receiver: OstProductViewModel) : () -> Unit {
    override fun invoke() {
        receiver.continueFromSender()
    }
}
