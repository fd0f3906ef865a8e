/*
 * Turns an item-based content-type function into an index-based one by looking up items[index].
 */
package com.zendeno.ost.checkoutflow.shoppingcart

public class ItemsContentTypeProvider(
    private val contentTypeOf: (OstShoppingCartLazyItem) -> Any?,
    private val items: List<OstShoppingCartLazyItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeOf(items[index])
}
