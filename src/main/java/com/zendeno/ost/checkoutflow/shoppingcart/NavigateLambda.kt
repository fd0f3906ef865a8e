/*
 * No-argument function object that calls navigate with the screen fixed at construction.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class NavigateLambda(
    private val navigate: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : () -> Unit {
    override fun invoke() {
        navigate(screen)
    }
}
