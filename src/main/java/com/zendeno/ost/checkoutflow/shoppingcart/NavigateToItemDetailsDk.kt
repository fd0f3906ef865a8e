/*
 * A no-argument callback that sends the given controller to the ItemDetailsDk screen route.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToItemDetailsDk(
    private val controller: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        controller.navigate(OstShoppingCartScreen.ItemDetailsDk.route)
    }
}
