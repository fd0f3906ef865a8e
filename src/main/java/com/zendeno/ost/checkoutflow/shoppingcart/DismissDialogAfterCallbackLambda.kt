/*
 * Runs the given callback and then asks the cart view model to dismiss the dialog.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class DismissDialogAfterCallbackLambda(
    private val callback: () -> Unit,
    private val model: OstShoppingCartViewModel,
) : () -> Unit {
    override fun invoke() {
        callback()

        // Reached only if the callback returns normally.
        model.onDismissDialog()
    }
}
