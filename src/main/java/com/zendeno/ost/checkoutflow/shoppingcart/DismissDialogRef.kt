/*
 * Calls the cart view model's onDismissDialog each time it is invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class DismissDialogRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onDismissDialog()
    }
}
