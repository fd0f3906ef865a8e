/*
 * A callback that accepts any PaymentMethod subtype and hands it to the view model's
 * onPaymentMethodSelected without filtering or changing it.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.data.PaymentMethod

internal class OnPaymentMethodSelectedRef(private val viewModel: OstShoppingCartViewModel) :
    ((PaymentMethod) -> Unit) {
    override fun invoke(p1: PaymentMethod) {
        onPaymentMethodSelected(p1)
    }

    private fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        viewModel.onPaymentMethodSelected(paymentMethod)
    }
}
