/*
 * Wraps continueFromCustomsDeclaration on the held view model as a no-argument callback object.
 */
package com.zendeno.ost.productpreparationflow

class ContinueFromCustomsDeclarationRef(
    private val receiver: OstProductViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.continueFromCustomsDeclaration()
    }
}
