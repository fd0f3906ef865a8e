/*
 * Maps two injected state holders onto one OstState snapshot. Reading the state gathers the
 * selected product, sender, recipient, invoice info and cart from OstStateHolder, and the
 * payment-init result from OstCheckoutStateHolder. restoreState writes each field back to the
 * holder it came from.
 */
package com.zendeno.ost.state.mvp

import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.common.stateholder.OstStateHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
class OstStateRestorationModelImpl @Inject constructor(
    ostState: OstStateHolder,
    ostCheckoutStateHolder: OstCheckoutStateHolder
) : OstStateRestorationModel {

    private val stateHolder = ostState
    private val checkoutStateHolder = ostCheckoutStateHolder

    /**
     * A new OstState is built on every read, so it holds the holders' values at the moment the
     * presenter saves.
     */
    override val state: OstState<*>
        get() = OstState<OstSelectedProduct<*>>(
            selectedProduct = stateHolder.selectedProduct,
            sender = stateHolder.getSender(),
            recipient = stateHolder.getRecipient(),
            invoiceInfo = stateHolder.getInvoiceInfo(),
            ostCart = stateHolder.ostCart,
            initPaymentResult = checkoutStateHolder.initPayment
        )

    override fun restoreState(state: OstState<*>) {
        stateHolder.updateSelectedProduct(state.selectedProduct)
        stateHolder.updateSender(state.sender)
        stateHolder.updateRecipient(state.recipient)
        stateHolder.updateInvoiceInfo(state.invoiceInfo)
        stateHolder.updateCart(state.ostCart)

        // The payment-init result is kept in the checkout holder, so it is restored there rather
        // than in stateHolder.
        checkoutStateHolder.updateInitPaymentResult(state.initPaymentResult)
    }
}
