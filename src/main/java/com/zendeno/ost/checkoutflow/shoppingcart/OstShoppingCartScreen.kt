/*
 * Enumerates the shopping-cart flow's navigation destinations. Each constant supplies the route
 * string that Screen requires, and five of the six routes match their constant's name.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ui.compose.Screen

enum class OstShoppingCartScreen(override val route: String) : Screen {
    ShoppingCart("shoppingCart"),
    ItemDetailsSe("ItemDetailsSe"),
    ItemDetailsDk("ItemDetailsDk"),
    EditSenderAddress("EditSenderAddress"),
    EditRecipientAddress("EditRecipientAddress"),
    EditCustomsDeclaration("EditCustomsDeclaration"),
}
