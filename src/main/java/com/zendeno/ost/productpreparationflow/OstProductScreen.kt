/*
 * Lists the screens of the product preparation flow as enum constants, and each constant passes
 * its route string to the route property that it overrides from Screen.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ui.compose.Screen

enum class OstProductScreen(override val route: String) : Screen {
    ProductDetailsSe("productDetailsSe"),
    ProductDetailsDk("productDetailsDk"),
    SenderAddress("senderAddress"),
    RecipientAddress("recipientAddress"),
    AddToCartLoading("addToCartLoading"),
    CustomsDeclaration("CustomsDeclaration"),
    DangerousGoodsList("DangerousGoodsList"),
    DangerousGoodsDetails("DangerousGoodsDetails"),
}
