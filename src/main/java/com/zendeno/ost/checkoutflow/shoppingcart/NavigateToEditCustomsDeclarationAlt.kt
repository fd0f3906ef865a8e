/*
 * A no-argument callback that sends the given controller to the customs declaration edit route.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.navigation.NavHostController

class NavigateToEditCustomsDeclarationAlt(
    private val controller: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        controller.navigate(OstShoppingCartScreen.EditCustomsDeclaration.route)
    }
}
