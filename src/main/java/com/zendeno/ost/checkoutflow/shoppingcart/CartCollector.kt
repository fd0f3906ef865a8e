/*
 * Suspends while collecting the view model's cart flow, handing every emitted cart to
 * CartViewLogger.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class CartCollector(
    private val model: OstShoppingCartViewModel
) {
    suspend fun collectCarts() {
        model.cartFlow.collect(CartViewLogger)
    }
}
