/*
 * Binds a fixed screen to an action so that a no-argument invoke delivers that screen.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class InvokeScreenLambda(
    private val onAction: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : () -> Unit {
    override fun invoke() {
        onAction(screen)
    }
}
