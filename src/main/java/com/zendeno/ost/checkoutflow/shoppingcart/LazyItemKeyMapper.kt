/*
 * Maps a shopping-cart lazy item to its key, which may be null.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private object LazyItemKeyMapper : (OstShoppingCartLazyItem) -> Any? {
    override fun invoke(it: OstShoppingCartLazyItem): Any? {
        return it.key
    } }
