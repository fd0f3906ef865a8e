/*
 * Exposes the view model's saved card delete handler as a callback typed to
 * SavedCreditCardPaymentMethod, so no other payment method kind can be passed.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.data.PaymentMethod

internal class OnDeleteSavedCardClickedRef(private val viewModel: OstShoppingCartViewModel) :
    ((PaymentMethod.SavedCreditCardPaymentMethod) -> Unit) {
    override fun invoke(p1: PaymentMethod.SavedCreditCardPaymentMethod) {
        onDeleteSavedCardClicked(p1)
    }

    private fun onDeleteSavedCardClicked(paymentMethod: PaymentMethod.SavedCreditCardPaymentMethod) {
        viewModel.onDeleteSavedCardClicked(paymentMethod)
    }
}
