/*
 * Connects two state holders to the OstStateView contract, so that a whole OstState can be written
 * into them or read back as one value. The product, both addresses, the invoice info and the cart
 * go to the selection holder. The payment result goes to the checkout holder.
 */
package app.ost.state

import com.zendeno.ost.checkoutflow.PaymentStateHolder
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.state.mvp.OstState

class OstStateBinding(
    private val ostState: OstSelectionStateHolder,
    private val ostCheckoutStateHolder: PaymentStateHolder

): OstStateView {

    override fun setState(state: OstState) {
        ostState.setSelectedProduct(state.selectedProduct)
        ostState.setPickupAddress(state.sender)
        ostState.setDeliveryAddress(state.recipient)
        ostState.setInvoiceInfo(state.invoiceInfo)
        ostState.setCart(state.cart)
        ostCheckoutStateHolder.setResult(state.paymentResult)
    }

    /**
     * Builds a new OstState on each call from whatever the holders contain right now.
     */
    override fun getState(): OstState = OstState(
        selectedProduct = ostState.getSelectedProduct(),
        sender = ostState.getPickupAddress(),
        recipient = ostState.getDeliveryAddress(),
        invoiceInfo = ostState.getInvoiceInfo(),
        cart = ostState.getCart(),
        paymentResult = ostCheckoutStateHolder.getResult()
    )


}
