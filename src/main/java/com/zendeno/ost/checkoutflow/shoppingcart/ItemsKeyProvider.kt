/*
 * Turns an item-based key function into an index-based one through items[index].
 */
package com.zendeno.ost.checkoutflow.shoppingcart

public class ItemsKeyProvider(
    private val keyOf: (OstShoppingCartLazyItem) -> Any,
    private val items: List<OstShoppingCartLazyItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index])
}
