/*
 * Calls the cart view model's onSelectPaymentMethodClicked whenever the function object is
 * invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class SelectPaymentMethodClickedRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onSelectPaymentMethodClicked()
    }
}
