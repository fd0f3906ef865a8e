/*
 * Calls the callback first, then asks the cart view model to dismiss the dialog.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class InvokeThenDismissDialogLambda(
    private val callback: () -> Unit,
    private val model: OstShoppingCartViewModel,
) : () -> Unit {
    override fun invoke() {
        callback()
        model.onDismissDialog()
    }
}
