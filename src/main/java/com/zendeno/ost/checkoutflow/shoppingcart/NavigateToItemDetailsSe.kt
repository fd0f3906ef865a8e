/*
 * A no-argument callback that sends the given controller to the ItemDetailsSe screen route.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToItemDetailsSe(
    private val controller: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        controller.navigate(OstShoppingCartScreen.ItemDetailsSe.route)
    }
}
