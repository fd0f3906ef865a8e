/*
 * Binds a fixed screen to a screen callback so it can be passed as a no-argument action.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class InvokeWithScreenLambda(
    private val onScreen: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : () -> Unit {
    override fun invoke() {
        onScreen(screen)
    }
}
