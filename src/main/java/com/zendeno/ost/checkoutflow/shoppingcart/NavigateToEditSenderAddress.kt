/*
 * A no-argument callback that sends the given controller to the sender address edit route.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToEditSenderAddress(
    private val controller: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        controller.navigate(OstShoppingCartScreen.EditSenderAddress.route)
    }
}
