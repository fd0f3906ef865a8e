/*
 * Turns a NavHostController into a callback taking a cart screen, and passes the controller and
 * that screen to popBackStackIfAt.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToScreenAlt4(
    private val controller: NavHostController
) : ((OstShoppingCartScreen) -> Unit) {
    override fun invoke(screen: OstShoppingCartScreen) {
        navigateToScreen(screen)
    }

    private fun navigateToScreen(screen: OstShoppingCartScreen) {
        popBackStackIfAt(controller, screen)
    }
}
