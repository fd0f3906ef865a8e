/*
 * Binds one screen to an onContinue callback, so a no-argument call forwards that screen.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class InvokeScreenCallback(
    private val onContinue: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : Function0<Unit> {
    override fun invoke() = onContinue(screen)
}
