/*
 * Forwards each accepted flag it receives to the cart view model's onAcceptTermsChanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class AcceptTermsChangedRef(private val viewModel: OstShoppingCartViewModel) : (Boolean) -> Unit {
    override operator fun invoke(accepted: Boolean) {
        viewModel.onAcceptTermsChanged(accepted)
    }
}
