/*
 * A no-argument callback that sends the given controller to the recipient address edit route.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToEditRecipientAddress(
    private val controller: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        controller.navigate(OstShoppingCartScreen.EditRecipientAddress.route)
    }
}
