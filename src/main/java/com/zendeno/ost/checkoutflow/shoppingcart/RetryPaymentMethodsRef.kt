/*
 * Calls the cart view model's onRetryPaymentMethodsClicked each time it is invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class RetryPaymentMethodsRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onRetryPaymentMethodsClicked()
    }
}
