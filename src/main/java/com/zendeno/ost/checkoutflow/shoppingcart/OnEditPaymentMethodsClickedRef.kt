/*
 * Turns the view model's onEditPaymentMethodsClicked handler into a no-argument callback object
 * that can be passed as a function value.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class OnEditPaymentMethodsClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override fun invoke() {
        onEditPaymentMethodsClicked()
    }

    private fun onEditPaymentMethodsClicked() {
        viewModel.onEditPaymentMethodsClicked()
    }
}
