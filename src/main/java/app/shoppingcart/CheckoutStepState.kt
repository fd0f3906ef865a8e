/*
 * Sealed checkout step states: one pairs a chosen payment method with its full price, the other
 * pairs a method with a save-card flag.
 */
package app.shoppingcart

import app.checkout.FullPrice
import com.zendeno.ost.data.PaymentMethod

internal sealed class CheckoutStepState {

    internal data class GetGooglePayInitData(
        val selectedPaymentMethod: PaymentMethod,
        val fullPrice: FullPrice
    ) : CheckoutStepState()

    data class ContinueState(
        val method: PaymentMethod,
        val saveCard: Boolean
    ): CheckoutStepState()
}
